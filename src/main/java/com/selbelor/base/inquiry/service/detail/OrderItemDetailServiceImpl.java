/*
 * Persists quote-line detail rows through OrderItemDetailMapper and keeps their extension values,
 * held by PropertyValueUtils under ORDER_DETAIL_TYPE, in step with those rows. Writes put the row
 * first and the values second, inside one transaction. Deletes remove values by detail id. Reads
 * fill values onto the loaded rows before these are returned and cached with keys from the
 * redisKeyGenerator bean.
 */
package com.selbelor.base.inquiry.service.detail;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.dao.OrderItemDetailMapper;
import com.selbelor.base.inquiry.entity.detail.OrderItemDetail;
import com.selbelor.base.inquiry.entity.detail.OrderItemDetailExample;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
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

/**
 * 报价行明细（默认的明细服务）；明细的模板扩展字段存为 ORDER_DETAIL_TYPE 的属性值，随行读写。
 * 写操作清空整个 "orderItemDetail" 缓存
 */
@Service("defaultOrderItemDetailService")
public class OrderItemDetailServiceImpl implements IOrderItemDetailService<OrderItemDetail, OrderItemDetailExample, String> {

    @Resource
    protected OrderItemDetailMapper orderItemDetailMapper;

    @Override
    @Transactional
    @CacheEvict(value = "orderItemDetail", allEntries = true)
    public void addObj(OrderItemDetail t) {
        // The row goes in before its values, which are tied to the detail id; unlike in addAll, no
        // id is generated here.
        orderItemDetailMapper.insertSelective(t);
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemDetail", allEntries = true)
    public void addAll(List<OrderItemDetail> list) {
        // A null or empty list returns before the mapper is called, so no empty batch insert is
        // issued.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids are filled before the batch insert so the rows and their property values share them;
        // a non-blank id that is already set is kept.
        list.forEach(detail -> {
            if (StringUtils.isBlank(detail.getId())) {
                detail.setId(UUIDGenerator.generateUUID());
            }
        });
        orderItemDetailMapper.insertBatch(list);
        PropertyValueUtils.addPropertyValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemDetail", allEntries = true)
    public void deleteObjById(String id) {
        // Row and values are removed in one transaction, so a failure in either step rolls back
        // both.
        orderItemDetailMapper.deleteByPrimaryKey(id);
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemDetail", allEntries = true)
    public void modifyObj(OrderItemDetail t) {
        // A blank id fails here, before any row or value is written.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        orderItemDetailMapper.updateByPrimaryKeySelective(t);
        // Values are replaced, not merged: every stored value of this id under ORDER_DETAIL_TYPE
        // is deleted before t's values are added back, while the row update above writes only
        // non-null columns.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
    }

    @Override
    @Cacheable(value = "orderItemDetail", keyGenerator = "redisKeyGenerator")
    public OrderItemDetail queryObjById(String id) {
        OrderItemDetail detail = orderItemDetailMapper.selectByPrimaryKey(id);
        // A missing row returns null without a property value query.
        if (detail != null) {
            PropertyValueUtils.queryAndSetValue(Arrays.asList(detail), PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        }
        return detail;
    }

    @Override
    @Cacheable(value = "orderItemDetail", keyGenerator = "redisKeyGenerator")
    public List<OrderItemDetail> queryAllObjByExample(OrderItemDetailExample example) {
        List<OrderItemDetail> list = orderItemDetailMapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list;
    }

    @Override
    @Cacheable(value = "orderItemDetail", keyGenerator = "redisKeyGenerator")
    public PageView<OrderItemDetail> queryObjByPage(OrderItemDetailExample example) {
        // Paging settings travel in the example's PageView, which is filled with the page rows and
        // returned as the same object.
        PageView<OrderItemDetail> pageView = example.getPageView();
        List<OrderItemDetail> list = orderItemDetailMapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        pageView.setQueryResult(list);
        return pageView;
    }

    @Override
    @Cacheable(value = "orderItemDetail", keyGenerator = "redisKeyGenerator")
    public IOrderItemDetail queryObjByOrderItemId(String orderItemId) {
        OrderItemDetailExample example = new OrderItemDetailExample();
        example.createCriteria().andOrderItemIdEqualTo(orderItemId);
        List<OrderItemDetail> list = orderItemDetailMapper.selectByExample(example);
        // No detail for the line returns null; if several rows match, values are loaded for all of
        // them, but only the first in mapper order is returned.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        PropertyValueUtils.queryAndSetValue(list, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        return list.get(0);
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemDetail", allEntries = true)
    public void deleteByOrderItemIds(List<String> ids) {
        // Returns before any query is built when the id list is null or empty.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        OrderItemDetailExample example = new OrderItemDetailExample();
        example.createCriteria().andOrderItemIdIn(ids);
        // Detail ids are collected before the rows are deleted, because values are removed by
        // detail id, not by order-item id, and could no longer be found through the mapper once
        // the rows are gone.
        List<String> detailIdList = orderItemDetailMapper.selectByExample(example).stream()
                .map(OrderItemDetail::getId).collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(detailIdList, PropertyDefTplType.ORDER_DETAIL_TYPE.getCode());
        orderItemDetailMapper.deleteByExample(example);
    }
}
