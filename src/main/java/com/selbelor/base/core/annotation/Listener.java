/*
 * Declares a runtime-retained, class-level annotation that is itself meta-annotated with Spring's
 * @Component, so classes carrying it are found by component scanning.
 */
package com.selbelor.base.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 标记一个监听器，使其成为 Spring 管理的组件
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface Listener {

	/**
	 * Becomes the component's bean name. Left empty, Spring derives a name from the class.
	 */
	@AliasFor(annotation = Component.class)
	String value() default "";
}
