/*
 * Loads UReport's XML bean definitions into the Spring context and registers the UReport console
 * servlet so that web requests under /ureport reach it.
 */
package com.selbelor.base.report.config;

import com.bstek.ureport.console.UReportServlet;

import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource(locations={"classpath:ureport-console-context.xml", "classpath:spring-ureport.xml"})
public class ReportConfiguration {
    @Bean
    public ServletRegistrationBean ureportServlet(){
        return new ServletRegistrationBean(new UReportServlet(),"/ureport/*");
    }


}
