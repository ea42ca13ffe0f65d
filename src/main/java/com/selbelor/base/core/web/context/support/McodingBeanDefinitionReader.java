/*
 * Adds no behavior to XmlBeanDefinitionReader; it only hands over the registry that parsed bean
 * definitions are registered into.
 */
package com.selbelor.base.core.web.context.support;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

/**
 * 读取 XML 中的 bean 定义
 */
public class McodingBeanDefinitionReader extends XmlBeanDefinitionReader {

	public McodingBeanDefinitionReader(BeanDefinitionRegistry registry) {
		super(registry);
	}
}
