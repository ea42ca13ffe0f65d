/*
 * Spring configuration that publishes one Springfox Swagger 2 Docket. The Docket gives the ggsync
 * controllers their own documentation group, with a fixed title, description, version and contact.
 * Springfox reads this bean at startup to build that group's API listing.
 */
package com.selbelor.base.ggsync;

import java.util.ArrayList;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 类描述：GG同步表模块接口描述
 */
@Configuration(value = "ggSyncModuleDescription")
public class GGSyncModuleDescription {

  /**
   * The bean is registered under the explicit name ggSyncApi. Springfox separates documentation
   * groups by groupName, so any other Docket bean needs a group name other than ggsync.
   */
  @Bean("ggSyncApi")
  public Docket ggSyncApi() {
    // ApiInfo takes, in order, the title, description, version, terms-of-service URL, contact,
    // licence, licence URL and vendor extensions; the terms URL is left empty.
    ApiInfo apiInfo =
        new ApiInfo(
            "GG同步表模块",
            "该模块用于查询GG同步表数据",
            "2.0.0-SNAPSHOT",
            "",
            new Contact("sample", "", "sample@mail.example"),
            "无",
            "无",
            new ArrayList<>());

    // Only handlers under com.selbelor.base.ggsync are listed, so controllers moved out of that package
    // drop out of the "ggsync" group.
    Docket docket =
        new Docket(DocumentationType.SWAGGER_2)
            .groupName("ggsync")
            .select()
            .apis(RequestHandlerSelectors.basePackage("com.selbelor.base.ggsync"))
            .build()
            .apiInfo(apiInfo);

    return docket;
  }
}
