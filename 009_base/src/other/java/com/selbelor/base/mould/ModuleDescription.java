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
 * The explicit bean names keep this class and its Docket from clashing with ModuleDescription
 * classes in other modules.
 */
@Configuration(value="mouldModuleDescription")
public class ModuleDescription {
    
    @Bean(value="mouldModuleApi")
    public Docket mouldModuleApi() {
        // The vendor extensions list is passed empty, not null.
        ApiInfo apiInfo = new ApiInfo(
                "模具管理模块",     // 标题
                "该模块用于模具主数据、模具寿命等功能", // description
                "2.0.0-SNAPSHOT",                     // version
                "",       // terms of service url
                new Contact("张明","","zhangming@mail.example"),      // Contact
                "无",                                 // license
                "无", // license url
                new ArrayList<>());   // vendor extensions
         
        // The group name keeps this Docket separate from other modules' Dockets in the Swagger UI,
        // and the base package limits it to handlers under com.selbelor.base.mould.
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .groupName("mould")                                    // 分组名称
                .select()                              // 选择那些路径和,Api进行文档化
                .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.mould"))                // 扫描的包
                .build()
                .apiInfo(apiInfo);
        
        return docket;
    }
    
}
