/*
 * Stores and reads ExternalBillItem rows through the mapper, behind a Spring cache named
 * externalBillItem. Each write evicts every entry of that cache, and reads by id, by example and
 * by page are cached under keys from the redisKeyGenerator bean, so a read after any write goes
 * back to the mapper. getExternalBillItemInfo adds a lookup of the enabled lines under one head
 * id.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.dao.ExternalBillItemMapper;
import com.selbelor.base.bill.entity.ExternalBillItem;
import com.selbelor.base.bill.entity.ExternalBillItemExample;
import com.selbelor.base.bill.service.ExternalBillItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 
 * 外部对账行接口服务类
 */
@Service("defaultExternalBillItemService")
public class ExternalBillItemServiceImpl implements ExternalBillItemService {

    @Resource
    protected ExternalBillItemMapper externalBillItemMapper;

    @Override
    @CacheEvict(value = "externalBillItem", allEntries = true)
    public void addObj(ExternalBillItem t) {
    	externalBillItemMapper.insertSelective(t);
    }

	/**
	 * A null or empty list returns without a mapper call. Items with a blank id get a UUID so
	 * every row in the batch insert has one, while items that already have an id keep it.
	 */
	@Transactional
    @CacheEvict(value = "externalBillItem", allEntries = true)
	public void addAll(List<ExternalBillItem> list) {
		if(CollectionUtils.isEmpty(list)) {
			return ;
		}
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
		});
		externalBillItemMapper.insertBatch(list);
	}

    @Override
    @CacheEvict(value = "externalBillItem", allEntries = true)
	public void deleteObjById(String id) {
    	externalBillItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "externalBillItem", allEntries = true)
	public void deleteByExample(ExternalBillItemExample example) {
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		externalBillItemMapper.deleteByExample(example);
	}

    @Override
    @CacheEvict(value = "externalBillItem", allEntries = true)
    public void modifyObj(ExternalBillItem t) {
    	// Rejects a blank id first, then writes only the non-null fields of the object.
    	Assert.isNotBlank(t.getId(),"id 为空，无法修改");
    	externalBillItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "externalBillItem", keyGenerator = "redisKeyGenerator")
    public ExternalBillItem queryObjById(String id) {
        return externalBillItemMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "externalBillItem", keyGenerator = "redisKeyGenerator")
    public List<ExternalBillItem> queryAllObjByExample(ExternalBillItemExample example) {
    	return externalBillItemMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "externalBillItem", keyGenerator = "redisKeyGenerator")
    public PageView<ExternalBillItem> queryObjByPage(ExternalBillItemExample example) {
		// The PageView comes from the example and receives the page query result; that filled
		// PageView is the value that gets cached.
		PageView<ExternalBillItem> pageView =  example.getPageView();
    	pageView.setQueryResult(externalBillItemMapper.selectByExampleByPage(example));
    	return pageView;
    }

	/**
	 * Throws CommonException when the head id has no enabled lines, so a caller never receives an
	 * empty list from this method.
	 */
	@Override
	public List<ExternalBillItem> getExternalBillItemInfo(String headId ){
		ExternalBillItemExample  externalBillItemExample = new ExternalBillItemExample();
		externalBillItemExample.createCriteria().andHeadIdEqualTo(headId).andIsEnableEqualTo(Constant.YES_INT);
		List<ExternalBillItem> externalBillItems = this.queryAllObjByExample(externalBillItemExample);
		if(CollectionUtils.isEmpty(externalBillItems)) {
			throw new CommonException("未找到对应的信息");
		}
		return externalBillItems;
	}

}
