/*
 * Registers a Swagger 2 documentation group named "material" that lists the request handlers found
 * in four material-related packages, under a title and description for the module.
 */
package com.selbelor.base;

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
 * @for:       这个是模块描述类，用于显示本模块提供的api列表，在swagger2的api文档首页。
 */
@Configuration(value = "materialModuleDescription")
public class MaterialModuleDescription {
	/**
	 * Registered under the bean name "materialModuleApi".
	 */
	@Bean(value = "materialModuleApi") 
	public Docket materialModuleApi() {
		// The ApiInfo arguments are positional: title, description, version, terms-of-service URL,
		// contact, license, license URL and vendor extensions, where the empty list means no
		// extensions.
		ApiInfo apiInfo = new ApiInfo("物料管理", 
				"该模块用于管理物料数据的信息，物料分类，物料申请等", 
				"2.0.0-SNAPSHOT", 
				"",
				new Contact("maintainer", "", "maintainer@company.example"),
				"无", 
				"无",
				new ArrayList<>());
		// Predicates.or keeps a request handler when any one of the four basePackage selectors
		// matches it.
		Docket docket = new Docket(DocumentationType.SWAGGER_2)
			       .groupName("material")	
			       .select() 
			       .apis(Predicates.or(new Predicate[]{RequestHandlerSelectors.
			    		 basePackage("com.selbelor.base.material"),
			    		 RequestHandlerSelectors.
			    		 basePackage("com.selbelor.base.materialstore"),
			    		 RequestHandlerSelectors.
			    		 basePackage("com.selbelor.base.materialstoresetting"),
			    		 RequestHandlerSelectors.
			    		 basePackage("com.selbelor.base.materialprice")})) 
			       .build().apiInfo(apiInfo);
		return docket;
	}
}
