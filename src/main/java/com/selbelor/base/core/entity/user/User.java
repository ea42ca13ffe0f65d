/*
 * Serializable bean for a system user. It holds login and password fields, contact details, a work
 * number, creation source, project code, an enable flag, a password expiry, timestamps and an
 * extInfo map that travels with the object. Every accessor stores or returns the value as given,
 * with no normalizing, hashing or checks. Rules such as the lower-case login name are therefore
 * kept by callers.
 */
package com.selbelor.base.core.entity.user;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 系统用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/** 登录帐号（小写） */
	private String loginName;

	/** 昵称 */
	private String nickName;

	/** 加密后的密码 */
	private String password;

	/** 密码加密用的盐 */
	private String passwordKey;

	private String email;

	private String mobilePhone;

	/** 工号 */
	private String workNum;

	/**
	 * Boxed, so an unset gender is null; no range of values is checked here.
	 */
	private Integer gender;

	private String qq;

	private String wechat;

	private String fax;

	/** 创建来源 */
	private String createSource;

	/** 项目编码 */
	private String projectCode;

	/** 是否启用：1 是，0 否 */
	private Integer isEnable;

	/** 密码到期时间 */
	private Date expireTime;

	private Date createTime;

	private Date updateTime;

	/** 用户的扩展信息（不存表），键见各 UserExtInfoQueryService 的 getExtKey */
	private Map<String, Serializable> extInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	/**
	 * Does not lower-case the value; the lower-case rule in the field comment depends on callers.
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the string as given. Nothing here encrypts it, so callers must pass the encrypted
	 * form the field describes.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordKey() {
		return passwordKey;
	}

	public void setPasswordKey(String passwordKey) {
		this.passwordKey = passwordKey;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getCreateSource() {
		return createSource;
	}

	public void setCreateSource(String createSource) {
		this.createSource = createSource;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	/**
	 * Accepts any Integer or null; only 1 and 0 carry the meaning given in the field comment.
	 */
	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	/**
	 * Stored as given; nothing here compares it with the current time.
	 */
	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns the stored map itself, or null if it was never set, so changes made through it
	 * affect this user.
	 */
	public Map<String, Serializable> getExtInfo() {
		return extInfo;
	}

	/**
	 * Keeps the caller's map rather than a copy.
	 */
	public void setExtInfo(Map<String, Serializable> extInfo) {
		this.extInfo = extInfo;
	}
}
