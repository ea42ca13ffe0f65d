/*
 * Holds start and end as primitive longs, which default to 0 when never set, so an omitted value
 * and an explicit 0 look the same.
 */
package com.selbelor.base.datacleaning.web.vo;

import java.io.Serializable;

/**
 * 数据清洗的起止时间
 */
public class DateVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long startTime;

	private long endTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
