package com.selbelor.base.material;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * 模块启动类
 */
@SpringBootApplication
@ComponentScan(basePackages = {"com.selbelor"})
public class BaseStarterApplication {

	// The component scan covers all of com.selbelor, not only this package, so beans from sibling
	// modules are picked up too.
	public static void main(String[] args) {
		SpringApplication.run(BaseStarterApplication.class, args);
	}
}
