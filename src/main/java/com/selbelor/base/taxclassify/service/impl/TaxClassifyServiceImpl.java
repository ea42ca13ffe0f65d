/*
 * Spring service that answers tax classification lookups by handing the example straight to
 * TaxClassifyMapper, with the results cached.
 */
package com.selbelor.base.taxclassify.service.impl;

import com.selbelor.base.taxclassify.dao.TaxClassifyMapper;
import com.selbelor.base.taxclassify.entity.TaxClassify;
import com.selbelor.base.taxclassify.entity.TaxClassifyExample;
import com.selbelor.base.taxclassify.service.TaxClassifyService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultTaxClassifyService")
public class TaxClassifyServiceImpl implements TaxClassifyService {

	@Resource
	protected TaxClassifyMapper taxClassifyMapper;

	/**
	 * Results are cached in "taxClassify" under a key built by the redisKeyGenerator bean, so a
	 * repeat call with the same key skips the mapper, and table changes show only after that entry
	 * is gone.
	 */
	@Override
	@Cacheable(value = "taxClassify", keyGenerator = "redisKeyGenerator")
	public List<TaxClassify> queryAllObjByExample(TaxClassifyExample example) {
		return taxClassifyMapper.selectByExample(example);
	}
}
