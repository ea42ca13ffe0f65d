package com.selbelor.base;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Component scanning covers all of com.selbelor, so beans from sibling modules load into this one
 * application context.
 */
@SpringBootApplication
@ComponentScan(basePackages = "com.selbelor")
public class BaseStarterApplication { 
	public static void main(String[] args) {
		SpringApplication.run(BaseStarterApplication.class, args);
	}
}
