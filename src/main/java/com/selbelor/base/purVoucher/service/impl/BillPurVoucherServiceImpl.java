/*
 * Implements the purchase voucher service over BillPurVoucherMapper, backed by the Spring cache
 * named billPurVoucher. Reads are cached under keys made by the redisKeyGenerator bean, and each
 * write method evicts every entry in that cache, so cached results are dropped after any insert,
 * update or delete.
 */
package com.selbelor.base.purVoucher.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purVoucher.dao.BillPurVoucherMapper;
import com.selbelor.base.purVoucher.entity.BillPurVoucher;
import com.selbelor.base.purVoucher.entity.BillPurVoucherExample;
import com.selbelor.base.purVoucher.service.BillPurVoucherService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class BillPurVoucherServiceImpl implements BillPurVoucherService {

	@Resource
	private BillPurVoucherMapper billPurVoucherMapper;

	@Override
	@CacheEvict(value = "billPurVoucher", allEntries = true)
	public void addObj(BillPurVoucher t) {
		billPurVoucherMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "billPurVoucher", allEntries = true)
	public void deleteObjById(String id) {
		BillPurVoucherExample example = new BillPurVoucherExample();
		// Deletes through an ID condition rather than by primary key, reusing the mapper's
		// deleteByExample.
		example.createCriteria().andIdEqualTo(id);
		billPurVoucherMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "billPurVoucher", allEntries = true)
	public void deleteByExample(BillPurVoucherExample example) {
		// Refuses an example with no condition groups, since that would delete the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		billPurVoucherMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "billPurVoucher", allEntries = true)
	public void modifyObj(BillPurVoucher t) {
		// The update is keyed by id, so a blank id is rejected before the mapper is called.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		billPurVoucherMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "billPurVoucher", keyGenerator = "redisKeyGenerator")
	public BillPurVoucher queryObjById(String id) {
		return billPurVoucherMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "billPurVoucher", keyGenerator = "redisKeyGenerator")
	public List<BillPurVoucher> queryAllObjByExample(BillPurVoucherExample example) {
		return billPurVoucherMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "billPurVoucher", keyGenerator = "redisKeyGenerator")
	public PageView<BillPurVoucher> queryObjByPage(BillPurVoucherExample example) {
		PageView<BillPurVoucher> pageView = example.getPageView();
		pageView.setQueryResult(billPurVoucherMapper.selectByExampleByPage(example));
		return pageView;
	}
}
