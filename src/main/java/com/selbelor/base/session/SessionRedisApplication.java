package com.selbelor.base.session;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.session.SessionAutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * springboot-redis
 * 
 */
@SpringBootApplication(
        //排除添加对象，底层会添加HttpSessionConfiguration，导致启动报错
        exclude=SessionAutoConfiguration.class
)
@ComponentScan(basePackages = "com.selbelor")
public class SessionRedisApplication {

	/**
	 * Session auto-configuration is excluded above, so the Redis session beans come only from the
	 * classes in com.selbelor scanned here.
	 */
	public static void main(String[] args) {
		SpringApplication.run(SessionRedisApplication.class, args);
	}

}
