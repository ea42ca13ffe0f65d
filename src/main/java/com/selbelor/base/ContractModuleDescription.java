/*
 * Registers the Swagger 2 documentation group "contract" as a Spring bean, built with Springfox. A
 * single bean method builds a Docket that only covers request handlers in the contract manage,
 * template and ledger packages. It attaches fixed descriptive metadata: title, description,
 * version and contact.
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

@Configuration("contractModuleDescription")
public class ContractModuleDescription {
	@Bean(value = "contractModuleApi")
	public Docket contractModuleApi() {
		// ApiInfo arguments are, in order: title, description, version, terms-of-service URL,
		// contact, license, license URL and vendor extensions; the empty vendor-extension list
		// adds no extra fields.
		ApiInfo apiInfo = new ApiInfo("合同管理模块", "该模块用于管理，合同单据管理模块", "2.0.0-SNAPSHOT", "", new Contact(
				"dev", "", "dev@contract.example"), "无", "无", new ArrayList<VendorExtension>());
		// Predicates.or includes a handler when its package matches any of the three base
		// packages, so handlers elsewhere stay out of this group; a new contract subpackage must
		// be added here to be documented.
		Docket docket = new Docket(DocumentationType.SWAGGER_2).groupName("contract").select()
				.apis(Predicates.or(RequestHandlerSelectors.basePackage("com.selbelor.base.contract.manage"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.contract.template"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.contract.ledger")))
				.build().apiInfo(apiInfo);
		return docket;
	}
}
