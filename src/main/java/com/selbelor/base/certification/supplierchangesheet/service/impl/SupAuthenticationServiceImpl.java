/*
 * Wraps SupAuthenticationMapper as a Spring service. Reads are @Cacheable in the supAuthentication
 * cache, with keys from the redisKeyGenerator bean. Every write evicts all entries of that cache,
 * so the next read goes back to the mapper.
 */
package com.selbelor.base.certification.supplierchangesheet.service.impl;

import com.selbelor.base.certification.supplierchangesheet.dao.SupAuthenticationMapper;
import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthentication;
import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthenticationExample;
import com.selbelor.base.certification.supplierchangesheet.service.SupAuthenticationService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name defaultSupAuthenticationService, which injection by name refers
 * to.
 */
@Service("defaultSupAuthenticationService")
public class SupAuthenticationServiceImpl implements SupAuthenticationService {

	
	@Resource
	protected SupAuthenticationMapper supAuthenticationMapper;

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	public void addObj(SupAuthentication t) {
		supAuthenticationMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	public void deleteObjById(String id) {
		supAuthenticationMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	public void deleteObjBychangeBillNo(String changeBillNo) {
		supAuthenticationMapper.deleteByChangeBillNo(changeBillNo);
		
	}

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	public void modifyObj(SupAuthentication t) {
		// isBlank is true for null, empty or whitespace-only ids, so such an update is refused
		// before the mapper runs; a null t also fails here with a NullPointerException.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		supAuthenticationMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "supAuthentication", keyGenerator = "redisKeyGenerator")
	public SupAuthentication queryObjById(String id) {
		return supAuthenticationMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "supAuthentication", keyGenerator = "redisKeyGenerator")
	public List<SupAuthentication> queryAllObjByExample(SupAuthenticationExample example) {
		return supAuthenticationMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "supAuthentication", keyGenerator = "redisKeyGenerator")
	public PageView<SupAuthentication> queryObjByPage(SupAuthenticationExample example) {
		// The example must carry a PageView: the mapper result is stored into it and the same
		// object is returned, so a null PageView throws here.
		PageView<SupAuthentication> pageView = example.getPageView();
		pageView.setQueryResult(supAuthenticationMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@CacheEvict(value = "supAuthentication", allEntries = true)
	@Override
	public void deleteByChangeBillNo(String changeBillNo) {
		supAuthenticationMapper.deleteByChangeBillNo(changeBillNo);
	}
	
	@Override
	@Cacheable(value = "supAuthentication", keyGenerator = "redisKeyGenerator")
	public List<SupAuthentication> selectBill(String changeBillNo) {
		List<SupAuthentication> selectBill = supAuthenticationMapper.selectBill(changeBillNo);
		return selectBill;
	}

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	public void addAttachment(SupAuthentication supAuthentication) {
		String id = supAuthentication.getId();
		// Spring's isEmpty rejects only null or empty ids, so unlike modifyObj a whitespace-only
		// id passes through to the update.
		if (org.springframework.util.StringUtils.isEmpty(id)) {
			throw new CommonException("合同模板ID不能为空");
		}
		supAuthenticationMapper.updateByPrimaryKeySelective(supAuthentication);
	}

	@Override
	@Cacheable(value = "supAuthentication", keyGenerator = "redisKeyGenerator")
	public List<SupAuthentication> selectEffective() {
		return supAuthenticationMapper.selectEffective();
	}

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	public void deleteByExample(SupAuthenticationExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Refuses an example with no criteria; the message says a batch delete must not clear the
		// whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		this.supAuthenticationMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "supAuthentication", allEntries = true)
	@Transactional
	public void addAll(List<SupAuthentication> list) {
		// A null or empty list does nothing, but the cache is still evicted because the method
		// returns normally.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Inserts one record per call inside the transaction, so an unchecked exception from any
		// insert rolls back the earlier ones.
		list.forEach(record -> this.supAuthenticationMapper.insertSelective(record));
	}

}
