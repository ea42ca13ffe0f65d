/*
 * Spring service storing SMS records through SmsRecordMapper. Reads are cached in the smsRecord
 * cache under keys from the redisKeyGenerator bean. Every write clears that whole cache, so reads
 * that follow a write made through this class go back to the mapper.
 */
package com.selbelor.base.msg.sms.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.sms.dao.SmsRecordMapper;
import com.selbelor.base.msg.sms.entity.SmsRecord;
import com.selbelor.base.msg.sms.entity.SmsRecordExample;
import com.selbelor.base.msg.sms.service.SmsRecordService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSmsRecordService")
public class SmsRecordServiceImpl implements SmsRecordService {

	@Resource
	protected SmsRecordMapper smsRecordMapper;

	@Override
	@CacheEvict(value = "smsRecord", allEntries = true)
	public void addObj(SmsRecord t) {
		smsRecordMapper.insertSelective(t);
	}

	/**
	 * Blank ids get a fresh UUID before the batch insert, unlike addObj, which inserts the record
	 * as given. A null or empty list does nothing, and the insert runs in one transaction.
	 */
	@Transactional
	@CacheEvict(value = "smsRecord", allEntries = true)
	public void addAll(List<SmsRecord> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		smsRecordMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "smsRecord", allEntries = true)
	public void deleteObjById(String id) {
		smsRecordMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "smsRecord", allEntries = true)
	public void deleteByExample(SmsRecordExample example) {
		// An example with no criteria would match every row, so one with an empty criteria list is
		// refused before any delete.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		smsRecordMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "smsRecord", allEntries = true)
	public void modifyObj(SmsRecord t) {
		// The update is keyed by primary key, so a blank id is refused first.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		smsRecordMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "smsRecord", keyGenerator = "redisKeyGenerator")
	public SmsRecord queryObjById(String id) {
		return smsRecordMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "smsRecord", keyGenerator = "redisKeyGenerator")
	public List<SmsRecord> queryAllObjByExample(SmsRecordExample example) {
		return smsRecordMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "smsRecord", keyGenerator = "redisKeyGenerator")
	public PageView<SmsRecord> queryObjByPage(SmsRecordExample example) {		
		PageView<SmsRecord> pageView = example.getPageView();
		pageView.setQueryResult(smsRecordMapper.selectByExampleByPage(example));
		return pageView;
	}

}
