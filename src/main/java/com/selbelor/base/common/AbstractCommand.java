/*
 * Base for commands run by an ICommandInvoker. It carries the supplier and purchaser companies and
 * users of the request, plus the invoker in context for running sub-commands. The class is
 * Serializable, but context and logger are transient; field initializers do not run on
 * deserialization, so both are null in a deserialized command.
 */
package com.selbelor.base.common;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 由 {@link ICommandInvoker} 执行的命令；Result 为 execute 的结果。
 * 执行时 context 为执行它的执行器，命令里的子命令经它执行。
 */
public abstract class AbstractCommand<Result> implements Serializable {

	private static final long serialVersionUID = 1L;

	private Company supCompany;		//供应商公司
	private User supUser;			//供应商用户
	private Company purCompany;		//采购商公司
	private User purUser;			//采购商用户

	/**
	 * Set only through setContext; execute receives an invoker as its own argument as well.
	 */
	protected transient ICommandInvoker context;

	protected transient Logger logger = LoggerFactory.getLogger(getClass());

	public abstract Result execute(ICommandInvoker context);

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

	/**
	 * 从另一命令取来执行人与公司，子命令以此与发起它的命令同属一人
	 */
	public void copyProperties(AbstractCommand<?> other) {
		// Copies references only, so both commands share the same Company and User objects
		// afterwards.
		this.supCompany = other.getSupCompany();
		this.supUser = other.getSupUser();
		this.purCompany = other.getPurCompany();
		this.purUser = other.getPurUser();
	}

	/**
	 * 当前线程日志的关联号（MDC 的 mdc-uuid），交给命令开启的其他线程
	 */
	public String getMdcId() {
		// Reads the MDC of the thread that calls it, so call it on the issuing thread; it returns
		// null when that thread has no mdc-uuid entry.
		return MDC.get("mdc-uuid");
	}

	public void setContext(ICommandInvoker context) {
		this.context = context;
	}
}
