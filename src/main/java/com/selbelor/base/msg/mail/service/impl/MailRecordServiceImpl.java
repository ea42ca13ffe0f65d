/*
 * Stores mail send records through the mapper, caches reads in the mailRecord cache, and evicts
 * that whole cache on every write. It also retries failed sends. The retry pass selects records
 * whose status is the SEND_ERROR code, loads each record's account through the account service,
 * and hands the account and record to SmtpSendUtils.sendMail.
 */
package com.selbelor.base.msg.mail.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.mail.dao.MailRecordMapper;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailRecord;
import com.selbelor.base.msg.mail.entity.MailRecordExample;
import com.selbelor.base.msg.mail.enums.MailRecoredSendStatusEnum;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.service.MailRecordService;
import com.selbelor.base.msg.mail.utils.SmtpSendUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 邮件发送记录服务接口 实现
 */
@Service("defaultMailRecordService")
public class MailRecordServiceImpl implements MailRecordService {

	@Resource
	protected MailRecordMapper mailRecordMapper;

	@Resource
	protected MailAccountService mailAccountService;


	@Override
	@CacheEvict(value = "mailRecord", allEntries = true)
	public void addObj(MailRecord t) {
		mailRecordMapper.insertSelective(t);
	}

	/**
	 * Gives every record with a blank id a generated UUID, then inserts the whole list with one
	 * batch call; a null or empty list does nothing.
	 */
	@Transactional
	@CacheEvict(value = "mailRecord", allEntries = true)
	public void addAll(List<MailRecord> list) {
		if (CollectionUtils.isEmpty(list)){
			return;
		}
		list.stream().forEach(item->{
			if (StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		mailRecordMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "mailRecord", allEntries = true)
	public void deleteObjById(String id) {
		mailRecordMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mailRecord", allEntries = true)
	public void deleteByExample(MailRecordExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		mailRecordMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "mailRecord", allEntries = true)
	public void modifyObj(MailRecord t) {
		// An id is required, and only the record's non-null fields are written.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		mailRecordMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "mailRecord", keyGenerator = "redisKeyGenerator")
	public MailRecord queryObjById(String id) {
		return mailRecordMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "mailRecord", keyGenerator = "redisKeyGenerator")
	public List<MailRecord> queryAllObjByExample(MailRecordExample example) {
		return mailRecordMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mailRecord", keyGenerator = "redisKeyGenerator")
	public PageView<MailRecord> queryObjByPage(MailRecordExample example) {
		// The returned PageView is the example's own object with the page of records filled in.
		PageView<MailRecord> pageView = example.getPageView();
		pageView.setQueryResult(mailRecordMapper.selectByExampleByPage(example));
		return pageView;
	}


	/**
	 * A record whose account no longer exists is skipped. A send that throws has its stack trace
	 * printed and the loop moves on to the next record. This method itself writes no status back
	 * to the records.
	 */
	@Override
	public void checkerMailNoSend(){
		MailRecordExample example = new MailRecordExample();
		example.createCriteria().andSendStatusEqualTo(MailRecoredSendStatusEnum.SEND_ERROR.getCode());
		List<MailRecord> mailRecords = queryAllObjByExample(example);
		if (CollectionUtil.isEmpty(mailRecords)){
			return;
		}
		for (MailRecord mailRecord: mailRecords){
			MailAccount mailAccount = mailAccountService.queryObjById(mailRecord.getMailAccountId());
			if (mailAccount == null){
				continue;
			}
			try {
				SmtpSendUtils.sendMail(mailAccount, mailRecord);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
