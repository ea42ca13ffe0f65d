package com.selbelor.base.msg;

public class MessageConstant {
	/**
	 * Sender id of messages sent by the system rather than by a user; for mail it selects the
	 * system default mail account rather than a user's own account.
	 */
	public static final String SYSTEM_DEFAULT_SENDER = "systemDefaultSender";
}
