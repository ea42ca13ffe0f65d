/*
 * Manages mail templates through MailTemplateMapper. Each read is cached in the "mailTemplate"
 * cache under keys from the redisKeyGenerator bean. Each write clears every entry of that cache,
 * so no cached read outlives a change made through this class. Adding and modifying both count
 * existing rows first, which keeps business type and template number unique across templates. Bulk
 * deletes must carry criteria, and bulk inserts run in one transaction.
 */
package com.selbelor.base.msg.mail.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.mail.dao.MailTemplateMapper;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.entity.MailTemplateExample;
import com.selbelor.base.msg.mail.service.MailTemplateService;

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
public class MailTemplateServiceImpl implements MailTemplateService{

	@Resource
	protected MailTemplateMapper mailTemplateMapper;

	@Override
	@Cacheable(value = "mailTemplate", keyGenerator = "redisKeyGenerator")
	public PageView<MailTemplate> queryObjByPage(MailTemplateExample example) {
		// Paging settings come from the example, so callers must set a PageView on it first. That
		// same PageView object is filled with the rows and returned.
		PageView<MailTemplate> pageView = example.getPageView();
		pageView.setQueryResult(mailTemplateMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@Cacheable(value = "mailTemplate", keyGenerator = "redisKeyGenerator")
	public List<MailTemplate> queryAllObjByExample(MailTemplateExample example) {
		return mailTemplateMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "mailTemplate", keyGenerator = "redisKeyGenerator")
	public MailTemplate queryObjById(String id) {
		return mailTemplateMapper.selectByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "mailTemplate",allEntries = true)
	public void addObj(MailTemplate t) {
		
	    // All five fields must be non-blank before any database call. The first blank one raises
	    // through Assert, and nothing is written.
	    Assert.isNotBlank(t.getBusinessType(), "业务类型不能为空");
        Assert.isNotBlank(t.getTemplateTitle(), "邮件模板的标题不能为空");
        Assert.isNotBlank(t.getTemplateContent(), "邮件模板的内容不能为空");
        Assert.isNotBlank(t.getTemplateName(), "邮件模板的名称不能为空");
        Assert.isNotBlank(t.getTemplateNum(), "邮件模板的编码不能为空");
        
        MailTemplateExample example = new MailTemplateExample();
        example.createCriteria().andBusinessTypeEqualTo(t.getBusinessType());
        if(mailTemplateMapper.countByExample(example)>0) {
            throw new CommonException("已经存在该业务类型的模板，不能重复创建");
        }
        // Clearing drops the business-type criteria, so the second count filters on template
        // number alone rather than on both.
        example.clear();
        example.createCriteria().andTemplateNumEqualTo(t.getTemplateNum());
        if(mailTemplateMapper.countByExample(example)>0) {
            throw new CommonException("已经存在该编码的模板，不能重复创建");
        }
        
        // Both dates are set by the server here, overwriting whatever the caller sent.
        t.setCreateDate(new Date());
        t.setModifyDate(new Date());
        mailTemplateMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "mailTemplate",allEntries = true)
	public void deleteObjById(String id) {
		mailTemplateMapper.deleteByPrimaryKey(id);
	
	}

	@Override
	@CacheEvict(value = "mailTemplate",allEntries = true)
	public void modifyObj(MailTemplate mailTemplate) {
		if (StringUtils.isBlank(mailTemplate.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		
        MailTemplateExample example = new MailTemplateExample();
        // Excluding the template's own id lets it keep its current business type and number, so
        // only another row counts as a clash. For example, updating id A with type X passes if
        // only A holds X and fails if B also holds X.
        example.createCriteria().andBusinessTypeEqualTo(mailTemplate.getBusinessType()).andIdNotEqualTo(mailTemplate.getId());
        if(mailTemplateMapper.countByExample(example)>0) {
            throw new CommonException("已经存在该业务类型的模板，不能重复创建");
        }
        example.clear();
        example.createCriteria().andTemplateNumEqualTo(mailTemplate.getTemplateNum()).andIdNotEqualTo(mailTemplate.getId());
        if(mailTemplateMapper.countByExample(example)>0) {
            throw new CommonException("已经存在该编码的模板，不能重复创建");
        }
        
        // Nulling these fields keeps the selective update from writing them. Company, project and
        // creation date therefore stay as stored, while only the modify date changes.
        mailTemplate.setCompanyId(null);
        mailTemplate.setProjectId(null);
        mailTemplate.setCreateDate(null);
        mailTemplate.setModifyDate(new Date());
        
		mailTemplateMapper.updateByPrimaryKeySelective(mailTemplate);
	}
		
	@Override
	@Cacheable(value = "mailTemplate", keyGenerator = "redisKeyGenerator")
    public MailTemplate queryMailTemplateByBusinessType(String businessType) {
        MailTemplateExample mailTemplateExample = new MailTemplateExample();
        mailTemplateExample.createCriteria().andBusinessTypeEqualTo(businessType);
        List<MailTemplate> mailTemplateList = mailTemplateMapper.selectByExample(mailTemplateExample);
        // No match yields null. With several matches, the first row returned is used, and this
        // example sets no ordering.
        if(CollectionUtils.isEmpty(mailTemplateList)) {
            return null;
        }
        
        return mailTemplateList.get(0);
    }

    @Override
    @CacheEvict(value = "mailTemplate",allEntries = true)
    public void deleteByExample(MailTemplateExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example with no criteria would match every row, so an empty criteria list is rejected
        // before the delete runs.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        mailTemplateMapper.deleteByExample(example);
    }
    
    @CacheEvict(value = "mailTemplate",allEntries = true)
    @Transactional
    public void addAll(List<MailTemplate> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each record is inserted as given, inside the transaction, so a runtime exception from
        // any insert rolls back the inserts before it.
        list.forEach(record -> mailTemplateMapper.insertSelective(record));
    }
}
