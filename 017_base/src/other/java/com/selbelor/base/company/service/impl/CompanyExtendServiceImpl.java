/*
 * Spring service that stores company extension rows through CompanyExtendMapper and fronts the
 * reads with the companyExtend cache. Every write evicts all entries of that cache. Every read is
 * cached under a key from redisKeyGenerator, so a cached read stays current only until the next
 * write through this class.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyExtendMapper;
import com.selbelor.base.company.entity.CompanyExtend;
import com.selbelor.base.company.entity.CompanyExtendExample;
import com.selbelor.base.company.service.CompanyExtendService;
import com.selbelor.base.core.entity.PageView;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultCompanyExtendService")
public class CompanyExtendServiceImpl implements CompanyExtendService {

	@Resource
	protected CompanyExtendMapper companyExtendMapper;

	/**
	 * A blank id means a new row, so only createTime is set and the row is inserted. Otherwise
	 * only updateTime is set and the non-null fields are updated by primary key.
	 */
	@Override
	@CacheEvict(value="companyExtend", allEntries=true)
	public void addObj(CompanyExtend t) {
		if(StringUtils.isBlank(t.getId())){//新增
			t.setCreateTime(new Date());
			companyExtendMapper.insertSelective(t);
		}else{//更新
			t.setUpdateTime(new Date());
			companyExtendMapper.updateByPrimaryKeySelective(t);
		}
		
	}


	@Override
	@CacheEvict(value="companyExtend", allEntries=true)
	public void deleteObjById(String id) {
		companyExtendMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Unlike addObj, a blank id is rejected with NullPointerException, and no timestamp is
	 * touched.
	 */
	@Override
	@CacheEvict(value="companyExtend", allEntries=true)
	public void modifyObj(CompanyExtend t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		companyExtendMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="companyExtend", keyGenerator="redisKeyGenerator")
	public CompanyExtend queryObjById(String id) {
		return companyExtendMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="companyExtend", keyGenerator="redisKeyGenerator")
	public List<CompanyExtend> queryAllObjByExample(CompanyExtendExample example) {
		return companyExtendMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="companyExtend", keyGenerator="redisKeyGenerator")
	public PageView<CompanyExtend> queryObjByPage(CompanyExtendExample example) {
		// The example must carry a PageView, since the query result is stored into that same
		// object, which is then returned and cached.
		PageView<CompanyExtend> pageView = example.getPageView();
		pageView.setQueryResult(companyExtendMapper.selectByExampleByPage(example));
		return pageView;
	}


	@Override
	@Cacheable(value="companyExtend", keyGenerator="redisKeyGenerator")
	public CompanyExtend queryByCompanyId(String companyId) {
		CompanyExtendExample example = new CompanyExtendExample();
		example.createCriteria().andCompanyIdEqualTo(companyId);
		List<CompanyExtend> list = companyExtendMapper.selectByExample(example);
		// No match returns null; when several rows share one company, only the first one the
		// mapper returns is used.
		if(CollectionUtils.isEmpty(list)){
			return null;
		}
		return list.get(0);
	}


	
}
