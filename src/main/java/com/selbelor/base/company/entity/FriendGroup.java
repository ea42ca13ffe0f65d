/*
 * Serializable holder that pairs one Company with a List of User objects; both start null, and the
 * accessors store and return the references unchanged.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.user.User;

import java.io.Serializable;
import java.util.List;

/**
 * 一家企业及其用户
 */
public class FriendGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private Company company;

	private List<User> userList;

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public List<User> getUserList() {
		return userList;
	}

	public void setUserList(List<User> userList) {
		this.userList = userList;
	}
}
