/*
 * Exposes the billing module's REST endpoints as one Swagger 2 documentation group through Spring
 * configuration. One bean method builds a springfox Docket that gathers request handlers from a
 * fixed list of packages and attaches static descriptive metadata to it.
 */
package com.selbelor.base;

import com.google.common.base.Predicates;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.VendorExtension;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Giving the configuration an explicit bean name avoids a clash with the default name
 * moduleDescription if another scanned class has the same simple name.
 */
@Configuration("billModuleDescription")
public class ModuleDescription {
		
	/**
	 * Each Docket bean appears as its own group in the Swagger UI, so the group name "bill" should
	 * stay unique among Dockets.
	 */
	@Bean(value="billModuleApi")
	public Docket billModuleApi() {
		// The title and description use the same text, and the empty strings leave the
		// terms-of-service and contact URLs blank.
		ApiInfo apiInfo = new ApiInfo("对账管理模块", "对账管理模块", "2.1.0-SNAPSHOT", "", new Contact("devteam", "", 
				"devteam@mail.example"), "无", "无", new ArrayList<VendorExtension>());
		// A handler is documented when its class lies under any listed package, subpackages
		// included; no path filter is applied, and build() closes the selection before apiInfo is
		// set.
		Docket docket = new Docket(DocumentationType.SWAGGER_2)
				.groupName("bill")
				.select()
				.apis(Predicates.or(
						RequestHandlerSelectors.basePackage("com.selbelor.base.accountGroup"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.bill"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.common"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.conditions"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.dealings"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.deduction"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.finance"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.info"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.invoice"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.letter"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.materialrelation"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.purVoucher"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.supGroup"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.taxclassify"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.voucher"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.classifymat")
						)).build()
				.apiInfo(apiInfo);
		
		return docket;
	}
	
}
