package com.selbelor.base.template.center;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * Component scanning is widened to all of com.selbelor so beans in sibling modules load, not only this
 * package.
 */
@SpringBootApplication
@ComponentScan(basePackages = { "com.selbelor"})
public class BaseStarterApplication {
    public static void main(String[] args) {
        SpringApplication.run(BaseStarterApplication.class, args);
    }
}
