/*
 * Builds two Springfox Swagger 2 dockets that split the REST handlers by the package of their
 * controller class. baseApi joins the predicates from basePackage with OR, so a handler under any
 * listed package is shown in the "base" group. businessApi joins the predicates from
 * noneBasePackage with AND, so a handler must be under com.selbelor and under none of those
 * packages. The two package lists must change together, or a package ends up in both groups or in
 * neither.
 */
package com.selbelor.base.core.plugin.swagger;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Two documentation groups are built here: "base" lists the framework packages, and the default
 * group lists everything else under com.selbelor.
 */
@Configuration
@EnableSwagger2
public class SwaggerConfig {

	@Bean
	 public Docket baseApi() {
	 
	 // The group name is what the Swagger UI group selector shows; businessApi sets none and so
	 // forms the default group.
	 Docket docket= new Docket(DocumentationType.SWAGGER_2)
	 		.groupName("base")
	         .select()
	         .apis(Predicates.or(basePackage()))//过滤的接口
	         .build()
	         .apiInfo(baseModuleApiInfo());
	 
	  return docket;
	 }

	private ApiInfo baseModuleApiInfo() {
		
		// Arguments in order are title, description, version, an empty terms-of-service URL, the
		// library's default contact, an empty license name and URL, and no vendor extensions.
		ApiInfo apiInfo=new ApiInfo("基础模块接口", //大标题
	    		"目前基础框架,具有的功能包括，用户管理，菜单管理，数据字典管理，文件管理，接入redis，编码管理，定时任务，swagger自动api等插件", //详细描述
 				"1.4.0-RELEASE",//版本
 				"",ApiInfo.DEFAULT_CONTACT,
 				"", "",new ArrayList<>()
 				);
		
		   return apiInfo;
		
	}

	/**
	 * Each entry matches by the package-name prefix of the handler's declaring class, so
	 * com.selbelor.base.core also covers its subpackages.
	 */
	private Predicate[]  basePackage() {
		
		return new Predicate[]{
				RequestHandlerSelectors.basePackage("com.selbelor.base.core"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.auth"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.autoupdate"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.codegenerator"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.file"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.i18n"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.mq"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.log"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.schedule"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.userprofile"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.wechat"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.schedule"),
				RequestHandlerSelectors.basePackage("com.selbelor.base.workflow"),
		};
}
	
	
	@Bean
	 public Docket businessApi() {
	 
	 // Example: a controller in com.selbelor.base.file passes the first entry of noneBasePackage
	 // but fails the not on its own package, so it appears only under "base". One in
	 // com.selbelor.purchase passes every entry and appears here. One outside com.selbelor appears
	 // in neither group.
	 Docket docket= new Docket(DocumentationType.SWAGGER_2)
	         .select()
	         .apis(Predicates.and(noneBasePackage()))//过滤的接口
	         .build()
	         .apiInfo(businessModuleApiInfo());
	 return docket;
	}
	
	private ApiInfo businessModuleApiInfo() {
		// Same argument layout as baseModuleApiInfo; only the title and description differ.
		ApiInfo apiInfo=new ApiInfo("业务模块接口", //大标题
	    		"目前业务,具有的功能包括，采购订单协同，对账、询报价、招投标等插件", //详细描述
 				"1.4.0-RELEASE",//版本
 				"",ApiInfo.DEFAULT_CONTACT,
 				"", "",new ArrayList<>()
 				);
		   return apiInfo;
	}
	
	/**
	 * The first entry opens the scope to com.selbelor, and each later entry cuts out one package that
	 * baseApi owns.
	 */
	private Predicate[] noneBasePackage() {
		
		return new Predicate[]{
				RequestHandlerSelectors.basePackage("com.selbelor"),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.core")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.auth")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.autoupdate")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.codegenerator")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.file")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.i18n")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.mq")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.log")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.schedule")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.userprofile")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.wechat")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.schedule")),
				Predicates.not(RequestHandlerSelectors.basePackage("com.selbelor.base.workflow")),
		};
	}
	
}
