package com.selbelor.base.material;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 扫描此包的Swagger配置类
 * 
 */
@Configuration("materialModuleDescription")
public class MaterialModuleDescription {

	/**
	 * Swagger2的接口配置
	 * 
	 * @return 物料模块的Swagger文档配置
	 */
	@Bean("materialModuleApi")
	public Docket performanceModuleApi() {
		// 用ApiInfo描述模块信息
		ApiInfo apiInfo = new ApiInfo("物料管理", "该模块用于管理物料数据的信息，物料分类，物料申请等", "2.0.0-SNAPSHOT", "",
				new Contact("Example Contact", "", "contact@company.example"), "无", "无", new ArrayList<>());

		// Only controllers under com.selbelor.base.material are documented, listed in the "material"
		// group, so each module's APIs appear in a separate Swagger group. apiInfo is set after
		// build(), on the Docket itself rather than on the selector.
		Docket docket = new Docket(DocumentationType.SWAGGER_2).groupName("material").select()
				.apis(RequestHandlerSelectors.basePackage("com.selbelor.base.material")).build().apiInfo(apiInfo);
		// The returned Docket is registered under the bean name materialModuleApi.
		return docket;
	}
}
