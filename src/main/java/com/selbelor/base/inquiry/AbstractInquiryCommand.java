/*
 * Base type for inquiry commands that InquiryCommandInvoker runs. Each command carries the invoker
 * plus the purchaser's and supplier's company and user as context. A command does its work in
 * execute, which receives the invoker. copyProperties passes this context on to a sub-command
 * before the sub-command is invoked.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 询报价命令的基类：采购方（command.pur）与供应商（command.sup）的动作写成它的子类，交给
 * {@link InquiryCommandInvoker} 执行。
 *
 * @param <Result> 执行结果
 */
public abstract class AbstractInquiryCommand<Result> {

    /**
     * The logger is created per instance from getClass(), so log lines name the concrete subclass.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /** 执行本命令的执行器，执行前由执行器设置 */
    protected InquiryCommandInvoker invoker;

    private Company purCompany;

    private User purUser;

    private Company supCompany;

    private User supUser;

    /**
     * InquiryCommandInvoker.invoke sets the invoker field before calling this, so the argument and
     * getInvoker() are the same object inside execute.
     */
    public abstract Result execute(InquiryCommandInvoker invoker);

    /**
     * 子命令沿用本命令的执行器与采供双方的公司、用户
     */
    public void copyProperties(AbstractInquiryCommand<?> src) {
        // These are reference assignments: parent and sub-command share the same Company and User
        // objects.
        this.invoker = src.invoker;
        this.purCompany = src.purCompany;
        this.purUser = src.purUser;
        this.supCompany = src.supCompany;
        this.supUser = src.supUser;
    }

    public InquiryCommandInvoker getInvoker() {
        return invoker;
    }

    public void setInvoker(InquiryCommandInvoker invoker) {
        this.invoker = invoker;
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
