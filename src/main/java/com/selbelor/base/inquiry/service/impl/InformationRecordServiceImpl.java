/*
 * Spring service that passes InformationRecord calls one-to-one to InformationRecordMapper and
 * wraps them in the "informationRecord" cache. Reads are cached with keys from the
 * redisKeyGenerator bean, and each add, delete or update clears the whole cache, since any change
 * could alter any cached list or page. Updates require an id and write only non-null fields.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.inquiry.dao.InformationRecordMapper;
import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InformationRecordExample;
import com.selbelor.base.inquiry.service.InformationRecordService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultInformationRecordService")
public class InformationRecordServiceImpl implements InformationRecordService {

	@Resource
	protected InformationRecordMapper informationRecordMapper;

	@Override
	@CacheEvict(value = "informationRecord", allEntries = true)
	public void addObj(InformationRecord t) {
		informationRecordMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "informationRecord", allEntries = true)
	public void deleteObjById(String id) {
		informationRecordMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "informationRecord", allEntries = true)
	public void modifyObj(InformationRecord t) {
		// A blank id is rejected before the mapper is reached; a null t also fails here, with a
		// NullPointerException from getId.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		informationRecordMapper.updateByPrimaryKeySelective(t);
	}

	@Override
    @Cacheable(value = "informationRecord",keyGenerator = "redisKeyGenerator")
	public InformationRecord queryObjById(String id) {
		return informationRecordMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "informationRecord",keyGenerator = "redisKeyGenerator")
	public List<InformationRecord> queryAllObjByExample(InformationRecordExample example) {
		return informationRecordMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "informationRecord",keyGenerator = "redisKeyGenerator")
	public PageView<InformationRecord> queryObjByPage(InformationRecordExample example) {
		// The result is stored in the PageView the example carries, so the caller's example holds
		// the same page object that is returned and cached.
		PageView<InformationRecord> pageView = example.getPageView();
		pageView.setQueryResult(informationRecordMapper.selectByExampleByPage(example));
		return pageView;
	}
}
