/*
 * Registers a Springfox Docket bean that publishes the Swagger 2 description of this module's
 * request handlers, labelled with the fixed title, description, version and contact given in the
 * ApiInfo built below.
 */
package com.selbelor.base.material;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 文件描述: 用于配置Module的接口说明
 */
@Configuration("materialModuleDescription")
public class ModuleDescription {

    /**
     * The bean is registered under the name materialModuleApi from the annotation, not under the
     * method's own name.
     */
    @Bean("materialModuleApi")
    public Docket performanceModuleApi() {
        // The arguments follow ApiInfo's constructor order: title, description, version,
        // terms-of-service URL, contact, license, license URL and an empty list of vendor
        // extensions.
        ApiInfo apiInfo = new ApiInfo(
                "物料管理",
                "该模块用于管理，物料数据的信息",
                "2.0.0-SNAPSHOT",
                "",
                new Contact("dev", "", "dev@company.example"),
                "无", "无", new ArrayList<>());
        // Only handlers under com.selbelor.base.material are listed, grouped as "material" in the
        // Swagger 2 docs.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .groupName("material")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.material"))
                .build()
                .apiInfo(apiInfo);
        return docket;
    }
}
