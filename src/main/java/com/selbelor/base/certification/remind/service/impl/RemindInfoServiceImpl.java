/*
 * Manages reminder records through RemindInfoMapper behind a Spring cache named "remindInfo". The
 * id, example and page reads store their results under keys from redisKeyGenerator. Each method
 * that writes clears that whole cache, so the next read goes back to the mapper. batchObjByIds
 * confirms reminders in two steps: it refuses the whole batch if any is already confirmed, and
 * otherwise sets the unconfirmed ones to the confirmed status.
 */
package com.selbelor.base.certification.remind.service.impl;

import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.certification.certificate.service.CertificateExpiryService;
import com.selbelor.base.certification.remind.dao.RemindInfoMapper;
import com.selbelor.base.certification.remind.entity.RemindInfo;
import com.selbelor.base.certification.remind.entity.RemindInfoExample;
import com.selbelor.base.certification.remind.service.RemindInfoService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultRemindInfoService")
public class RemindInfoServiceImpl implements RemindInfoService {
	
	@Resource
	protected RemindInfoMapper remindInfoMapper;
	
	@Resource
	private CertificateExpiryService certificateExpiryService;
	
	@Resource
	private CompanyAuthService companyAuthService;
	
	@Resource
	private CompanyService companyService;
	
	@Resource
	private RemindInfoService remindInfoService;
 
	@Override
	@CacheEvict(value = { "remindInfo" }, allEntries = true)
	public void addObj(RemindInfo t) {
		remindInfoMapper.insertSelective(t);
	}
	
	/**
	 * Example: for ids [a, b], if a already has status YES_INT the call throws and nothing is
	 * updated; otherwise every row among a and b with status NO_INT becomes YES_INT.
	 */
	@Override
	@CacheEvict(value = { "remindInfo" }, allEntries = true)
	public void batchObjByIds(List<String> ids) {
		RemindInfoExample example = new RemindInfoExample();
		example.createCriteria().andIdIn(ids).andStatusEqualTo(Constant.YES_INT);
		if (remindInfoMapper.countByExample(example)>0) {
			throw new CommonException("所选数据包含已确认的，操作失败");
		}
		// Resets the criteria so the update filters on status NO_INT alone, not on the earlier
		// YES_INT check.
		example.clear();
		example.createCriteria().andIdIn(ids).andStatusEqualTo(Constant.NO_INT);
		// Only status is set on this record, so the selective update writes that single column on
		// the matched rows.
		RemindInfo remind = new RemindInfo();
		remind.setStatus(Constant.YES_INT);
		remindInfoMapper.updateByExampleSelective(remind, example);
	}

	@Override
	@CacheEvict(value = { "remindInfo" }, allEntries = true)
	public void deleteObjById(String id) {
		remindInfoMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = { "remindInfo" }, allEntries = true)
	public void modifyObj(RemindInfo t) {
		// A blank id throws before any write, so an update cannot go out without a key.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		remindInfoMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = { "remindInfo" }, keyGenerator = "redisKeyGenerator")
	public RemindInfo queryObjById(String id) {
		return remindInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = { "remindInfo" }, keyGenerator = "redisKeyGenerator")
	public List<RemindInfo> queryAllObjByExample(RemindInfoExample example) {
		return remindInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = { "remindInfo" }, keyGenerator = "redisKeyGenerator")
	public PageView<RemindInfo> queryObjByPage(RemindInfoExample example) {
		// The page settings travel on the example; the mapper's page query fills in the result,
		// and the same PageView object is returned.
		PageView<RemindInfo> pageView = example.getPageView();
		pageView.setQueryResult(remindInfoMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@CacheEvict(value = { "remindInfo" }, allEntries = true)
	public void deleteByExample(RemindInfoExample example) {
		// Both checks must pass before the delete: a null example is rejected, and so is one with
		// no criteria, which would otherwise delete the whole table.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		this.remindInfoMapper.deleteByExample(example);
	}
	
	/**
	 * Runs in one transaction, so a runtime failure on any insert also rolls back the earlier
	 * inserts in the list.
	 */
	@Override
	@CacheEvict(value = { "remindInfo" }, allEntries = true)
	@Transactional
	public void addAll(List<RemindInfo> list) {
		// A null or empty list returns without inserting.
		if(CollectionUtils.isEmpty(list)) return;
		list.forEach(record -> this.remindInfoMapper.insertSelective(record));
	}

	@Override
	public PageView<RemindInfo> queryObjByPage(List<String> institutionCodeList, RemindInfoExample example) {
		PageView<RemindInfo> pageView = example.getPageView();
		pageView.setQueryResult(remindInfoMapper.selectByExample2ByPage(institutionCodeList,example));
		return pageView;
	}
}
