/*
 * Publishes this stock module's Swagger 2 documentation as a Spring bean, attaching title,
 * description, version and contact metadata to the generated API listing.
 */
package com.selbelor.base.stock;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * The explicit bean name keeps this class from clashing with any other ModuleDescription class,
 * which would otherwise share Spring's default name "moduleDescription".
 */
@Configuration("safetyStockModuleDescription")
public class ModuleDescription {

    /**
     * A distinct bean name lets this Docket coexist with other Docket beans.
     */
    @Bean("safetyStockModuleApi")
    public Docket safetyStockModuleApi() {
        // ApiInfo arguments are positional: title, description, version, terms-of-service URL,
        // contact, license, license URL, then vendor extensions (none here).
        ApiInfo apiInfo = new ApiInfo("安全库存模块", "该模块用于安全库存、预警等功能", "2.0.0-SNAPSHOT", "",
                new Contact("张三", "", "maintainer@stock-team.example"), "无", "无", new ArrayList<>());

        // Group "stock" separates this module's endpoints from other Swagger dockets; only
        // controllers under com.selbelor.base.stock are listed.
        Docket docket = new Docket(DocumentationType.SWAGGER_2).groupName("stock")
                .select().apis(RequestHandlerSelectors.basePackage("com.selbelor.base.stock"))
                .build().apiInfo(apiInfo);
        return docket;
    }
}
