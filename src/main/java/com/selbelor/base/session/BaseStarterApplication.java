package com.selbelor.base.session;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.session.SessionAutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * Spring Boot's own session auto-configuration is excluded so it cannot build a second session
 * setup; scanning all of com.selbelor picks up the project's beans.
 */
@SpringBootApplication(exclude = SessionAutoConfiguration.class)
@ComponentScan({"com.selbelor"})
public class BaseStarterApplication {
    public static void main( String[] args ) {
        SpringApplication.run(BaseStarterApplication.class,args);
    }
}
