/*
 * Manages qualification templates together with their file rows, pairing
 * QualificationTemplateMapper for the template table with the file service for the file table.
 * Creating and modifying a template both stamp each file with the template id, an enabled flag and
 * the current time, then pass the list to the file service's batch insert. Modify first removes
 * every existing file row of the template, so the given list replaces them. Bulk deletion touches
 * both tables in one transaction. Every write clears the whole "qualificationTemplate" cache, and
 * the query methods read through it.
 */
package com.selbelor.base.certification.qualificationssm.service.impl;

import com.selbelor.base.certification.qualificationssm.dao.QualificationTemplateMapper;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplate;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateExample;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFileExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationTemplateService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultQualificationTemplateService")
public class QualificationTemplateServiceImpl implements QualificationTemplateService{
	
	@Resource
	protected QualificationTemplateMapper qualificationTemplateMapper;
	
	/**
	 * File rows go through this service, so its id generation and its guard on example deletes
	 * apply to files written here.
	 */
	@Resource
	protected QualificationTemplateFileServiceImpl qualificationTemplateFileServiceImpl;
	
	/**
	 * Supplies template codes; see insertObj.
	 */
	@Resource
	protected GenerateCodeService generateCodeService;

	@Override
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	@Transactional
	public void insertObj(QualificationTemplate qualificationTemplate, User loginUser, String projectId) {
		// Both a login user and a non-blank project id are required before anything is written.
		Assert.isNotNull(loginUser, "登录用户的信息为空");
		Assert.isNotBlank(projectId, "项目ID为空");
		// Each new template gets the next code the code service gives for the
		// "QUALI_TEMPLATE_CODE" key. It also starts usable and enabled, with the creator's
		// nickname and the current time.
		qualificationTemplate.setTemplatCode(generateCodeService.getNextCode("QUALI_TEMPLATE_CODE"));
		qualificationTemplate.setEstablishName(loginUser.getNickName());
		qualificationTemplate.setIsUsable(Constant.YES_INT);
		qualificationTemplate.setCreateTime(new Date());
		qualificationTemplate.setIsEnable(Constant.YES_INT);

		//新增资质模版
		qualificationTemplateMapper.insertSelective(qualificationTemplate);
		//新增资质模版文件
		qualificationTemplate.getFileList().forEach(file -> {
			// The file list must be non-null. Each file must have a document name, and it is
			// linked through the template id read after the insert, so that id must be set by
			// then.
			Assert.isNotBlank(file.getDocumentName(), "模版文件名称不能为空");
			file.setTemplatId(qualificationTemplate.getId());
			file.setIsEnable(Constant.YES_INT);
			file.setCreateTime(new Date());
		});
		// An empty file list makes addAll return early, and the template is stored with no files.
		qualificationTemplateFileServiceImpl.addAll(qualificationTemplate.getFileList());
	}

	@Override
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void addObj(QualificationTemplate t) {
		qualificationTemplateMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void addAll(List<QualificationTemplate> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// 存储ID
		list.stream().forEach(item -> {
			// Blank ids get a UUID; ids that are already set are kept.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		qualificationTemplateMapper.insertBatch(list);
	}

	@Override
	@Transactional
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void deleteByIds(List<String> ids) {
		//删除资质模版表数据
		QualificationTemplateExample example = new QualificationTemplateExample();
		// Only rows whose isEnable equals Constant.YES_INT are deleted, in both tables. The two
		// deletes share this transaction, so a failure in the file delete also undoes the template
		// delete.
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		qualificationTemplateMapper.deleteByExample(example);
		//删除资质模版文件表数据
		QualificationTemplateFileExample fileExample = new QualificationTemplateFileExample();
		fileExample.createCriteria().andTemplatIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		// The criteria set above are non-empty, so this call passes the file service's
		// empty-criteria check.
		qualificationTemplateFileServiceImpl.deleteByExample(fileExample);
	}

	@Override
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void deleteObjById(String id) {
		// Deletes only the template row; its file rows are not touched.
		qualificationTemplateMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void deleteByExample(QualificationTemplateExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Same guard as the file service: a null example or empty criteria would delete every row.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		qualificationTemplateMapper.deleteByExample(example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void modifyObj(QualificationTemplate t) {
		// The id is needed both for the update and to find the file rows to replace.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		//修改模版表
		qualificationTemplateMapper.updateByPrimaryKeySelective(t);
		//先删除模版文件表数据
		QualificationTemplateFileExample fileExample = new QualificationTemplateFileExample();
		// Matches every file row of this template whatever its isEnable value, so files missing
		// from t.getFileList() are gone once the list below is reinserted.
		fileExample.createCriteria().andTemplatIdEqualTo(t.getId());
		qualificationTemplateFileServiceImpl.deleteByExample(fileExample);
		//再新增回去
		t.getFileList().forEach(file -> {
			Assert.isNotBlank(file.getDocumentName(), "模版文件名称不能为空");
			file.setTemplatId(t.getId());
			file.setIsEnable(Constant.YES_INT);
			file.setCreateTime(new Date());
		});
		// Files that came with ids are reinserted under those ids, and blank ones get new UUIDs in
		// addAll. Each file's createTime is reset to now, and the delete and reinsert share one
		// transaction.
		qualificationTemplateFileServiceImpl.addAll(t.getFileList());
	}

	/**
     * 作废处理
     */
	@Override
	@CacheEvict(value = "qualificationTemplate", allEntries = true)
	public void invalid(List<String> ids) {
		// The id list must not be empty. Ids with no matching row are skipped, since only the rows
		// selected here are updated.
		Assert.isNotEmpty(ids,"id为空，操作失败");
		QualificationTemplateExample example = new QualificationTemplateExample();
		example.createCriteria().andIdIn(ids);
		List<QualificationTemplate> list = qualificationTemplateMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			list.forEach(template -> {
				// A fresh object carrying only the id and the new flag, so the selective update
				// changes just isUsable.
				QualificationTemplate qualificationTemplate = new QualificationTemplate();
				qualificationTemplate.setId(template.getId());
				// Toggles the flag: isUsable equal to YES_INT becomes NO_INT, and any other value,
				// null included, becomes YES_INT.
				if(Constant.YES_INT.equals(template.getIsUsable())) {
					qualificationTemplate.setIsUsable(Constant.NO_INT);
				} else {
					qualificationTemplate.setIsUsable(Constant.YES_INT);
				}
				// Each template is updated by its own statement.
				qualificationTemplateMapper.updateByPrimaryKeySelective(qualificationTemplate);
			});	
		}
	}
	
	
	
	@Override
	@Cacheable(value = "qualificationTemplate", keyGenerator = "redisKeyGenerator")
	public QualificationTemplate queryObjById(String id) {
		// Results are cached in "qualificationTemplate" under keys from the redisKeyGenerator
		// bean, until the next write in this service clears that cache.
		return qualificationTemplateMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "qualificationTemplate", keyGenerator = "redisKeyGenerator")
	public List<QualificationTemplate> queryAllObjByExample(QualificationTemplateExample example) {
		return qualificationTemplateMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "qualificationTemplate", keyGenerator = "redisKeyGenerator")
	public PageView<QualificationTemplate> queryObjByPage(
			QualificationTemplateExample example) {
		// Same page handling as the file service: the example's PageView is filled with this
		// page's rows and returned.
		PageView<QualificationTemplate> pageView = example.getPageView();
		pageView.setQueryResult(qualificationTemplateMapper.selectByExampleByPage(example));
		return pageView;
	}


}
