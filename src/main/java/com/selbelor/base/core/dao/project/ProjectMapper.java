/*
 * Data-access contract for Project rows. Single rows use a String id, and sets of rows use a
 * ProjectExample with criteria, ordering and an optional PageView. A plain and a by-page example
 * query are both declared.
 */
package com.selbelor.base.core.dao.project;

import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.project.ProjectExample;

import java.util.List;

public interface ProjectMapper {

	int countByExample(ProjectExample example);

	int deleteByExample(ProjectExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(Project record);

	List<Project> selectByExample(ProjectExample example);

	List<Project> selectByExampleByPage(ProjectExample example);

	Project selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(Project record);
}
