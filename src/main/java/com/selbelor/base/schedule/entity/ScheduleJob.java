/*
 * Serializable value holder for one scheduled job: a code, the fully qualified class and
 * no-argument method to invoke, and a cron expression. It only stores and returns these four
 * strings, and nothing here checks that the class exists, that the method takes no arguments or
 * that the cron expression parses.
 */
package com.selbelor.base.schedule.entity;

import java.io.Serializable;

/**
 * 定时任务：由 {@link com.selbelor.base.schedule.command.JobExecutor} 在 Spring 中找到 jobClass 的 bean 并调用其无参方法 jobMethod
 */
public class ScheduleJob implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 任务编码 */
	private String jobCode;

	/** 执行任务的类的全名 */
	private String jobClass;

	/** 执行任务的无参方法名 */
	private String jobMethod;

	/** 任务的 cron 表达式 */
	private String cronExpression;

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobClass() {
		return jobClass;
	}

	public void setJobClass(String jobClass) {
		this.jobClass = jobClass;
	}

	public String getJobMethod() {
		return jobMethod;
	}

	public void setJobMethod(String jobMethod) {
		this.jobMethod = jobMethod;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
}
