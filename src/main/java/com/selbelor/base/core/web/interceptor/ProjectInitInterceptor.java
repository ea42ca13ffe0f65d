/*
 * Binds the current request's project to a thread-local before the handler runs, and caches it in
 * the HTTP session. The project comes from the session when it holds a projectId, and otherwise
 * from a lookup by server name and request URI. A sysConfig flag can switch this off, and every
 * path returns the parent's preHandle result.
 */
package com.selbelor.base.core.web.interceptor;

import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.utils.project.ProjectUtils;

import java.util.Properties;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class ProjectInitInterceptor extends HandlerInterceptorAdapter {
	private Logger				logger						= LoggerFactory.getLogger(ProjectInitInterceptor.class);
	@Resource
	protected ProjectService	projectService;
	@Resource(name = "sysConfig")
	protected Properties		properties;

	@Override
	public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response,
			final Object handler) throws Exception {
		// 开关是否开启
		String isProjectEnable = "true";
		if (properties != null) {
			// Only the exact string "true" keeps this active, so "TRUE" or "yes" disables it; a
			// missing key or missing properties bean leaves it on.
			isProjectEnable = properties.getProperty("project.interceptor.enable", "true");
		}
		if (!"true".equals(isProjectEnable)) {
			return super.preHandle(request, response, handler);
		}
		String projectId = (String) request.getSession().getAttribute("projectId");
		Project project = (Project) request.getSession().getAttribute("project");
		if (projectId != null) {
			// When only the id is cached, the project is loaded by id.
			if (project == null) {
				project = projectService.queryObjById(projectId);
			}
			ProjectUtils.setInThreadLocal(project);
			return super.preHandle(request, response, handler);
		}
		// Lookup failures are logged and swallowed, so the request proceeds without a bound
		// project.
		try {
			final String name = request.getServerName();
			final String uri = request.getRequestURI();
			project = projectService.queryByRequest(name, uri);
			if (project == null) {
				logger.warn("projectId 为空，根据域名检查不到project：[{}]", name);
			} else {
				logger.debug("根据域名检查成功 [" + project.getId() + "], projectName :[" + project.getProjectName() + "]" + ",sessionid" + request.getSession().getId());
			}
		} catch (final Exception e) {
			logger.error("projectId 检查异常：", e);
		}
		// Both attributes are stored so later requests in this session take the projectId branch
		// above.
		if (project != null) {
			request.getSession().setAttribute("projectId", project.getId());
			request.getSession().setAttribute("project", project);
			ProjectUtils.setInThreadLocal(project);
		}

		return super.preHandle(request, response, handler);
	}
}
