/*
 * Registers a Swagger 2 Docket bean that documents this module's REST handlers. The docs get their
 * own title, description, version and contact block, and are kept apart from any other
 * documentation groups.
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

@Configuration("safetyStockModuleDescription")
public class SafetyStockModuleDescription {

    @Bean(value = "safetyStockModuleApi")
    public Docket safetyStockModuleApi() {
        // The ApiInfo values are only display text for the generated docs page. The empty strings
        // and the empty vendor-extension list leave those fields unset.
        ApiInfo apiInfo = new ApiInfo(
                "安全库存模块",
                "该模块用于安全库存、预警等功能",
                "2.0.0-SNAPSHOT",
                "",
                new Contact("Maintainer", "", "maintainer@company.example"),
                "无",
                "无",
                new ArrayList<>());
        // Only handlers under com.selbelor.base.stock appear in the "safetyStock" Swagger group.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .groupName("safetyStock")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.stock"))
                .build()
                .apiInfo(apiInfo);
        return docket;
    }

}
