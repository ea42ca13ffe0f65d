/*
 * Stores and reads template records through the mapper, and on lookup by id also fills in the
 * order-item, business-condition and mould definition lists and the two detail templates fetched
 * from their own services. The three reads are cached under one cache name. Because each write
 * evicts all of its entries, a read after any add, modify or delete reaches the mapper again.
 * Paged reads fill the page view that the caller attached to the example.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.TemplateConfMapper;
import com.selbelor.base.inquiry.entity.InquiryMould;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.entity.TemplateConfExample;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.PropertyDefService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.service.TplMouldDetailService;
import com.selbelor.base.inquiry.service.TplOrderItemDetailService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 询报价模板。按 id 查询时带出报价行、商务条件、模具清单的字段定义（模板存的定义加上对应类的字段），
 * 以及报价行明细、模具成本明细的模板。写操作清空整个 "templateConf" 缓存
 */
@Service("defaultTemplateConfService")
public class TemplateConfServiceImpl implements TemplateConfService {

	@Resource
	protected TemplateConfMapper templateConfMapper;

	@Resource
	protected PropertyDefService propertyDefService;

	@Resource
	protected TplOrderItemDetailService tplOrderItemDetailService;

	@Resource
	protected TplMouldDetailService tplMouldDetailService;

	@Override
	@CacheEvict(value = "templateConf", allEntries = true)
	public void addObj(TemplateConf t) {
		// A blank name throws before the insert, and with Spring's default eviction after the
		// method returns, a failed add leaves the cache as it was.
		Assert.isNotBlank(t.getName(), "模板名称不能为空");
		templateConfMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "templateConf", allEntries = true)
	public void deleteObjById(String id) {
		templateConfMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "templateConf", allEntries = true)
	public void modifyObj(TemplateConf t) {
		// The update goes by primary key, so a blank id is refused before the mapper is called.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		templateConfMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "templateConf", keyGenerator = "redisKeyGenerator")
	public TemplateConf queryObjById(String id) {
		TemplateConf templateConf = templateConfMapper.selectByPrimaryKey(id);
		// An unknown id returns null before any of the extra lookups run.
		if (templateConf == null) {
			return null;
		}
		// These two lists are derived from the loaded record alone, while the mould list needs a
		// query by template id and the mould type code before merging.
		templateConf.setOrderItemPropertyDefList(PropertyDefUtils.queryOrderItemProDef(templateConf));
		templateConf.setBusiConditionPropertyDefList(PropertyDefUtils.queryBusiConditionProDef(templateConf));
		List<PropertyDef> mouldDefList = propertyDefService.queryPropertyDefList(id, PropertyDefTplType.MOULD_TYPE.getCode());
		templateConf.setMouldPropertyDefList(PropertyDefUtils.merge(InquiryMould.class, mouldDefList));
		// Each detail template is looked up only when the record holds a non-blank id for it;
		// otherwise that field keeps whatever the mapper set.
		if (StringUtils.isNotBlank(templateConf.getTplOrderItemDetailId())) {
			templateConf.setTplOrderItemDetail(tplOrderItemDetailService.queryObjById(templateConf.getTplOrderItemDetailId()));
		}
		if (StringUtils.isNotBlank(templateConf.getTplMouldDetailId())) {
			templateConf.setTplMouLdDetail(tplMouldDetailService.queryObjById(templateConf.getTplMouldDetailId()));
		}
		return templateConf;
	}

	@Override
	@Cacheable(value = "templateConf", keyGenerator = "redisKeyGenerator")
	public List<TemplateConf> queryAllObjByExample(TemplateConfExample example) {
		return templateConfMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "templateConf", keyGenerator = "redisKeyGenerator")
	public PageView<TemplateConf> queryObjByPage(TemplateConfExample example) {
		// The example must already carry a PageView; the query result is set on that same object,
		// which is then returned.
		PageView<TemplateConf> pageView = example.getPageView();
		pageView.setQueryResult(templateConfMapper.selectByExampleByPage(example));
		return pageView;
	}
}
