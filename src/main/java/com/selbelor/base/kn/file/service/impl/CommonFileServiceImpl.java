/*
 * Spring service that passes file-record operations to CommonFileMapper and keeps a cache named
 * "commonFile" in step with them. Reads are cached under keys from the "redisKeyGenerator" bean.
 * Each write method evicts every entry in that cache, so a later read goes back to the database.
 * The deletes refuse calls that could wipe the whole table.
 */
package com.selbelor.base.kn.file.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.file.dao.CommonFileMapper;
import com.selbelor.base.kn.file.entity.CommonFile;
import com.selbelor.base.kn.file.entity.CommonFileExample;
import com.selbelor.base.kn.file.service.CommonFileService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCommonFileService")
public class CommonFileServiceImpl implements CommonFileService {

	/**
	 * Injected by Spring; every method here delegates to it.
	 */
	@Resource
	protected CommonFileMapper commonFileMapper;

	@Override
	@Transactional
	@CacheEvict(value = "commonFile", allEntries = true)
	public void addObj(CommonFile t) {
		commonFileMapper.insertSelective(t);
	}

	/**
	 * Fills in missing ids before the batch insert, so every row reaches insertBatch with a
	 * primary key.
	 */
	@Transactional
	@CacheEvict(value = "commonFile", allEntries = true)
	public void addAll(List<CommonFile> list) {
		// A null or empty list returns before any mapper call.
		if(CollectionUtils.isEmpty(list)) return;
		// Ids are set on the caller's own objects, so after the call the caller can read the
		// generated ids from its list.
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		commonFileMapper.insertBatch(list);
	}
	@Override
	@CacheEvict(value = "commonFile", allEntries = true)
	public void deleteObjById(String id) {
		commonFileMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "commonFile", allEntries = true)
	public void modifyObj(CommonFile t) {
		// Rejects a blank id, because the update is matched by primary key and needs one.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		commonFileMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Cached per id until any write in this class clears the whole "commonFile" cache.
	 */
	@Override
	@Cacheable(value = "commonFile", keyGenerator = "redisKeyGenerator")
	public CommonFile queryObjById(String id) {
		return commonFileMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "commonFile", keyGenerator = "redisKeyGenerator")
	public List<CommonFile> queryAllObjByExample(CommonFileExample example) {
		return commonFileMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "commonFile", keyGenerator = "redisKeyGenerator")
	public PageView<CommonFile> queryObjByPage(CommonFileExample example) {
		// The example must already carry a PageView, as the controllers set one; the results are
		// stored in that same object and it is returned.
		PageView<CommonFile> pageView = example.getPageView();
		pageView.setQueryResult(commonFileMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "commonFile", keyGenerator = "redisKeyGenerator")
	public boolean fileIsExist(String fileId) {
		// A count such as 1 or 2 gives true and 0 gives false.
		return commonFileMapper.selectCountById(fileId)>0;
	}

	@Override
	@CacheEvict(value = "commonFile", allEntries = true)
	public void deleteByExample(CommonFileExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no OR'ed criteria groups is refused, so this path cannot issue an
		// unfiltered delete.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		commonFileMapper.deleteByExample(example);
	}

}
