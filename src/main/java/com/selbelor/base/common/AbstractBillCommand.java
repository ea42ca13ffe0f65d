/*
 * Base for billing commands. BillInvorker.invoke stores itself in the billInvorker field and also
 * passes itself to execute, so a subclass can reach the services either way. The project, company
 * and user fields are holders the caller fills before invoking. The two User fields use the auth
 * package's User type, which is not the User type in AbstractCommand.
 */
package com.selbelor.base.common;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;

/**
 * 对账结算的命令：由 {@link BillInvorker} 在一个事务中执行，执行时拿到执行器以取用服务
 */
public abstract class AbstractBillCommand<Result> {

	/**
	 * Null until BillInvorker.invoke sets it just before calling execute.
	 */
	protected BillInvorker billInvorker;

	private Project project;

	private Company purCompany;

	private Company supCompany;

	private User purUser;

	private User supUser;

	public abstract Result execute(BillInvorker billInvorker);

	public BillInvorker getBillInvorker() {
		return billInvorker;
	}

	public void setBillInvorker(BillInvorker billInvorker) {
		this.billInvorker = billInvorker;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Company getPurCompany() {
		return purCompany;
	}

	public void setPurCompany(Company purCompany) {
		this.purCompany = purCompany;
	}

	public Company getSupCompany() {
		return supCompany;
	}

	public void setSupCompany(Company supCompany) {
		this.supCompany = supCompany;
	}

	public User getPurUser() {
		return purUser;
	}

	public void setPurUser(User purUser) {
		this.purUser = purUser;
	}

	public User getSupUser() {
		return supUser;
	}

	public void setSupUser(User supUser) {
		this.supUser = supUser;
	}
}
