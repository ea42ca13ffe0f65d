/*
 * Contract for pluggable to-do reminder builders. Each reports a priority and the menu codes it
 * serves, and builds TaskTip entries for a user and company, told whether that company is a
 * supplier.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.auth.entity.User;

import java.util.List;

/**
 * 为登录用户生成待办提醒；用户有 getMatchMenuCode 中的菜单权限时才调用
 */
public interface ITaskTipGenerator {

	/** 排序优先级，大的在前 */
	int getPriority();

	List<String> getMatchMenuCode();

	List<TaskTip> generate(boolean isSupCompany, User user, Company company);
}
