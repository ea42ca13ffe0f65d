/*
 * Publishes Swagger 2 documentation for the inquiry request handlers as a Spring bean, grouped
 * under "inquiry" and labelled with fixed module metadata.
 */
package com.selbelor.base;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * The explicit name replaces the bean name Spring would otherwise derive from the class name.
 */
@Configuration(value = "inquiryModuleDescription")
public class ModuleDescription {

    @Bean(value = "inquiryApi")
    public Docket inquiryApi() {
        ApiInfo apiInfo = new ApiInfo("询价单模块", "询价单模块", "2.0.0-SNAPSHOT", "", new Contact("devteam", "", "devteam@mail.example"),
                "无", "无", new ArrayList<>());
        // Only handlers in packages under com.selbelor.base.inquiry enter this group; build() ends
        // the selection and returns the Docket that apiInfo is attached to.
        Docket docket = new Docket(DocumentationType.SWAGGER_2).groupName("inquiry").select()
                .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.inquiry")).build().apiInfo(apiInfo);
        return docket;
    }

}
