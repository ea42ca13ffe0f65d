package com.selbelor.base.core.service.project;

import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 项目服务
 */
public interface ProjectService extends BaseService<Project, ProjectExample, String> {

	/**
	 * 按请求的域名找到启用的项目，找不到时返回 null
	 *
	 * @param serverName 请求的域名
	 * @param requestUri 请求的路径
	 */
	Project queryByRequest(String serverName, String requestUri);
}
