/*
 * Builds a department tree by recursively attaching to a node every department in a flat list
 * whose parent id equals that node's id.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.company.entity.Department;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DepartmentUtil {


	public static Department getChildrens(Department module, List<Department> departments) {

		// A fresh list is built and assigned on each call, so an earlier subDepList on the node is
		// replaced and a leaf gets an empty list, not null.
		List<Department> childNodes = new ArrayList<>();
		departments.forEach(department -> {
			if (StringUtils.isNotBlank(department.getParentId()) && department.getParentId().equals(module.getId())) {
				childNodes.add(getChildrens(department, departments));
			}
		});
		module.setSubDepList(childNodes);
		return module;
	}

}
