/*
 * Manages templates together with their attachment lists. Every write method clears the whole
 * qualificationsSM cache, and all but deleteObjById run in a transaction, while lookups by id, by
 * example and by page are cached. Adding saves each attachment in the template's list, modifying
 * replaces that list, batch deletion disables templates and soft-deletes their attachments, and
 * selectListAll reads a template with only its enabled attachments without going through the
 * cache.
 */
package com.selbelor.base.certification.qualificationssm.service.impl;

import com.selbelor.base.certification.qualificationssm.dao.QualificationsSMMapper;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSM;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMExample;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlie;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMFlieExample;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMFlieService;
import com.selbelor.base.certification.qualificationssm.service.QualificationsSMService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultQualificationsSMService")
public class QualificationsSMServiceImpl implements QualificationsSMService {

	@Resource
	protected QualificationsSMMapper qualificationsSMMapper;
	@Resource
	protected QualificationsSMFlieService qualificationsSMFlieService;

	@Override
	@Transactional
	@CacheEvict(value = "qualificationsSM", allEntries = true)
	public void addObj(QualificationsSM t) {
		// New templates start enabled with the current time, overriding whatever the caller sent.
		t.setIsEnable(Constant.YES_INT);
		t.setCreateTime(new Date());
		qualificationsSMMapper.insertSelective(t);
		// Runs after the insert, and each attachment takes its template id from t.getId().
		addFiles(t);
	}

	/**
	 * Saves the template and replaces its attachments with the given list.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "qualificationsSM", allEntries = true)
	public void modifyObj(QualificationsSM t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法更新");
		qualificationsSMMapper.updateByPrimaryKeySelective(t);
		QualificationsSMFlieExample example = new QualificationsSMFlieExample();
		example.createCriteria().andTemplatIdEqualTo(t.getId());
		// Every attachment row of this template is removed before addFiles saves the incoming
		// list, so the stored list becomes the one sent, and an empty list leaves none. Because
		// the method is transactional, a runtime failure while re-adding also undoes the removal.
		qualificationsSMFlieService.deleteByExample(example);
		addFiles(t);
	}

	/**
	 * Each attachment gets its id cleared, the template id, the enabled flag and a fresh creation
	 * time before addObj; a null list throws NullPointerException.
	 */
	private void addFiles(QualificationsSM t) {
		for (QualificationsSMFlie file : t.getQualificationsSMFlielist()) {
			file.setId(null);
			file.setTemplatId(t.getId());
			file.setIsEnable(Constant.YES_INT);
			file.setCreateTime(new Date());
			qualificationsSMFlieService.addObj(file);
		}
	}

	@Override
	@Transactional
	@CacheEvict(value = "qualificationsSM", allEntries = true)
	public void deleteObjByIds(String ids) {
		// Ids are split on commas without trimming, so "a,b" gives "a" and "b" while "a, b" gives
		// "a" and " b"; a null string throws NullPointerException.
		List<String> idList = Arrays.asList(ids.split(","));
		QualificationsSMExample example = new QualificationsSMExample();
		example.createCriteria().andIdIn(idList);
		QualificationsSM disabled = new QualificationsSM();
		disabled.setIsEnable(Constant.NO_INT);
		// One update disables every listed template, and the loop below then soft-deletes each
		// attachment one call at a time.
		qualificationsSMMapper.updateByExampleSelective(disabled, example);
		for (String id : idList) {
			qualificationsSMFlieService.selectTemplatId(id).forEach(file -> qualificationsSMFlieService.Softdeletions(file.getId()));
		}
	}

	@Override
	public QualificationsSM selectListAll(String id) {
		QualificationsSM template = qualificationsSMMapper.selectByPrimaryKey(id);
		Assert.isNotNull(template, "模版数据不存在");
		QualificationsSMFlieExample example = new QualificationsSMFlieExample();
		// Both conditions sit in one group, so only enabled attachments of this template are
		// attached.
		example.createCriteria().andTemplatIdEqualTo(id).andIsEnableEqualTo(Constant.YES_INT);
		template.setQualificationsSMFlielist(qualificationsSMFlieService.queryAllObjByExample(example));
		return template;
	}

	@Override
	@CacheEvict(value = "qualificationsSM", allEntries = true)
	public void deleteObjById(String id) {
		qualificationsSMMapper.deleteByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "qualificationsSM", keyGenerator = "redisKeyGenerator")
	public QualificationsSM queryObjById(String id) {
		return qualificationsSMMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "qualificationsSM", keyGenerator = "redisKeyGenerator")
	public List<QualificationsSM> queryAllObjByExample(QualificationsSMExample example) {
		return qualificationsSMMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "qualificationsSM", keyGenerator = "redisKeyGenerator")
	public PageView<QualificationsSM> queryObjByPage(QualificationsSMExample example) {
		// The caller must set a PageView on the example first, or setQueryResult throws
		// NullPointerException. The same PageView object receives the page of rows and is
		// returned.
		PageView<QualificationsSM> pageView = example.getPageView();
		pageView.setQueryResult(qualificationsSMMapper.selectByExampleByPage(example));
		return pageView;
	}
}
