/*
 * Registers a single Swagger 2 Docket bean that documents the request handlers of the delivery,
 * purchase and plan packages together under the "purchase" group, with the module's title,
 * description, version and contact attached.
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

/**
 * swagger的主要配置
 *
 */
@Configuration("purchaseModuleDescription")
public class ModuleDescription {
	@Bean("purcahseModuleApi")
	public Docket purcahseModuleApi() {
		// The positional arguments are title, description, version, terms-of-service URL (left
		// empty), contact, license, license URL and an empty vendor-extension list.
		ApiInfo apiInfo = new ApiInfo(				
				"采购订单模块",
				"该模块用于管理，采购订单的发送回签，送货单的发货收货，送货计划的发送确认",
				"2.1.0-SNAPSHOT", 
				"",				
				new Contact("devteam", "", "devteam@mail.example"), 
				"无",
				"无", 
				new ArrayList<>());

		// The Predicates.or keeps a handler if its class lies under any of the three base
		// packages, subpackages included; apiInfo is set on the Docket returned by build().
		Docket purchase = new Docket(DocumentationType.SWAGGER_2)
				.groupName("purchase")
				.select()
				.apis(Predicates.or(
						RequestHandlerSelectors.basePackage("com.selbelor.base.delivery"), 
						RequestHandlerSelectors.basePackage("com.selbelor.base.purchase"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.plan")		
						))
				.build()
				.apiInfo(apiInfo);
		return purchase;
	}
}
