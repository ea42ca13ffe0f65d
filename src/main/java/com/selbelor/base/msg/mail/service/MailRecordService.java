package com.selbelor.base.msg.mail.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.mail.entity.MailRecord;
import com.selbelor.base.msg.mail.entity.MailRecordExample;

/**
 * 邮件发送记录服务接口
 */
public interface MailRecordService extends BaseService<MailRecord, MailRecordExample, String> {

	/**
	 * 检查邮件是否待发送的, 仅对发送状态为 -->未成功 的邮件做处理。
	 */
	void checkerMailNoSend();

}
