/*
 * Supplies an empty WebApplicationInitializer, so a servlet container that picks up such
 * initializers at startup finds this class and runs its hook.
 */
package com.selbelor.base.session;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.springframework.web.WebApplicationInitializer;

/**
 * 空实现即可
 * 底层会通过SPI的机制加载了但对象SpringServletContainerInitializer, 
 * SpringServletContainerInitializer又会通过SPI的机制经@HandlesTypes关联的Class在onStartup方法中创建对象，
 * 这个WebApplicationInitializer实现类就包括了该类。知道这个后就很清楚springboot是怎么注册servlet的.
 *
 */
public class SessionRedisInitializer implements WebApplicationInitializer {

	/**
	 * The body is empty, so nothing is registered on the servlet context.
	 */
	@Override
	public void onStartup(ServletContext servletContext) throws ServletException {
	    
	}

}
