/*
 * Base type for the command objects that MouldInvorker runs. A subclass implements execute, which
 * receives the invoker and returns the typed Result. The base class holds the purchaser and
 * supplier company and user context. invoke stores the invoker on the command before it calls
 * execute.
 */
package com.selbelor.base.mould.common;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;

public abstract class AbstractMouldCommand<Result> {
	
	private Company purCompany;			//采购商公司信息
	private User purUser;				//采购商用户信息
	
	/**
	 * Filled in by MouldInvorker.invoke just before execute, so it is null until then.
	 */
	protected MouldInvorker mouldInvorker;
	
	private Company supCompany;			//供应商公司信息
	private User supUser;				//供应商用户信息

	abstract public Result execute(MouldInvorker mouldInvork);

	/**
	 * Copies only the four party fields from another command; the invoker reference is not copied.
	 */
	public void cpoyFromCmd(AbstractMouldCommand cmd) {
		this.setPurCompany(cmd.getPurCompany());
		this.setPurUser(cmd.getPurUser());
		this.setSupCompany(cmd.getSupCompany());
		this.setSupUser(cmd.getSupUser());
	}
	
	public Company getPurCompany() {
		return purCompany;
	}

	public void setPurCompany(Company company) {
		this.purCompany = company;
	}
	
	public User getPurUser() {
		return purUser;
	}

	public void setPurUser(User user) {
		this.purUser = user;
	}

	public MouldInvorker getMouldInvorker() {
		return mouldInvorker;
	}

	public void setMouldInvorker(MouldInvorker mouldInvorker) {
		this.mouldInvorker = mouldInvorker;
	}

	public Company getSupCompany() {
		return supCompany;
	}

	public void setSupCompany(Company supCompany) {
		this.supCompany = supCompany;
	}

	public User getSupUser() {
		return supUser;
	}

	public void setSupUser(User supUser) {
		this.supUser = supUser;
	}

}
