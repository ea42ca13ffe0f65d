/*
 * Registers a Springfox Swagger 2 documentation bean for the contract module, attaching
 * descriptive metadata and limiting the documented handlers to two contract packages.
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

@Configuration( "ContractModuleDescription")
public class ModuleDescription {

	@Bean(value = "ContractModuleApi")
    public Docket contractModuleApi() {
    	
    	// 模块说明
    	java.util.List<VendorExtension> extensions = new ArrayList<VendorExtension>();
    	// Arguments in order are title, description, version, terms-of-service URL, contact,
    	// license, license URL and vendor extensions; the extension list is empty.
    	ApiInfo apiInfo = new ApiInfo("合同管理模块", 
    			"该模块用于管理，合同单据管理模块",
    			"2.0.0-SNAPSHOT",
    			"",
    			new Contact("maintainer", "", "maintainer@contract.example"),
    			"无", "无", 
    			extensions);
    	
        // The "contract" group name separates this Docket's documentation, and the OR predicate
        // includes a handler if it sits under either base package.
        return new Docket(DocumentationType.SWAGGER_2)
        		.groupName("contract")
                .select()
                .apis(Predicates.or(
                		RequestHandlerSelectors.basePackage("com.selbelor.base.contract.manage"),
						RequestHandlerSelectors.basePackage("com.selbelor.base.contract.template")))
                .build().apiInfo(apiInfo);
    }
}
