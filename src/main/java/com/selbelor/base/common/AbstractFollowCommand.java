/*
 * Base for follow commands. It holds the purchaser company and user and the current project, plus
 * a FollowInvorker that execute also receives as an argument. Unlike AbstractCommand it is not
 * Serializable and has no supplier fields.
 */
package com.selbelor.base.common;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;

/**
 * Base for commands run through FollowInvorker; Result is the type execute returns and invoke
 * passes back.
 */
public abstract class AbstractFollowCommand<Result> {

	private Company purCompany;			//采购商公司信息
	private User purUser;				//采购商用户信息
	private Project project;			//当前项目

	/**
	 * Filled through its public setter; execute gets an invoker separately as its argument.
	 */
	protected FollowInvorker followInvorker;

	abstract public Result execute(FollowInvorker followInvorker);

	public Company getPurCompany() {
		return purCompany;
	}

	public void setPurCompany(Company purCompany) {
		this.purCompany = purCompany;
	}

	public User getPurUser() {
		return purUser;
	}

	public void setPurUser(User purUser) {
		this.purUser = purUser;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public FollowInvorker getFollowInvorker() {
		return followInvorker;
	}

	public void setFollowInvorker(FollowInvorker followInvorker) {
		this.followInvorker = followInvorker;
	}
}
