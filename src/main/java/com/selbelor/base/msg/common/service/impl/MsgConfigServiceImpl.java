/*
 * Manages send configuration rows through MsgConfigMapper and picks the send commands for a
 * message. Every write method evicts all entries of the msgConfig cache, while the three query
 * methods cache their results there under keys from the redisKeyGenerator bean, so a write made
 * outside these methods is not seen by cached reads. querySender is not cached and reads the
 * current rows on each call.
 */
package com.selbelor.base.msg.common.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.common.dao.MsgConfigMapper;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;
import com.selbelor.base.msg.common.service.MsgConfigService;
import com.selbelor.base.msg.mail.MailMessageCommand;
import com.selbelor.base.msg.sms.ShortMessageCommand;
import com.selbelor.base.msg.weixin.WeixinMessageCommand;
import com.selbelor.base.websitemsg.WebMessageCommand;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMsgConfigService")
public class MsgConfigServiceImpl implements MsgConfigService {

	@Resource
	protected MsgConfigMapper msgConfigMapper;

	@Override
	@CacheEvict(value = "msgConfig", allEntries = true)
	public void addObj(MsgConfig t) {
		msgConfigMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "msgConfig", allEntries = true)
	public void deleteObjById(String id) {
		msgConfigMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "msgConfig", allEntries = true)
	public void modifyObj(MsgConfig t) {
		// The id check runs before the update, so a blank id throws here and no update is issued.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		msgConfigMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "msgConfig", allEntries = true)
	public void modifyObj(List<MsgConfig> msgConfigList) {
		for (MsgConfig msgConfig : msgConfigList) {
			Assert.isNotBlank(msgConfig.getId(), "id 为空，无法修改");
			msgConfigMapper.updateByPrimaryKeySelective(msgConfig);
		}
	}

	@Override
	@CacheEvict(value = "msgConfig", allEntries = true)
	public void disableMsgConfig(List<String> ids, int status) {
		Assert.isNotEmpty(ids, "数据不能为空");
		MsgConfigExample example = new MsgConfigExample();
		example.createCriteria().andIdIn(ids);
		MsgConfig record = new MsgConfig();
		record.setStatus(status);
		msgConfigMapper.updateByExampleSelective(record, example);
	}

	@Override
	@Cacheable(value = "msgConfig", keyGenerator = "redisKeyGenerator")
	public MsgConfig queryObjById(String id) {
		return msgConfigMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "msgConfig", keyGenerator = "redisKeyGenerator")
	public List<MsgConfig> queryAllObjByExample(MsgConfigExample example) {
		return msgConfigMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "msgConfig", keyGenerator = "redisKeyGenerator")
	public PageView<MsgConfig> queryObjByPage(MsgConfigExample example) {
		PageView<MsgConfig> pageView = example.getPageView();
		pageView.setQueryResult(msgConfigMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * 按消息的业务类型找出未禁用的配置，每个开启的渠道给一个发送命令（同一渠道只给一次）。
	 * 站内信命令经 WebsiteMsgUtils 自己再发邮件和微信，所以开了站内信的配置不再单独给邮件和微信命令。
	 */
	@Override
	public List<IMessageCommand> querySender(Message<?> message) {
		MsgConfigExample example = new MsgConfigExample();
		example.createCriteria().andBusinessTypeEqualTo(message.getBusinessTypeCode());
		List<IMessageCommand> senderList = new ArrayList<>();
		// Rows are visited in the order the mapper returns them, and the result keeps the order in
		// which commands were first added.
		for (MsgConfig config : msgConfigMapper.selectByExample(example)) {
			// Only a status equal to NO_INT skips the row, so a row with a null status is still
			// used.
			if (Constant.NO_INT.equals(config.getStatus())) {
				continue;
			}
			// Mail and WeChat are added only when system messages are off in the same row, so
			// another row for the same business type can still add them. Example: row 1 has sysMsg
			// and mailMsg equal to YES_INT, giving [Web]; row 2 has sysMsg off and mailMsg equal
			// to YES_INT, giving [Web, Mail].
			boolean sysMsg = Constant.YES_INT.equals(config.getSysMsg());
			if (sysMsg) {
				addSender(senderList, new WebMessageCommand());
			}
			if (!sysMsg && Constant.YES_INT.equals(config.getMailMsg())) {
				addSender(senderList, new MailMessageCommand());
			}
			if (!sysMsg && Constant.YES_INT.equals(config.getWeixinMsg())) {
				addSender(senderList, new WeixinMessageCommand());
			}
			// SMS does not depend on sysMsg and is added whenever this row enables it.
			if (Constant.YES_INT.equals(config.getSmsMsg())) {
				addSender(senderList, new ShortMessageCommand());
			}
		}
		return senderList;
	}

	/**
	 * Compares exact runtime classes, so a second command of a class already in the list is
	 * dropped and the first instance kept, while a subclass counts as a different class;
	 * querySender adds at most four classes, which keeps the scan short.
	 */
	private void addSender(List<IMessageCommand> senderList, IMessageCommand sender) {
		for (IMessageCommand added : senderList) {
			if (added.getClass() == sender.getClass()) {
				return;
			}
		}
		senderList.add(sender);
	}
}
