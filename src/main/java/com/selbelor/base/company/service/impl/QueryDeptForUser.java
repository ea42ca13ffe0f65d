/*
 * Supplies a user's departments under the extension key "departments", copying DepartmentService's
 * result into an ArrayList.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.service.user.UserExtInfoQueryService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class QueryDeptForUser implements UserExtInfoQueryService<ArrayList<Department>>{

	@Resource
	private DepartmentService departmentService;

	public String getExtKey() {
		return "departments";
	}

	@Override
	public ArrayList<Department> getData(String userId) {
		List<Department> list  = departmentService.queryDepartmentsOfUser(userId);
		ArrayList<Department> departments = new ArrayList<Department>();
		// CollectionUtils.isNotEmpty is false for null as well as for an empty list, so in both
		// cases the caller gets an empty ArrayList, never null.
		if(CollectionUtils.isNotEmpty(list)){
			departments.addAll(list);
		}
		return departments;
	}

}
