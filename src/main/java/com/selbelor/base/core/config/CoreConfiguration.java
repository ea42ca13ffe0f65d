/*
 * Spring configuration that turns on annotation-driven caching and registers interfaces in any
 * com.selbelor dao package as MyBatis mappers. It defines the redisKeyGenerator the services name
 * in @Cacheable, a Properties view over the Spring Environment and a simple event multicaster. It
 * also adds an interceptor on every request path.
 */
package com.selbelor.base.core.config;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.web.interceptor.ProjectInitInterceptor;
import com.selbelor.base.utils.json.JsonUtils;

import java.util.Properties;

import org.apache.commons.codec.digest.DigestUtils;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.SimpleApplicationEventMulticaster;
import org.springframework.core.env.Environment;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 框架的公共配置：MyBatis 的 mapper 扫描、Redis 缓存及其键生成器、事件多播器、系统配置 sysConfig、项目拦截器
 */
@Configuration
@EnableCaching
@MapperScan("com.selbelor.**.dao")
public class CoreConfiguration implements WebMvcConfigurer {

	/**
	 * 缓存键：类名.方法名:参数，查询条件（Example）取其 md5，其余对象取其 JSON 的 md5
	 */
	@Bean("redisKeyGenerator")
	public KeyGenerator redisKeyGenerator() {
		// Example: StandingBookServiceImpl.queryObjById("42") yields the class's full name, then
		// .queryObjById:42. An example argument contributes its toMd5 instead.
		return (target, method, params) -> {
			StringBuilder key = new StringBuilder(target.getClass().getName()).append('.').append(method.getName());
			// Each parameter adds a colon and then its part, so a method with no arguments is
			// keyed by class and method name alone.
			for (Object param : params) {
				key.append(':');
				try {
					if (param instanceof IExample) {
						key.append(((IExample<?>) param).toMd5());
					} else if (param == null || param instanceof CharSequence || param instanceof Number
							|| param instanceof Boolean || param instanceof Enum) {
						// Strings, numbers, booleans and enums go in as their text, and null as
						// the text null.
						key.append(param);
					} else {
						// Any other object is hashed from its JSON, so objects with equal JSON
						// share a key.
						key.append(DigestUtils.md5Hex(JsonUtils.writeValueAsString(param)));
					}
				} catch (Exception e) {
					// A parameter that cannot be serialized fails the cached call rather than
					// producing a partial key.
					throw new IllegalStateException("生成缓存键失败", e);
				}
			}
			return key.toString();
		};
	}

	/**
	 * 系统配置：按键读取程序的配置（application.yml 及运行时覆盖的值）
	 */
	@Bean("sysConfig")
	public Properties sysConfig(Environment environment) {
		// Only the two getProperty overloads are redirected to the Environment. The table itself
		// stays empty, so methods such as get or stringPropertyNames see no entries.
		return new Properties() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getProperty(String key) {
				return environment.getProperty(key);
			}

			@Override
			public String getProperty(String key, String defaultValue) {
				return environment.getProperty(key, defaultValue);
			}
		};
	}

	/**
	 * 事件的默认多播器，由 {@link com.selbelor.base.core.event.CustomApplicationEventMulticaster} 转交
	 */
	@Bean("eventMulticaster")
	public static SimpleApplicationEventMulticaster eventMulticaster() {
		// Being static, it can be created without first instantiating this configuration class.
		return new SimpleApplicationEventMulticaster();
	}

	@Bean
	public ProjectInitInterceptor projectInitInterceptor() {
		return new ProjectInitInterceptor();
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Inside a @Configuration class this call returns the container's single interceptor bean,
		// not a new one.
		registry.addInterceptor(projectInitInterceptor()).addPathPatterns("/**");
	}
}
