/*
 * Registers a Springfox Swagger 2 documentation group named "bidding". The group's API description
 * uses a fixed title, version and contact, and it lists only request handlers in the bidding
 * package.
 */
package com.selbelor.base.bidding;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * The explicit name replaces the default bean name derived from the class name, moduleDescription.
 */
@Configuration(value = "biddingModuleDescription")
public class ModuleDescription {

    /**
     * The Docket is registered under the bean name biddingApi, and Springfox shows it as its own
     * "bidding" group, separate from any other Docket beans.
     */
    @Bean(value = "biddingApi")
    public Docket biddingApi() {

        // 信息描述
        ApiInfo apiInfo = new ApiInfo("招标模块", "招标模块描述", "2.1.0-SNAPSHOT", "",
                new Contact("devteam", "", "devteam@company.example"),
                "无", "无", new ArrayList());

        // 开始提取扫描
        Docket docket = new Docket(DocumentationType.SWAGGER_2).groupName("bidding").select().
                apis(RequestHandlerSelectors.basePackage("com.selbelor.base.bidding")).
                build().apiInfo(apiInfo);

        // Only handlers under com.selbelor.base.bidding appear in this group.
        return docket;
    }
}
