/*
 * Serves SampleComfirmSp records through SampleComfirmSpMapper and caches query results in
 * sampleComfirmSp, keyed by the redisKeyGenerator bean. All writes clear that cache in full after
 * returning normally, so a read after a change reaches the mapper again. Updates require a
 * non-blank id. Bulk inserts fill in missing ids within one transaction.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmSpMapper;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpExample;
import com.selbelor.base.sample.service.SampleComfirmSpService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmSpService")
public class SampleComfirmSpServiceImpl implements SampleComfirmSpService {

	@Resource
	protected SampleComfirmSpMapper sampleComfirmSpMapper;

	@Override
	@CacheEvict(value = "sampleComfirmSp", allEntries = true)
	public void addObj(SampleComfirmSp t) {
		sampleComfirmSpMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "sampleComfirmSp", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmSpMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "sampleComfirmSp", allEntries = true)
	public void modifyObj(SampleComfirmSp t) {
		// Null, empty or blank ids throw before the mapper is called, and the cache is then not
		// cleared.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmSpMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "sampleComfirmSp", keyGenerator = "redisKeyGenerator")
	public SampleComfirmSp queryObjById(String id) {
		return sampleComfirmSpMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "sampleComfirmSp", keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmSp> queryAllObjByExample(SampleComfirmSpExample example) {
		return sampleComfirmSpMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "sampleComfirmSp", keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmSp> queryObjByPage(SampleComfirmSpExample example) {
		// The result is stored on the example's PageView, and that same object is returned.
		PageView<SampleComfirmSp> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmSpMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "sampleComfirmSp", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmSp t) {
		// This has the same non-blank id requirement as modifyObj, but the record goes to
		// updateByPrimaryKey rather than the selective update.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmSpMapper.updateByPrimaryKey(t);
	}

    @Transactional
    @CacheEvict(value = "sampleComfirmSp", allEntries = true)
    public void addAll(List<SampleComfirmSp> items) {
        // No rows are inserted for a null or empty list, but the cache is evicted anyway because
        // the method returns normally.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Blank ids are replaced with a generated UUID on the items themselves. A runtime
        // exception from one insert rolls back the earlier ones, since all of them run in one
        // transaction.
        items.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
            sampleComfirmSpMapper.insertSelective(item);
        });
    }

	@Override
	@CacheEvict(value = "sampleComfirmSp", allEntries = true)
	public void deleteByExample(SampleComfirmSpExample example) {
		// Checking null first keeps the criteria check from reading a missing example.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		sampleComfirmSpMapper.deleteByExample(example);
	}

}
