/*
 * Implements FileData persistence by delegating each call to FileDataMapper, with a Spring cache
 * named fileData in front. Every read is cached under a key from redisKeyGenerator, and every
 * write clears the whole cache, so a later lookup by id, example or page cannot return a result
 * from before the change.
 */
package com.selbelor.base.file.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.file.dao.FileDataMapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;
import com.selbelor.base.file.service.FileDataService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("fileDataService")
public class FileDataServiceImpl implements FileDataService {
		
	@Resource
	protected FileDataMapper fileDataMapper;

	@Override
	@CacheEvict(value = "fileData", allEntries = true)
	public void addObj(FileData t) {
		fileDataMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "fileData", allEntries = true)
	public void deleteObjById(String id) {
		fileDataMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "fileData", allEntries = true)
	public void modifyObj(FileData t) {
		// Rejects a blank id before the update, because the update locates the row by primary key.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		fileDataMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "fileData", keyGenerator = "redisKeyGenerator")
	public FileData queryObjById(String id) {
		return fileDataMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "fileData", keyGenerator = "redisKeyGenerator")
	public List<FileData> queryAllObjByExample(FileDataExample example) {
		return fileDataMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "fileData", keyGenerator = "redisKeyGenerator")
	public PageView<FileData> queryObjByPage(FileDataExample example) {
		// Reuses the PageView carried by the example: the mapper's page of rows is stored on it
		// and the same object is returned, so that object becomes the cached value.
		PageView<FileData> pageView = example.getPageView();
		pageView.setQueryResult(fileDataMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "fileData", allEntries = true)
	public void deleteByExample(FileDataExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example without criteria is refused, with a message saying a batch delete may not
		// cover the whole table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		fileDataMapper.deleteByExample(example);
	}
	
	@CacheEvict(value = "fileData", allEntries = true)
	@Transactional
	public void addAll(List<FileData> list){
		
		// Null or empty input inserts nothing.
		if(CollectionUtils.isEmpty(list)){
			
			return;
		}
		
		// Inserts one row at a time with insertSelective inside one transaction, so a failing row
		// rolls back the rows inserted before it.
		list.forEach(record -> fileDataMapper.insertSelective(record));
	};
	
}
