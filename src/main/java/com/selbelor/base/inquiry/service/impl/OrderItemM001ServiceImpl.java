/*
 * Manages order item rows together with their extension property values, which PropertyValueUtils
 * stores separately under the ORDER_ITEM template code. Most writes change the row and its
 * property values in one transaction. Every read fills the property values onto the loaded rows
 * before returning them. Reads are cached in orderItemM001, and every write method clears that
 * whole cache. print renders selected rows into a PDF file. Deleting by purchase or supplier order
 * first loads the matching rows to collect their ids, then removes the property values, then the
 * rows.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.utils.FileDataUtils;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.dao.OrderItemM001Mapper;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.enumclass.PropertyDefTplType;
import com.selbelor.base.inquiry.service.InquiryQuoteLadderService;
import com.selbelor.base.inquiry.service.MaterielParityService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.inquiry.service.PropertyValueService;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultOrderItemM001Service")
public class OrderItemM001ServiceImpl implements OrderItemM001Service {

    @Resource
    protected OrderItemM001Mapper orderItemM001Mapper;

    @Resource
    private InquiryQuoteLadderService quoteLadderService;

    @Resource
    private MaterielParityService materielParityService;

    @Resource
    protected PropertyValueService propertyValueService;

    @Override
    @Transactional
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void addObj(OrderItemM001 t) {
        orderItemM001Mapper.insertSelective(t);
        // Property values are added after the insert and in the same transaction, so an unchecked
        // failure there also undoes the inserted row.
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_ITEM.getCode());
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void deleteObjById(String id) {
        orderItemM001Mapper.deleteByPrimaryKey(id);
        // Removes the property values stored for this id under ORDER_ITEM, in the same transaction
        // as the row delete.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(id), PropertyDefTplType.ORDER_ITEM.getCode());
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void modifyObj(OrderItemM001 t) {
        // A blank id throws NullPointerException before the row or its property values are
        // touched.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        orderItemM001Mapper.updateByPrimaryKeySelective(t);
        // Property values are replaced wholesale, not merged: everything stored for the id is
        // deleted, then the values carried by t are added again.
        PropertyValueUtils.deleteByExtenable(Arrays.asList(t.getId()), PropertyDefTplType.ORDER_ITEM.getCode());
        PropertyValueUtils.addPropertyValue(Arrays.asList(t), PropertyDefTplType.ORDER_ITEM.getCode());
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public OrderItemM001 queryObjById(String id) {
        OrderItemM001 orderItem = orderItemM001Mapper.selectByPrimaryKey(id);
        // The single row is wrapped in a list so the list-based filler can be reused. The cached
        // result already includes its property values.
        PropertyValueUtils.queryAndSetValue(Arrays.asList(orderItem), PropertyDefTplType.ORDER_ITEM.getCode());
        return orderItem;
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public List<OrderItemM001> queryAllObjByExample(OrderItemM001Example example) {
        List<OrderItemM001> orderItemList = orderItemM001Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
        return orderItemList;
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public PageView<OrderItemM001> queryObjByPage(OrderItemM001Example example) {
        // Property values are filled in before the list is set on the PageView taken from the
        // example, so the returned page holds completed rows.
        PageView<OrderItemM001> pageView = example.getPageView();
        List<OrderItemM001> orderItemList = orderItemM001Mapper.selectByExampleByPage(example);
        PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
        pageView.setQueryResult(orderItemList);
        return pageView;
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public List<OrderItemM001> queryByPurOrderId(String purOrderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andPurOrderIdEqualTo(purOrderId);
        List<OrderItemM001> orderItemList = orderItemM001Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
        return orderItemList;
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public List<OrderItemM001> queryBySupOrderId(String supOrderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andSupOrderIdEqualTo(supOrderId);
        List<OrderItemM001> orderItemM001s = orderItemM001Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(orderItemM001s, PropertyDefTplType.ORDER_ITEM.getCode());
        return orderItemM001s;
    }

    /**
     * Renders the chosen rows with the Beetl template orderItemM001.html, converts the page to an A4
     * landscape PDF and stores it through the file manager (FileDataUtils), which gives the returned file.
     */
    @Override
    public FileData print(String projectId, String companyId, List<String> ids) {
        Assert.isNotEmpty(ids, "传输数据为空");
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andIdIn(ids);
        // Sorting by ORDER_NO and then ORDER_ITEM_NO makes the printed rows follow order and line
        // number, whatever the order of the given ids.
        example.setOrderByClause("ORDER_NO ASC, ORDER_ITEM_NO ASC");
        List<OrderItemM001> itemList = orderItemM001Mapper.selectByExample(example);
        // Ids that match no row are dropped silently; the Assert fails only when none of them
        // match.
        Assert.isNotEmpty(itemList, "打印的询价单行不存在");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("itemList", itemList);
        // Maps each status code to its display name for the template. Collectors.toMap throws
        // IllegalStateException if two statuses share a code.
        dataMap.put("quoteStatus", Arrays.stream(InquiryQuoteStatus.values())
                .collect(Collectors.toMap(InquiryQuoteStatus::getCode, InquiryQuoteStatus::getName)));
        dataMap.put("printTime", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm"));
        String html = BeetlTemplateUtils.renderFromFile("orderItemM001.html", dataMap);
        // The name carries the time only to the minute, so two prints in the same minute get the
        // same base name.
        String filename = "询报价单_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");
        try {
            // The empty PDF is created first so that HtmlToPdfUtils can write into its file. An
            // IOException from either step becomes a CommonException that keeps the cause.
            FileData pdfFile = FileDataUtils.createTempEmptyPDF(projectId, companyId, filename);
            HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "A4", true, filename);
            return pdfFile;
        } catch (IOException e) {
            throw new CommonException("生成询价单PDF失败", e);
        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void deleteByPurOrderId(String purOrderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andPurOrderIdEqualTo(purOrderId);
        // Rows are loaded before the delete because their ids are needed to remove property
        // values; once the rows are gone, those ids can no longer be found by purOrderId.
        List<OrderItemM001> orderItemList = orderItemM001Mapper.selectByExample(example);
        List<String> orderItemIdList = orderItemList.stream()
                .map(OrderItemM001::getId)
                .collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(orderItemIdList, PropertyDefTplType.ORDER_ITEM.getCode());
        orderItemM001Mapper.deleteByExample(example);
    }

    /**
     * 批量新增
     */
    @Override
    @Transactional
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void addAll (List<OrderItemM001> orderItemList) {
        if (CollectionUtils.isEmpty(orderItemList)) {
            return;
        }
        // Only blank ids get a new UUID. Rows that already have an id keep it and are still
        // inserted, because insertBatch receives the whole list.
        orderItemList.stream().forEach((orderItem) -> {
            if (StringUtils.isBlank(orderItem.getId())) {
                orderItem.setId(UUIDGenerator.generateUUID());
            }

        });
        orderItemM001Mapper.insertBatch(orderItemList);
        // Property values are added after the batch insert, once every row has an id for them to
        // attach to.
        PropertyValueUtils.addPropertyValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
    }

    @Override
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void modifyStatus(IOrderItem item) {
        Assert.isNotBlank(item.getId(),"Id为空无法更新");
        // The cast throws ClassCastException for any IOrderItem that is not an OrderItemM001. Only
        // the fields that are not null are written, and property values are left as they are.
        OrderItemM001 temp = (OrderItemM001) item;
        orderItemM001Mapper.updateByPrimaryKeySelective(temp);
    }

    @Override
    @Transactional
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void deleteBySupOrderId(String supOrderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        example.createCriteria().andSupOrderIdEqualTo(supOrderId);
        // Uses the same load-then-delete order as deleteByPurOrderId, keyed by supOrderId instead,
        // so the property values are removed before the rows.
        List<OrderItemM001> orderItemList = orderItemM001Mapper.selectByExample(example);
        List<String> orderItemIdList = orderItemList.stream()
                .map(OrderItemM001::getId)
                .collect(Collectors.toList());
        PropertyValueUtils.deleteByExtenable(orderItemIdList, PropertyDefTplType.ORDER_ITEM.getCode());
        orderItemM001Mapper.deleteByExample(example);
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public List<OrderItemM001> queryPublishedItemByPurOrderId(String purOrderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        // A row counts as published when its quotation status is one of these six codes; rows with
        // any other status are left out.
        example.createCriteria().andPurOrderIdEqualTo(purOrderId).andQuotationStatusIn(
            Arrays.asList(
                    InquiryQuoteStatus.REQUOTED.getCode(),
                    InquiryQuoteStatus.QUOTED.getCode(),
                    InquiryQuoteStatus.ACCEPTED.getCode(),
                    InquiryQuoteStatus.REFUSED.getCode(),
                    InquiryQuoteStatus.AUDITING.getCode(),
                    InquiryQuoteStatus.REQUOTE.getCode()
            )
        );
        List<OrderItemM001> orderItemList = orderItemM001Mapper.selectByExample(example);
        PropertyValueUtils.queryAndSetValue(orderItemList, PropertyDefTplType.ORDER_ITEM.getCode());
        return orderItemList;
    }

    @Override
    @Cacheable(value = "orderItemM001", keyGenerator="redisKeyGenerator")
    public boolean checkIsAllImportToSap(String orderId) {
        OrderItemM001Example example = new OrderItemM001Example();
        // Counts the order's accepted rows whose isImportSap is not YES, and returns true when
        // that count is zero. This is also true when the order has no accepted rows at all. The
        // answer stays cached until some write in this service clears the cache.
        example.createCriteria().andPurOrderIdEqualTo(orderId)
                .andOperationEqualTo(OperationTypeEnum.ACCEPTED.getCode()).andIsImportSapNotEqualTo(Constant.YES_INT);
        return orderItemM001Mapper.countByExample(example) == 0;
    }

    @Override
    @CacheEvict(value = "orderItemM001", allEntries = true)
    public void deleteByExample(OrderItemM001Example example) {
        // Passes the example straight to the mapper. Only the rows are removed; unlike
        // deleteByPurOrderId and deleteBySupOrderId, their property values are not deleted here.
        orderItemM001Mapper.deleteByExample(example);
    }

}
