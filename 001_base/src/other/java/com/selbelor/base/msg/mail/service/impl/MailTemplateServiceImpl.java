/*
 * Stores and reads mail templates through the mapper, keeping both the business type and the
 * template number unique across templates. Every write method clears the whole mailTemplate cache,
 * while the reads are cached under keys from the redisKeyGenerator bean, so a cached read holds
 * only until the next add, modify or delete made through this service. Single adds and modifies
 * check both uniqueness rules with count queries before writing; the bulk add makes no such
 * checks.
 */
package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.mail.dao.MailTemplateMapper;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.entity.MailTemplateExample;
import com.selbelor.base.msg.mail.service.MailTemplateService;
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

@Service("defaultMailTemplateService")
public class MailTemplateServiceImpl implements MailTemplateService {
	
	@Resource
	protected MailTemplateMapper mailTemplateMapper;

	@Override
	@CacheEvict(value = {"mailTemplate"}, allEntries=true)
	public void addObj(MailTemplate t) {
		MailTemplate mailTemplate = (MailTemplate) t;
		
		// All five text fields must be non-blank before any query runs; Assert fails with the
		// given message otherwise.
		Assert.isNotBlank(t.getBusinessType(), "业务类型不能为空");
		Assert.isNotBlank(t.getTemplateTitle(), "邮件模板的标题不能为空");
		Assert.isNotBlank(t.getTemplateContent(), "邮件模板的内容不能为空");
		Assert.isNotBlank(t.getTemplateName(), "邮件模板的名称不能为空");
		Assert.isNotBlank(t.getTemplateNum(), "邮件模板的编码不能为空");
		
		MailTemplateExample example = new MailTemplateExample();
		example.createCriteria().andBusinessTypeEqualTo(t.getBusinessType());
		// A count above zero means another template already uses this business type, so a second
		// one is refused.
		if(mailTemplateMapper.countByExample(example)>0) {
			throw new CommonException("已经存在该业务类型的模板，不能重复创建");
		}
		
		// clear() drops the business-type condition, so the next count filters by template number
		// alone rather than by both conditions.
		example.clear();
		example.createCriteria().andTemplateNumEqualTo(t.getTemplateNum());
		if(mailTemplateMapper.countByExample(example)>0) {
			throw new CommonException("已经存在该编码的模板，不能重复创建");
		}
		
		mailTemplate.setCreateDate(new Date());
		mailTemplate.setModifyDate(new Date());
		mailTemplateMapper.insertSelective(mailTemplate);
	}

	@Override
	@CacheEvict(value = {"mailTemplate"}, allEntries=true)
	public void deleteObjById(String id) {
		mailTemplateMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = {"mailTemplate"}, allEntries=true)
	public void modifyObj(MailTemplate mailTemplate) {
		// Without an id the primary-key update could not target a row, so a blank id is rejected
		// up front.
		if (StringUtils.isBlank(mailTemplate.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		
		MailTemplateExample example = new MailTemplateExample();
		// The template's own id is excluded, so saving it with its unchanged business type or
		// number is not counted as a clash with itself.
		example.createCriteria().andBusinessTypeEqualTo(mailTemplate.getBusinessType()).andIdNotEqualTo(mailTemplate.getId());
		if(mailTemplateMapper.countByExample(example)>0) {
			throw new CommonException("已经存在该业务类型的模板，不能重复创建");
		}
		
		example.clear();
		example.createCriteria().andTemplateNumEqualTo(mailTemplate.getTemplateNum()).andIdNotEqualTo(mailTemplate.getId());
		if(mailTemplateMapper.countByExample(example)>0) {
			throw new CommonException("已经存在该编码的模板，不能重复创建");
		}
		
		// These fields are nulled so the selective update, which writes only non-null fields,
		// leaves the stored company, project and creation date as they are.
		mailTemplate.setCompanyId(null);
		mailTemplate.setProjectId(null);
		mailTemplate.setCreateDate(null);
		
		mailTemplate.setModifyDate(new Date());
		mailTemplateMapper.updateByPrimaryKeySelective(mailTemplate);
	}

	@Override
	@Cacheable(value = {"mailTemplate"}, keyGenerator = "redisKeyGenerator")
	public MailTemplate queryObjById(String id) {
		return mailTemplateMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = {"mailTemplate"}, keyGenerator = "redisKeyGenerator")
	public List<MailTemplate> queryAllObjByExample(MailTemplateExample example) {
		return mailTemplateMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = {"mailTemplate"}, keyGenerator = "redisKeyGenerator")
	public PageView<MailTemplate> queryObjByPage(MailTemplateExample example) {
		// The example must already carry a PageView; its query result is filled in and that same
		// object is returned.
		PageView<MailTemplate> pageView = example.getPageView();
		pageView.setQueryResult(mailTemplateMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "mailTemplate", keyGenerator="redisKeyGenerator")
	public MailTemplate queryMailTemplateByBusinessType(String businessType) {
		MailTemplateExample mailTemplateExample = new MailTemplateExample();
		mailTemplateExample.createCriteria().andBusinessTypeEqualTo(businessType);
		// Add and modify refuse a second template with the same business type, so the first row is
		// taken; no matching row gives null.
		List<MailTemplate> mailTemplateList = mailTemplateMapper.selectByExample(mailTemplateExample);
		if(CollectionUtils.isEmpty(mailTemplateList)) {
			return null;
		}
		return mailTemplateList.get(0);
	}

	/**
	 * Only items with a blank id are inserted, each given a new UUID; items that already have an
	 * id are skipped, not updated. The transaction rolls back earlier inserts if a later one
	 * fails.
	 */
	@Transactional
	@CacheEvict(value = {"mailTemplate"}, allEntries=true)
	public void addAll(List<MailTemplate> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item->{
			if(StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
				mailTemplateMapper.insertSelective(item);
			}	
		});
	}

	@Override
	@CacheEvict(value = {"mailTemplate"}, allEntries=true)
	public void deleteByExample(MailTemplateExample example) {
		Assert.isNotNull(example,"参数不能为空");
		// An example with no criteria would match every row, so it is refused before the delete
		// runs.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		mailTemplateMapper.deleteByExample(example);
	}

}
