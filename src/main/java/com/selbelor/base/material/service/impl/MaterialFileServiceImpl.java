/*
 * Stores and queries material files through the file mapper, including a history table that is
 * filled per material code and paged separately. Lookups by material codes or ids fetch
 * latest-version rows from the mapper, then keep one file per pair of material code and file code.
 * Each write clears the whole "materialFile" cache, and reads are cached with "redisKeyGenerator"
 * keys, so cached results last until the next write through this service.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialFileMapper;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;
import com.selbelor.base.material.service.MaterialFileService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * MaterialFile 基础服务实现
 */
@Service("defaultMaterialFileService")
public class MaterialFileServiceImpl
	implements MaterialFileService {
	
	@Resource
	protected MaterialFileMapper materialFileMapper;
	
	@Override
	@CacheEvict(value = "materialFile", allEntries = true)
	public void addObj(MaterialFile t) {
		materialFileMapper.insertSelective(t);
	}
	
	/**
	 * Blank ids get fresh UUIDs before the batch insert, so every row has a key; ids the caller
	 * already set are kept.
	 */
	@Override
	@Transactional
    @CacheEvict(value = "materialFile", allEntries = true)
	public void addAll(List<MaterialFile> list) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		list.stream().forEach(item -> {
			if(StringUtils.isBlank(item.getId())){
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		materialFileMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "materialFile", allEntries = true)
	public void deleteObjById(String id) {
		materialFileMapper.deleteByPrimaryKey(id);
	}
	
	@Override
	@CacheEvict(value = "materialFile", allEntries = true)
	public void deleteByExample(MaterialFileExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialFileMapper.deleteByExample(example);
	}

	/**
	 * Selective update: null fields in t leave the stored columns as they are.
	 */
	@Override
	@CacheEvict(value = "materialFile", allEntries = true)
	public void modifyObj(MaterialFile t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialFileMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialFile", keyGenerator = "redisKeyGenerator")
	public MaterialFile queryObjById(String id) {
		return materialFileMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialFile", keyGenerator = "redisKeyGenerator")
	public List<MaterialFile> queryAllObjByExample(MaterialFileExample example) {
		return materialFileMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialFile", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialFile> queryObjByPage(MaterialFileExample example) {
		PageView<MaterialFile> pageView = example.getPageView();
		pageView.setQueryResult(materialFileMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Applies the non-null fields of materialFile to every row the example matches.
	 */
	@Override
	@CacheEvict(value = "materialFile", allEntries = true)
	public void modifyByExample(MaterialFile materialFile, MaterialFileExample materialFileExample) {
		materialFileMapper.updateByExampleSelective(materialFile, materialFileExample);
	}

	/**
	 * A null or empty list returns null, not an empty list, so callers must check for null.
	 * Otherwise the mapper's rows pass through the pair filter in the order the mapper returns
	 * them.
	 */
	@Override
	@Cacheable(value = "materialFile", keyGenerator = "redisKeyGenerator")
	public List<MaterialFile> queryByMaterialCodeList(List<String> materialCodeList) {
		if(CollectionUtils.isEmpty(materialCodeList)){
			return null;
		}
		List<MaterialFile> fileList = materialFileMapper.selectLatestVersionByMaterialCode(materialCodeList);
		return fileList.stream().filter(distinctByFileCode()).collect(Collectors.toList());
	}

	/**
	 * Works like queryByMaterialCodeList but selects by material id; rows are still deduplicated
	 * by material code plus file code.
	 */
	@Override
	@Cacheable(value = "materialFile", keyGenerator = "redisKeyGenerator")
	public List<MaterialFile> queryByMaterialIdList(List<String> materialIdList) {
		if(CollectionUtils.isEmpty(materialIdList)){
			return null;
		}
		List<MaterialFile> fileList = materialFileMapper.selectLatestVersionByMaterialId(materialIdList);
		return fileList.stream().filter(distinctByFileCode()).collect(Collectors.toList());
	}


	// 按物料编码和文件编码去重，保留首条
	private Predicate<? super MaterialFile> distinctByFileCode() {
		// A new set on each call keeps each query's filter separate. Set.add returns false for a
		// key already seen, so only the first row for each pair passes: rows (M1,F1), (M1,F1),
		// (M1,F2) keep the first and the third. A null code is formatted as "null", so two rows
		// under one material with null file codes count as duplicates. The predicate holds state
		// and relies on the sequential stream used by its callers.
		Set<String> fileCodeSet = new HashSet<>();
		return file -> fileCodeSet.add(String.format("m-%s,f-%s",file.getMaterialCode(),file.getFileCode()));
	}

	/**
	 * Hands the material code to the mapper's history insert and clears the cache so history pages
	 * are read again.
	 */
	@Override
	@CacheEvict(value = "materialFile", allEntries = true)
	public void insertHisByMaterialCode(String materialCode) {
		materialFileMapper.insertHisByMaterialCode(materialCode);
	}

	/**
	 * Same paging flow as queryObjByPage, but rows come from the history select.
	 */
	@Override
	@Cacheable(value = "materialFile", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialFile> queryHisObjByPage(MaterialFileExample example) {
		PageView<MaterialFile> pageView = example.getPageView();
		pageView.setQueryResult(materialFileMapper.selectHisByExampleByPage(example));
		return pageView;
	}
}
