/*
 * Binds the request's project to a thread-local before a Spring MVC handler runs, unless the
 * sysConfig property project.interceptor.enable is not "true". A projectId in the session selects
 * the project; otherwise it is looked up by server name and request URI and cached in the session.
 * The request always proceeds, even when no project is found.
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

public class ProjectInitInterceptor extends HandlerInterceptorAdapter{

	private Logger logger = LoggerFactory.getLogger(ProjectInitInterceptor.class);
	@Resource
	protected ProjectService projectService;
	
	@Resource(name = "sysConfig")
	protected Properties properties;
	
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		
		String isProjectEnable = "true"; // 默认启用项目拦截器
		if(null != properties){
			isProjectEnable = properties.getProperty("project.interceptor.enable", "true");
		}
		// Only the exact string "true" enables the check, so "TRUE" skips it; a missing properties
		// bean or key counts as enabled.
		if(!"true".equals(isProjectEnable)){
			return super.preHandle(request, response, handler);
		}
		
		String projectId = (String) request.getSession().getAttribute("projectId");
		Project project = (Project) request.getSession().getAttribute("project");
		String projectName = (project == null) ? null : project.getProjectName();
		logger.debug("projectId inSession [" + projectId + "], projectName :[" + projectName + "],sessionid"+request.getSession().getId());
		if(null != projectId){
			// A project loaded here is not written back to the session, so this load repeats on
			// each request.
			if(null == project){
				project = projectService.queryObjById(projectId);
			}
			ProjectUtils.setInThreadLocal(project);
			return super.preHandle(request, response, handler);
		} else {
			logger.debug("projectId 为空，根据域名检查project");
			// 尝试根据域名查询项目参数
			try {
				String serverName = request.getServerName();
				String requestUri = request.getRequestURI();
				project = projectService.queryByRequest(serverName,requestUri);
			} catch (Exception e) {
				logger.error("projectId 检查异常：" + e.getMessage());
			}
			if(null != project){
				request.getSession().setAttribute("projectId", project.getId());
				request.getSession().setAttribute("project", project);
				ProjectUtils.setInThreadLocal(project);
			}
		}
		// Also reached when no project was found, so this request's handler gets no project set
		// here.
		return super.preHandle(request, response, handler);
	}
}
