/*
 * Registers a Swagger 2 documentation group named mould. The group's descriptive metadata comes
 * from a fixed ApiInfo, and its listed endpoints are limited to handlers under
 * com.selbelor.base.mould.
 */
package com.selbelor.base.mould;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 包含模块说明信息
 *
 */
@Configuration("mouldModuleDescription")
public class MouldModuleDescription {
    /**
     * Builds the mould group's Docket from a title, description and version, plus a selector that
     * keeps only handlers in the mould package. The trailing empty list leaves the vendor
     * extensions empty.
     */
    @Bean("mouldModuleApi")
    public Docket mouldModuleApi() {
        //设置文档说明信息
        ApiInfo apiInfo = new ApiInfo(
                "模具管理模块",
                "该模块用于模具主数据、模具寿命等功能",
                "2.0.0-SNAPSHOT",
                "",
                new Contact("示例作者", "", "author@mould.example"),
                "无",
                "无",
                new ArrayList<>());
        //生成文档信息
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .groupName("mould")
                .select()
                //只显示本模块接口，若要显示所有接口，不要指定包路径
                .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.mould"))
                .build()
                .apiInfo(apiInfo);
        return docket;
    }
}
