/*
 * Registers a Springfox Swagger 2 Docket bean that groups API documentation under the name
 * "certification". It includes only request handlers whose classes sit in the
 * com.selbelor.base.certification package tree, and attaches title, description and contact
 * metadata to the group.
 */
package com.selbelor.base.certification;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
* @Descrpiton 供应商管理模块说明
*/
@Configuration("certificationModuleDescription")
public class CertificationModuleDescription {

    @Bean("certificationModuleApi")
    public Docket certificationModuleApi() {
        // 说明
        ApiInfo apiInfo = new ApiInfo(
                "供应商管理模块",
                "供应商管理模块",
                "2.1.0-SNAPSHOT",
                "",
                new Contact("devteam","","devteam@mail.example"),
                "无",
                "无",
                new ArrayList<>());

        // Predicates.or over a one-element array matches exactly what the single basePackage
        // selector matches; adding selectors to the array widens the group.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .groupName("certification")
                .select()
                .apis(
                        Predicates.or(new Predicate[]{
                                RequestHandlerSelectors.basePackage("com.selbelor.base.certification")}))
                .build()
                .apiInfo(apiInfo);
        return docket;
    }
}
