/*
 * Serializable bean for one mail sending account. It holds the company and user ids, login and
 * display names, address, password, host, port and SSL fields, two Integer default flags and a
 * creation time. It has accessors only, with no validation.
 */
package com.selbelor.base.msg.mail.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 邮箱帐号
 */
public class MailAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * MailAccountExample.andIdNotEqualTo matches every row whose ID differs from a given value.
	 */
	private String id;

	/**
	 * companyId, userId, userLoginName and mailAddress each have an exact-match condition in
	 * MailAccountExample.
	 */
	private String companyId;

	private String userId;

	private String userLoginName;

	private String userName;

	private String mailAddress;

	private String password;

	private String stmpServerHost;

	/**
	 * Port and SSL flag are boxed Integers, so they may be null, and unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer stmpServerPort;

	private Integer stmpServerIsSsl;

	/**
	 * Both flags are matched exactly by andIsDefaultEqualTo and andIsSystemDefaultEqualTo; this
	 * class gives their values no meaning.
	 */
	private Integer isDefault;

	private Integer isSystemDefault;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStmpServerHost() {
		return stmpServerHost;
	}

	public void setStmpServerHost(String stmpServerHost) {
		this.stmpServerHost = stmpServerHost;
	}

	public Integer getStmpServerPort() {
		return stmpServerPort;
	}

	public void setStmpServerPort(Integer stmpServerPort) {
		this.stmpServerPort = stmpServerPort;
	}

	public Integer getStmpServerIsSsl() {
		return stmpServerIsSsl;
	}

	public void setStmpServerIsSsl(Integer stmpServerIsSsl) {
		this.stmpServerIsSsl = stmpServerIsSsl;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	public Integer getIsSystemDefault() {
		return isSystemDefault;
	}

	public void setIsSystemDefault(Integer isSystemDefault) {
		this.isSystemDefault = isSystemDefault;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
