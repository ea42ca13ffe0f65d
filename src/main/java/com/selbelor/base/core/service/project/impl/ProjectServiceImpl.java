/*
 * Project CRUD over ProjectMapper with a Spring cache named "project". Every write evicts all
 * entries, and reads by id, by example and by page are cached under keys from the
 * redisKeyGenerator bean. queryByRequest bypasses the cache and matches enabled projects by
 * domain.
 */
package com.selbelor.base.core.service.project.impl;

import com.selbelor.base.core.dao.project.ProjectMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;
import com.selbelor.base.core.service.project.ProjectService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("projectService")
public class ProjectServiceImpl implements ProjectService {

	@Resource
	protected ProjectMapper projectMapper;

	@Override
	@CacheEvict(value = "project", allEntries = true)
	public void addObj(Project t) {
		// Sets the creation time here, replacing any value the caller set.
		t.setCreateTime(new Date());
		projectMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "project", allEntries = true)
	public void deleteObjById(String id) {
		projectMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "project", allEntries = true)
	public void modifyObj(Project t) {
		// A blank id throws CommonException with code "500" before anything is written.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		t.setUpdateTime(new Date());
		projectMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "project", keyGenerator = "redisKeyGenerator")
	public Project queryObjById(String id) {
		return projectMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "project", keyGenerator = "redisKeyGenerator")
	public List<Project> queryAllObjByExample(ProjectExample example) {
		return projectMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "project", keyGenerator = "redisKeyGenerator")
	public PageView<Project> queryObjByPage(ProjectExample example) {
		// The example must carry a PageView, or this throws NullPointerException. The mapper
		// method name ends in "ByPage", so PageInterceptor counts the rows into this same PageView
		// and pages the query. The PageView is then filled with the page, returned and cached as a
		// whole.
		PageView<Project> pageView = example.getPageView();
		pageView.setQueryResult(projectMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	public Project queryByRequest(String serverName, String requestUri) {
		ProjectExample example = new ProjectExample();
		// Only serverName is matched; requestUri takes no part. With several matches, the first
		// row the mapper returns is used.
		example.createCriteria().andDomainEqualTo(serverName).andIsEnableEqualTo(Constant.YES_INT);
		List<Project> projects = projectMapper.selectByExample(example);
		return projects.isEmpty() ? null : projects.get(0);
	}
}
