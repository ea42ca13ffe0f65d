/*
 * Registers a springfox Swagger 2 Docket as a Spring bean, so the generated API docs gain a
 * templateCenter group with its own title, description, version and contact.
 */
package com.selbelor.base.template.center;

import com.google.common.base.Predicates;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration("templateCenterModuleDescription")
public class TemplateCenterModuleDescription {
	/**
	 * els基础模板组件api，定义el基础模板的swagger描述信息
	 * 
	 * @return api文档对象
	 */
	@Bean("templateCenterModuleApi")
	public Docket performanceModuleApi() {
		// ApiInfo takes its arguments by position: title, description, version, terms-of-service
		// URL (empty here), contact, license, license URL and vendor extensions (an empty list).
		ApiInfo apiInfo = new ApiInfo("模板中心", "该模块用于管理物料数据的信息，物料分类，物料申请等", "2.0.0-SNAPSHOT", "",
				new Contact("devteam", "", "devteam@company.example"), "无", "无", new ArrayList<>());
		// Only handlers under com.selbelor.base.template.center join the templateCenter group.
		// Predicates.or wraps a single selector, so it acts like that selector alone.
		Docket docket = new Docket(DocumentationType.SWAGGER_2).groupName("templateCenter").select()
				.apis(Predicates.or(RequestHandlerSelectors.basePackage("com.selbelor.base.template.center"))).build()
				.apiInfo(apiInfo);
		// Spring registers this Docket under the bean name templateCenterModuleApi rather than the
		// method name, so lookups by name must use that name.
		return docket;
	}
}
