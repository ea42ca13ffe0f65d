/*
 * Registers a Springfox Swagger 2 Docket bean that collects the request handlers of five module
 * packages into one documentation group named purchase. It builds a descriptive ApiInfo header
 * first and attaches it to the Docket after the handler selection is built, so the group's page
 * shows that header.
 */
package com.selbelor.base;

import com.google.common.base.Predicates;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration("purchaseModuleDescription")
public class PurchaseModuleDescription {
	
	@Bean(value="purcahseModuleApi")
    public Docket purcahseModuleApi() {
        // ApiInfo's arguments go in this order: title, description, version, terms-of-service URL,
        // contact, license, license URL and vendor extensions; the empty list means no vendor
        // extensions.
        ApiInfo apiInfo = new ApiInfo("采购订单模块",
                "该模块用于管理，采购订单的发送回签，送货单的发货收货，送货计划的发送确认",
                "2.1.0-SNAPSHOT", "", new Contact("maintainer", "", "maintainer@vendor.example"), "无", "无",new ArrayList<>());
        
        // Predicates.or admits a handler when its class lies under any one of the listed base
        // packages, and handlers elsewhere stay out of this group; a new module package appears
        // here only once another basePackage entry is added.
        Docket api = new Docket(DocumentationType.SWAGGER_2).groupName("purchase").select()
                .apis(Predicates.or(RequestHandlerSelectors.basePackage("com.selbelor.base.delivery"),
                					RequestHandlerSelectors.basePackage("com.selbelor.base.purchase"),
                					RequestHandlerSelectors.basePackage("com.selbelor.base.catalogue"),
                					RequestHandlerSelectors.basePackage("com.selbelor.base.product"),
                					RequestHandlerSelectors.basePackage("com.selbelor.base.plan"))
                		).build().apiInfo(apiInfo);
        return api;
    }
}
