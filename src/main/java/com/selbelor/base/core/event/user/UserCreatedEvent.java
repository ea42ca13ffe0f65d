/*
 * Event whose source is the created user; getUser casts the source back to User, so any other
 * source fails there with ClassCastException.
 */
package com.selbelor.base.core.event.user;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.event.BaseEvent;

/**
 * 新增用户后发布的事件，事件源为新增的 {@link User}
 */
public class UserCreatedEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;

	public UserCreatedEvent(Object user) {
		super(user);
	}

	public User getUser() {
		return (User) getSource();
	}
}
