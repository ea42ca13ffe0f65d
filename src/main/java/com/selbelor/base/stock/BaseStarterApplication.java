/*
 * Starts the Spring Boot application and scans for components under all of com.selbelor, not just
 * this package.
 */
package com.selbelor.base.stock;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(basePackages = "com.selbelor")
public class BaseStarterApplication {

    public static void main(String[] args){
        SpringApplication.run(BaseStarterApplication.class,args);
    }

}
