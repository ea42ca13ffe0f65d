/*
 * Spring service storing SMS templates through SmsTemplateMapper. Reads are cached in the
 * smsTemplate cache under keys from the redisKeyGenerator bean. Every write clears that whole
 * cache, cached business-type lookups included, so ShortMessageCommand sees template changes made
 * through this class. The business-type lookup builds one OR criteria with an equality test and
 * takes the first row.
 */
package com.selbelor.base.msg.sms.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.sms.dao.SmsTemplateMapper;
import com.selbelor.base.msg.sms.entity.SmsTemplate;
import com.selbelor.base.msg.sms.entity.SmsTemplateExample;
import com.selbelor.base.msg.sms.service.SmsTemplateService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultSmsTemplateService")
public class SmsTemplateServiceImpl implements SmsTemplateService {

    @Resource
    protected SmsTemplateMapper smsTemplateMapper;

    @Override
    @CacheEvict(value = "smsTemplate", allEntries = true)
    public void addObj(SmsTemplate t) {
        smsTemplateMapper.insertSelective(t);
    }

    /**
     * Blank ids get a fresh UUID before the batch insert, unlike addObj, which inserts the record
     * as given. A null or empty list does nothing, and the insert runs in one transaction.
     */
    @Transactional
    @CacheEvict(value = "smsTemplate", allEntries = true)
    public void addAll(List<SmsTemplate> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        smsTemplateMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "smsTemplate", allEntries = true)
    public void deleteObjById(String id) {
        smsTemplateMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "smsTemplate", allEntries = true)
    public void deleteByExample(SmsTemplateExample example) {
        // An example with no criteria would match every row, so one with an empty criteria list is
        // refused before any delete.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        smsTemplateMapper.deleteByExample(example);
    }

    @CacheEvict(value = "smsTemplate", allEntries = true)
    @Override
	public void modifyObj(SmsTemplate t) {
		// The update is keyed by primary key, so a blank id is refused first.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        smsTemplateMapper.updateByPrimaryKeySelective(t);

	}


    @Cacheable(value = "smsTemplate", keyGenerator = "redisKeyGenerator")
    @Override
    public SmsTemplate queryObjById(String id) {
        return smsTemplateMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "smsTemplate", keyGenerator = "redisKeyGenerator")
    public List<SmsTemplate> queryAllObjByExample(SmsTemplateExample example) {
        return smsTemplateMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "smsTemplate", keyGenerator = "redisKeyGenerator")
    public PageView<SmsTemplate> queryObjByPage(SmsTemplateExample example) {
        // The page view is taken from the example, filled with the page query's rows, and returned
        // as that same object.
        PageView<SmsTemplate> pageView = example.getPageView();
        pageView.setQueryResult(smsTemplateMapper.selectByExampleByPage(example));
        return pageView;
	}

    @Override
    @Cacheable(value = "smsTemplate", keyGenerator = "redisKeyGenerator")
    public SmsTemplate querySmsTemplateByBusinessType(String businessType) {
        // If several templates share the business type, the result is whichever row the select
        // returns first. If none match, the result is null, which callers such as
        // ShortMessageCommand must handle.
        SmsTemplateExample smsTemplateExample = new SmsTemplateExample();
        smsTemplateExample.or().andBusinessTypeEqualTo(businessType);
        List<SmsTemplate> smsTemplateList = smsTemplateMapper.selectByExample(smsTemplateExample);
        return CollectionUtils.isEmpty(smsTemplateList) ? null : smsTemplateList.get(0);
    }

}
