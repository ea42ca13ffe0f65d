/*
 * Spring service for order-item rows. Writes go through the mapper and keep each item's property
 * values in step, using the ORDER_ITEM template code. Reads load rows from the mapper and then
 * fill in those property values. Every write clears the whole orderItemM002 cache and every read
 * caches its result there, so a write is what sends later reads back to the database. Deletes by
 * order read the items first so that their property values can be removed by id.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.dao.OrderItemM002Mapper;
import com.selbelor.base.inquiry.entity.OrderItemM002;
import com.selbelor.base.inquiry.entity.OrderItemM002Example;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.OrderItemM002Service;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultOrderItemM002Service")
public class OrderItemM002ServiceImpl implements OrderItemM002Service {

	@Resource
	protected OrderItemM002Mapper orderItemM002Mapper;

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void addObj(OrderItemM002 t) {
		// Inserts only the non-null fields, then writes the item's property values; no id is
		// generated here, unlike in addAll.
		orderItemM002Mapper.insertSelective(t);
		PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_ITEM.getCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void addAll(List<OrderItemM002> list) {
		// For a null or empty list nothing is inserted, but the cache is still cleared because the
		// eviction runs after the method returns.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Blank ids get a fresh UUID before the batch insert, so each row and the property
			// values written for it share a key; ids that are already set are kept.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		orderItemM002Mapper.insertBatch(list);
		PropertyValueUtils.addPropertyValue(list, PropertyDefTplType.ORDER_ITEM.getCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void deleteObjById(String id) {
		// The row and then its property values are removed by the same id, inside one transaction.
		orderItemM002Mapper.deleteByPrimaryKey(id);
		PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_ITEM.getCode());
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void deleteByExample(OrderItemM002Example example) {
		// The two checks reject a null example and an example with no criteria, which would
		// otherwise delete every row.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		orderItemM002Mapper.deleteByExample(example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void modifyObj(OrderItemM002 t) {
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		// The selective update writes only non-null fields, so a field left null keeps its stored
		// column value.
		orderItemM002Mapper.updateByPrimaryKeySelective(t);
		// Property values are replaced, not merged: the old ones for this id are deleted and the
		// item's current ones are added back. Doing these steps the other way round would delete
		// the new values.
		PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_ITEM.getCode());
		PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_ITEM.getCode());
	}

	@Override
	@Cacheable(value = "orderItemM002", keyGenerator = "redisKeyGenerator")
	public OrderItemM002 queryObjById(String id) {
		OrderItemM002 orderItem = orderItemM002Mapper.selectByPrimaryKey(id);
		PropertyValueUtils.queryAndSetValue(Arrays.asList(orderItem), PropertyDefTplType.ORDER_ITEM.getCode());
		return orderItem;
	}

	@Override
	@Cacheable(value = "orderItemM002", keyGenerator = "redisKeyGenerator")
	public List<OrderItemM002> queryAllObjByExample(OrderItemM002Example example) {
		List<OrderItemM002> orderItemList = orderItemM002Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
		return orderItemList;
	}

	@Override
	@Cacheable(value = "orderItemM002", keyGenerator = "redisKeyGenerator")
	public PageView<OrderItemM002> queryObjByPage(OrderItemM002Example example) {
		// The page settings travel in the PageView carried by the example. That same object
		// receives the loaded rows and is returned.
		PageView<OrderItemM002> pageView = example.getPageView();
		List<OrderItemM002> orderItemList = orderItemM002Mapper.selectByExampleByPage(example);
		PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
		pageView.setQueryResult(orderItemList);
		return pageView;
	}

	@Override
	@Cacheable(value = "orderItemM002", keyGenerator = "redisKeyGenerator")
	public List<OrderItemM002> queryByPurOrderId(String purOrderId) {
		OrderItemM002Example example = new OrderItemM002Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		List<OrderItemM002> orderItemList = orderItemM002Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
		return orderItemList;
	}

	@Cacheable(value = "orderItemM002", keyGenerator = "redisKeyGenerator")
	@Override
	public List<OrderItemM002> queryBySupOrderId(String supOrderId) {
		OrderItemM002Example example = new OrderItemM002Example();
		example.createCriteria().andSupOrderIdEqualTo(supOrderId);
		List<OrderItemM002> orderItemM001s = orderItemM002Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(orderItemM001s, PropertyDefTplType.ORDER_ITEM.getCode());
		return orderItemM001s;
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void deleteByPurOrderId(String purOrderId) {
		OrderItemM002Example example = new OrderItemM002Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// Items are read before the delete because their ids are needed to remove their property
		// values; after deleteByExample they could no longer be found.
		List<OrderItemM002> orderItemList = orderItemM002Mapper.selectByExample(example);
		List<String> orderItemIdList = orderItemList.stream().map(OrderItemM002 :: getId).collect(Collectors.toList());
		PropertyValueUtils.deleteByExtenable(orderItemIdList, PropertyDefTplType.ORDER_ITEM.getCode());
		orderItemM002Mapper.deleteByExample(example);
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void modifyStatus(IOrderItem tempItem) {
		Assert.isNotBlank(tempItem.getId(), "Id为空无法更新");
		// The cast expects an OrderItemM002, and any other IOrderItem implementation throws
		// ClassCastException. Only non-null fields are written, and property values are left
		// untouched.
		OrderItemM002 temp = (OrderItemM002) tempItem;
		orderItemM002Mapper.updateByPrimaryKeySelective(temp);
	}

	@Override
	@Transactional
	@CacheEvict(value = "orderItemM002", allEntries = true)
	public void deleteBySupOrderId(String supOrderId) {
		OrderItemM002Example example = new OrderItemM002Example();
		example.createCriteria().andSupOrderIdEqualTo(supOrderId);
		List<OrderItemM002> orderItemList = orderItemM002Mapper.selectByExample(example);
		List<String> orderItemIdList = orderItemList.stream().map(OrderItemM002 :: getId).collect(Collectors.toList());
		PropertyValueUtils.deleteByExtenable(orderItemIdList, PropertyDefTplType.ORDER_ITEM.getCode());
		orderItemM002Mapper.deleteByExample(example);
	}

	@Cacheable(value = "orderItemM002", keyGenerator = "redisKeyGenerator")
	@Override
	public List<OrderItemM002> queryPublishedItemByPurOrderId(String purOrderId) {
		OrderItemM002Example example = new OrderItemM002Example();
		// Only items in the REQUOTED, QUOTED or REQUOTE status are returned as published for this
		// order.
		example.createCriteria().andPurOrderIdEqualTo(purOrderId).andQuotationStatusIn(Arrays.asList(
				InquiryQuoteStatus.REQUOTED.getCode(), InquiryQuoteStatus.QUOTED.getCode(), InquiryQuoteStatus.REQUOTE.getCode()));
		List<OrderItemM002> orderItemList = orderItemM002Mapper.selectByExample(example);
		PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
		return orderItemList;
	}

	@CacheEvict(value = "orderItemM002", allEntries = true)
	@Override
	public void modifyByTarget(ITarget target) {
		Assert.isNotNull(target, "物料清单数据不能为空");
		Assert.isNotBlank(target.getId(), "物料清单数据ID不能为空");
		// When code, description and brand are all blank there is nothing to copy, so the update
		// is skipped.
		if (StringUtils.isBlank(target.getMaterialCode()) && StringUtils.isBlank(target.getMaterialDesc()) && StringUtils.isBlank(target.getBrand())) {
			return;
		}
		// Only the three copied fields are set, so the selective update changes just those fields
		// on every item linked to the target, and the brand goes into materialName. For example, a
		// target with code A1 and a null description and brand changes only materialCode. An empty
		// but non-null string still counts as set.
		OrderItemM002 itemM002 = new OrderItemM002();
		itemM002.setMaterialCode(target.getMaterialCode());
		itemM002.setMaterialDesc(target.getMaterialDesc());
		itemM002.setMaterialName(target.getBrand());
		OrderItemM002Example example = new OrderItemM002Example();
		example.createCriteria().andTargetIdEqualTo(target.getId());
		orderItemM002Mapper.updateByExampleSelective(itemM002, example);
	}
}
