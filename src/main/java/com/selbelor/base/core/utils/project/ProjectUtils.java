/*
 * Keeps the current request's Project in a ThreadLocal, so code on the same thread can read it
 * without passing it along; a value set on one thread is not seen by others.
 */
package com.selbelor.base.core.utils.project;

import com.selbelor.base.core.entity.project.Project;

/**
 * 当前请求的项目：由 {@link com.selbelor.base.core.web.interceptor.ProjectInitInterceptor} 在请求开始时放入当前线程
 */
public final class ProjectUtils {

	private static final ThreadLocal<Project> PROJECT = new ThreadLocal<>();

	private ProjectUtils() {
	}

	public static void setInThreadLocal(Project project) {
		PROJECT.set(project);
	}

	public static Project getProject() {
		return PROJECT.get();
	}

	/**
	 * Returns null when no project has been set on this thread, instead of throwing.
	 */
	public static String getProjectId() {
		Project project = PROJECT.get();
		return project == null ? null : project.getId();
	}

	public static String getCompanyId() {
		Project project = PROJECT.get();
		return project == null ? null : project.getCompanyId();
	}
}
