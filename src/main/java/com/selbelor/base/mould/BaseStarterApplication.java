/*
 * Boots the Spring application and widens component scanning to every package under com.selbelor,
 * so beans outside this module's package are registered too.
 */
package com.selbelor.base.mould;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(basePackages = {"com.selbelor"})
public class BaseStarterApplication {
    /**
     * 启动主程序入口
     */
    public static void main(String[] args) {
        SpringApplication.run(BaseStarterApplication.class, args);
    }
}
