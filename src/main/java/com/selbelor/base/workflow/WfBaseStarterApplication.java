/*
 * Boots the workflow application as a Spring Boot app, either standalone through main or, via the
 * servlet-initializer override, inside an external servlet container.
 */
package com.selbelor.base.workflow;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(basePackages = "com.selbelor")
public class WfBaseStarterApplication  extends SpringBootServletInitializer {

	public static void main(String[] args) {
		SpringApplication.run(WfBaseStarterApplication.class, args);
	}
	
	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		// Registers this class as the configuration source when deployment goes through the
		// servlet container instead of main.
		return application.sources(WfBaseStarterApplication.class);
	}
}
