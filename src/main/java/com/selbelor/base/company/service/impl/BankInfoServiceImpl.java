/*
 * Implements the bank code service on top of BankInfoMapper, with a Spring cache named bankInfo in
 * front of it. Reads are cached under keys built by the redisKeyGenerator bean. Every write clears
 * the whole cache once it returns normally, because one change can affect any cached list or page.
 * Deletes by example are refused when the example carries no criteria.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.BankInfoMapper;
import com.selbelor.base.company.entity.BankInfo;
import com.selbelor.base.company.entity.BankInfoExample;
import com.selbelor.base.company.service.BankInfoService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 银行代码表 服务实现类
 */
@Service("defaultBankInfoService")
public class BankInfoServiceImpl implements BankInfoService {

	@Resource
	protected BankInfoMapper bankInfoMapper;

	@Override
	@CacheEvict(value = {"bankInfo"}, allEntries = true)
	public void addObj(BankInfo t) {
		bankInfoMapper.insertSelective(t);

	}

	@Override
	@Transactional
	@CacheEvict(value = {"bankInfo"}, allEntries = true)
	public void addAll(List<BankInfo> list) {
		// A null or empty list returns before the mapper is called. The cache is still cleared,
		// since the method ends normally.
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		bankInfoMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = {"bankInfo"}, allEntries = true)
	public void deleteObjById(String id) {
		bankInfoMapper.deleteByPrimaryKey(id);

	}

	@Override
	@CacheEvict(value = {"bankInfo"}, allEntries = true)
	public void deleteByExample(BankInfoExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example without ored criteria is rejected before the delete, so a batch delete can
		// never be issued without a condition.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		bankInfoMapper.deleteByExample(example);

	}

	@Override
	@CacheEvict(value = {"bankInfo"}, allEntries = true)
	public void modifyObj(BankInfo t) {
		Assert.isNotNull(t.getBankCode(), "id 为空，无法修改");
		bankInfoMapper.updateByPrimaryKeySelective(t);

	}

	@Override
	@Cacheable(value = {"bankInfo"}, keyGenerator = "redisKeyGenerator")
	public BankInfo queryObjById(String id) {
		return bankInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = {"bankInfo"}, keyGenerator = "redisKeyGenerator")
	public List<BankInfo> queryAllObjByExample(BankInfoExample example) {
		return bankInfoMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = {"bankInfo"}, keyGenerator = "redisKeyGenerator")
	public PageView<BankInfo> queryObjByPage(BankInfoExample example) {
		// The example must already carry a PageView, as both controllers set before calling. The
		// page query fills that same object, which is then returned and cached.
		PageView<BankInfo> pageView = example.getPageView();
		pageView.setQueryResult(bankInfoMapper.selectByExampleByPage(example));
		return pageView;
	}

}
