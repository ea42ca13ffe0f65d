/*
 * Serves SampleComfirmMsl records through SampleComfirmMslMapper and caches reads in the
 * sampleComfirmMsl cache, under keys built by the redisKeyGenerator bean. Every write clears that
 * whole cache after it returns normally. As a result, no cached id, list or page survives a
 * change. A write that throws leaves the cache as it was.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmMslMapper;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmMslExample;
import com.selbelor.base.sample.service.SampleComfirmMslService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmMslService")
public class SampleComfirmMslServiceImpl implements SampleComfirmMslService {

	@Resource
	protected SampleComfirmMslMapper sampleComfirmMslMapper;

	@Override
	@CacheEvict(value = "sampleComfirmMsl", allEntries = true)
	public void addObj(SampleComfirmMsl t) {
		sampleComfirmMslMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "sampleComfirmMsl", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmMslMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "sampleComfirmMsl", allEntries = true)
	public void modifyObj(SampleComfirmMsl t) {
		// isBlank rejects null, empty and whitespace-only ids alike, and because the method
		// throws, no eviction happens either.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmMslMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "sampleComfirmMsl", keyGenerator = "redisKeyGenerator")
	public SampleComfirmMsl queryObjById(String id) {
		return sampleComfirmMslMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "sampleComfirmMsl", keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmMsl> queryAllObjByExample(SampleComfirmMslExample example) {
		return sampleComfirmMslMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "sampleComfirmMsl", keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmMsl> queryObjByPage(SampleComfirmMslExample example) {
		// The example's own PageView is filled and returned, so the caller also sees the result
		// set on its example.
		PageView<SampleComfirmMsl> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmMslMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "sampleComfirmMsl", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmMsl t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// Null is tested first, because comparing a null wrapper with 0 would unbox it and throw.
		// For example, with isDampDevice 0 and mslStandard set, the record reaches the mapper with
		// mslStandard and the six fields below null. A null or any other flag value keeps them as
		// sent.
		if(t.getIsDampDevice() != null && t.getIsDampDevice() == 0) {
			t.setMslStandard(null);
			t.setEsdHbmLevel(null);
			t.setIsDampproofPack(null);
			t.setIsTempIndicateCard(null);
			t.setIsDryDose(null);
			t.setIsTempIndicateLabel(null);
			t.setIsMslWarnLabel(null);
		}
		sampleComfirmMslMapper.updateByPrimaryKey(t);
	}

    @Transactional
    @CacheEvict(value = "sampleComfirmMsl", allEntries = true)
    public void addAll(List<SampleComfirmMsl> items) {
        // A null or empty list inserts nothing but still clears the cache, since the method
        // returns normally.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Blank ids are replaced by a generated UUID on the caller's own objects. A runtime
        // exception from any insert rolls back the earlier ones, because all of them run in this
        // one transaction.
        items.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
            sampleComfirmMslMapper.insertSelective(item);
        });
    }

	@Override
	@CacheEvict(value = "sampleComfirmMsl", allEntries = true)
	public void deleteByExample(SampleComfirmMslExample example) {
		// Checking null first keeps getOredCriteria from being called on a null example.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		sampleComfirmMslMapper.deleteByExample(example);
	}

}
