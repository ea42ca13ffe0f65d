/*
 * Implements the file-record service as a thin layer over QualificationTemplateFileMapper, adding
 * id generation, a guard against whole-table deletes, and caching. Every write method clears all
 * entries of the "qualificationTemplateFile" cache, and the three query methods read through that
 * cache. A cached result therefore holds only until the next write through this service. The
 * template service calls addAll and deleteByExample here to keep a template's file rows in step
 * with the template.
 */
package com.selbelor.base.certification.qualificationssm.service.impl;

import com.selbelor.base.certification.qualificationssm.dao.QualificationTemplateFileMapper;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFile;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFileExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationTemplateFileService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultQualificationTemplateFileService")
public class QualificationTemplateFileServiceImpl implements QualificationTemplateFileService{
	
	/**
	 * Mapper that runs every database statement of this service.
	 */
	@Resource
	protected QualificationTemplateFileMapper qualificationTemplateFileMapper;

	@Override
	@CacheEvict(value = "qualificationTemplateFile", allEntries = true)
	public void addObj(QualificationTemplateFile t) {
		qualificationTemplateFileMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "qualificationTemplateFile", allEntries = true)
	public void addAll(List<QualificationTemplateFile> list) {
		// A null or empty list returns before any insert or id generation.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// 存储ID
		list.stream().forEach(item -> {
			// Only blank ids get a fresh UUID, so ids the caller set are kept: for two items with
			// ids "a" and null, the first stays "a" and the second gets a generated id.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		// All rows go into one batch insert, and @Transactional makes that insert commit or roll
		// back as a whole.
		qualificationTemplateFileMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "qualificationTemplateFile", allEntries = true)
	public void deleteObjById(String id) {
		qualificationTemplateFileMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "qualificationTemplateFile", allEntries = true)
	public void deleteByExample(QualificationTemplateFileExample example) {
		// Both checks stop a call that would delete every row: a null example, or an example whose
		// list of ored criteria is empty.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		qualificationTemplateFileMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "qualificationTemplateFile", allEntries = true)
	public void modifyObj(QualificationTemplateFile t) {
		// The id locates the row, and the selective update writes only the fields set on t.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		qualificationTemplateFileMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "qualificationTemplateFile", keyGenerator = "redisKeyGenerator")
	public QualificationTemplateFile queryObjById(String id) {
		return qualificationTemplateFileMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "qualificationTemplateFile", keyGenerator = "redisKeyGenerator")
	public List<QualificationTemplateFile> queryAllObjByExample(QualificationTemplateFileExample example) {
		return qualificationTemplateFileMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "qualificationTemplateFile", keyGenerator = "redisKeyGenerator")
	public PageView<QualificationTemplateFile> queryObjByPage(
			QualificationTemplateFileExample example) {
		// The page settings travel inside the example, so the example must carry a PageView; that
		// same object is filled with this page's rows and returned.
		PageView<QualificationTemplateFile> pageView = example.getPageView();
		pageView.setQueryResult(qualificationTemplateFileMapper.selectByExampleByPage(example));
		return pageView;
	}
	
}
