/*
 * Serves SampleComfirmSilk records through SampleComfirmSilkMapper and caches reads in
 * sampleComfirmSilk, with keys built by the redisKeyGenerator bean. Each write evicts every entry
 * of that cache after a normal return, so cached lookups, lists and pages are rebuilt from the
 * mapper afterwards. Updates need a non-blank id. Bulk inserts assign missing ids inside one
 * transaction.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmSilkMapper;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSilkExample;
import com.selbelor.base.sample.service.SampleComfirmSilkService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmSilkService")
public class SampleComfirmSilkServiceImpl implements SampleComfirmSilkService {

	@Resource
	protected SampleComfirmSilkMapper sampleComfirmSilkMapper;

	@Override
	@CacheEvict(value = "sampleComfirmSilk", allEntries = true)
	public void addObj(SampleComfirmSilk t) {
		sampleComfirmSilkMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "sampleComfirmSilk", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmSilkMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "sampleComfirmSilk", allEntries = true)
	public void modifyObj(SampleComfirmSilk t) {
		// Blank ids, null and whitespace included, are rejected before any update, and no eviction
		// follows the exception.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmSilkMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "sampleComfirmSilk", keyGenerator = "redisKeyGenerator")
	public SampleComfirmSilk queryObjById(String id) {
		return sampleComfirmSilkMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "sampleComfirmSilk", keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmSilk> queryAllObjByExample(SampleComfirmSilkExample example) {
		return sampleComfirmSilkMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "sampleComfirmSilk", keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmSilk> queryObjByPage(SampleComfirmSilkExample example) {
		// The example's PageView is mutated and returned rather than a new one being built.
		PageView<SampleComfirmSilk> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmSilkMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "sampleComfirmSilk", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmSilk t) {
		// Unlike modifyObj, this passes the record to the mapper's updateByPrimaryKey, not the
		// selective call, while the id rule stays the same.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmSilkMapper.updateByPrimaryKey(t);
	}

    @Transactional
    @CacheEvict(value = "sampleComfirmSilk", allEntries = true)
    public void addAll(List<SampleComfirmSilk> items) {
        // Returning early on a null or empty list still triggers the eviction.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Each item with a blank id receives a generated UUID, which the caller can see
        // afterwards. A runtime exception from any insert rolls the whole batch back.
        items.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
            sampleComfirmSilkMapper.insertSelective(item);
        });
    }

	@Override
	@CacheEvict(value = "sampleComfirmSilk", allEntries = true)
	public void deleteByExample(SampleComfirmSilkExample example) {
		// The order of the two checks matters, since the second one reads criteria from the
		// example.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		sampleComfirmSilkMapper.deleteByExample(example);
	}

}
