/*
 * Serializable record of one upgrade SQL file: its file name, a success flag held as an Integer, a
 * failure reason and the last update time. UpgradeLogExample can filter on the file name and the
 * success flag.
 */
package com.selbelor.base.autoupdate.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 升级日志
 */
public class UpgradeLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String sqlFileName;

	/**
	 * Nullable Integer rather than boolean; UpgradeLogExample compares it with "IS_SUCCESS =".
	 */
	private Integer isSuccess;

	private String failReason;

	private Date lastUpdateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSqlFileName() {
		return sqlFileName;
	}

	public void setSqlFileName(String sqlFileName) {
		this.sqlFileName = sqlFileName;
	}

	public Integer getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(Integer isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
