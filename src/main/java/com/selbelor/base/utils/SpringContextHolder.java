/*
 * Stores the Spring ApplicationContext in a static field when the container calls
 * setApplicationContext on this component. It then offers static bean and property lookups to code
 * outside the container. Every lookup reads that field, so a call made before the component is
 * initialised meets a null context.
 */
package com.selbelor.base.utils;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 持有Spring的ApplicationContext，供非Spring管理的对象取得Bean和配置
 */
@Component
public class SpringContextHolder implements ApplicationContextAware {

	/**
	 * Static so that the static helpers share it; if the container calls the setter again, the
	 * later context replaces the earlier one.
	 */
	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		// The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
		// assignment.
		return (T) applicationContext.getBean(name);
	}

	public static <T> T getOneBean(Class<T> type) {
		return applicationContext.getBean(type);
	}

	public static <T> Map<String, T> getBeans(Class<T> type) {
		return applicationContext.getBeansOfType(type);
	}

	public static String getProperty(String key) {
		// Returns null when the key cannot be resolved in the environment.
		return applicationContext.getEnvironment().getProperty(key);
	}
}
