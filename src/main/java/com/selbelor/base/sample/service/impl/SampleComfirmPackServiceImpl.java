/*
 * Serves SampleComfirmPack records through SampleComfirmPackMapper and caches query results in
 * sampleComfirmPack, under keys from the redisKeyGenerator bean. Inserts, updates and deletes each
 * clear that entire cache once they return normally, so the next read goes to the mapper. There
 * are two update paths: modifyObj uses the selective mapper call and updateByPrimaryKey the full
 * one. Both demand a non-blank id.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.sample.dao.SampleComfirmPackMapper;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmPackExample;
import com.selbelor.base.sample.service.SampleComfirmPackService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSampleComfirmPackService")
public class SampleComfirmPackServiceImpl implements SampleComfirmPackService {

	@Resource
	protected SampleComfirmPackMapper sampleComfirmPackMapper;

	@Override
	@CacheEvict(value = "sampleComfirmPack", allEntries = true)
	public void addObj(SampleComfirmPack t) {
		sampleComfirmPackMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "sampleComfirmPack", allEntries = true)
	public void deleteObjById(String id) {
		sampleComfirmPackMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "sampleComfirmPack", allEntries = true)
	public void modifyObj(SampleComfirmPack t) {
		// Null, empty and whitespace ids all fail here, and the thrown exception leaves the cache
		// untouched.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmPackMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "sampleComfirmPack", keyGenerator = "redisKeyGenerator")
	public SampleComfirmPack queryObjById(String id) {
		return sampleComfirmPackMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "sampleComfirmPack", keyGenerator = "redisKeyGenerator")
	public List<SampleComfirmPack> queryAllObjByExample(SampleComfirmPackExample example) {
		return sampleComfirmPackMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "sampleComfirmPack", keyGenerator = "redisKeyGenerator")
	public PageView<SampleComfirmPack> queryObjByPage(SampleComfirmPackExample example) {
		// The page object comes from the example and is returned after its result is set.
		PageView<SampleComfirmPack> pageView = example.getPageView();
		pageView.setQueryResult(sampleComfirmPackMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "sampleComfirmPack", allEntries = true)
	public void updateByPrimaryKey(SampleComfirmPack t) {
		// The id rule is the same as in modifyObj, but the record goes to the mapper's
		// updateByPrimaryKey instead of the selective variant.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		sampleComfirmPackMapper.updateByPrimaryKey(t);
	}

    @Transactional
    @CacheEvict(value = "sampleComfirmPack", allEntries = true)
    public void addAll(List<SampleComfirmPack> items) {
        // A null or empty list changes nothing in the table, though the cache is still evicted.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Ids left blank are filled with a generated UUID on the caller's own objects. Since the
        // loop runs inside one transaction, a runtime exception from a later insert rolls back the
        // earlier ones.
        items.stream().forEach((item) -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
            sampleComfirmPackMapper.insertSelective(item);
        });
    }

	@Override
	@CacheEvict(value = "sampleComfirmPack", allEntries = true)
	public void deleteByExample(SampleComfirmPackExample example) {
		// Null is checked before getOredCriteria is read from the example.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		sampleComfirmPackMapper.deleteByExample(example);
	}

}
