/*
 * Publishes a Springfox Swagger 2 Docket bean, grouped as "bill", that documents only request
 * handlers under the certification package and describes them with fixed ApiInfo metadata.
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
 * The explicit name replaces Spring's default bean name, moduleDescription, so another
 * configuration class with that simple name would not collide.
 */
@Configuration(value = "certificationModuleDescription")
public class ModuleDescription {

	@Bean(value = "certificationModuleApi")
	public Docket certificationModuleApi() {
		// Arguments in order are title, description, version, empty terms-of-service URL, contact,
		// license, license URL and an empty vendor-extension list.
		ApiInfo apiInfo = new ApiInfo("供应商管理模块", 
				"供应商管理模块", 
				"2.1.0-SNAPSHOT", 
				"", 
				new Contact("maintainer", "", "maintainer@mail.example"), 
				"无", 
				"无", 
				new ArrayList());
				
		// Springfox Docket for Swagger 2; only handlers under com.selbelor.base.certification are
		// listed. Predicates.or over a single selector behaves like that selector alone.
		Docket docket = new Docket(DocumentationType.SWAGGER_2)
				.groupName("bill").select()
				.apis(Predicates.or(new Predicate[]{RequestHandlerSelectors.basePackage("com.selbelor.base.certification")}))
				.build().apiInfo(apiInfo);
		return docket;
	}
}
