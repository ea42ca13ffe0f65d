/*
 * Registers a Spring bean that builds a Swagger 2 documentation group named inquiry. The group
 * covers only request handlers under the com.selbelor.base.inquiry package and is labelled with
 * the module's title, description, version and contact details.
 */
package com.selbelor.base;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 配置询价模块基础信息
 */
@Configuration("inquiryModuleDescription")
public class InquiryModuleDescription {
    @Bean("inquiryModuleApi")
    public Docket inquiryApi() {
        ApiInfo apiInfo = new ApiInfo("询价单模块",//大标题
                "询价单模块，采购询价，供应商报价，询价单模板等",//简单的描述
                "2.0.0-SNAPSHOT",//版本
                "",
                new Contact("devteam", "", "devteam@mail.example"),//联系人
                "无",//许可证
                "无",//许可证链接
                new ArrayList<>()
        );
        // The group name keeps these endpoints in their own Swagger group, so this docket can sit
        // beside other dockets without their handler sets merging.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .groupName("inquiry")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.inquiry"))
                .build()
                .apiInfo(apiInfo);
        return docket;
    }
}
