/*
 * Sends the quoted prices of a batch of inquiry order lines to an SAP price interface, reports
 * which lines could not be sent, and closes orders whose lines are all imported. Lines pass two
 * rounds of checks: first their own fields, then the order header, business condition and
 * purchasing information record. Each remaining line is then built into a SystemPrice, sent,
 * stored and flagged as imported. Order headers and template configurations are loaded once and
 * cached in fields that later helpers share. The line list given to the constructor is shrunk in
 * place as lines fail, so after execute it holds only the lines that succeeded.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.SyncPriceService;
import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InformationRecordExample;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class SyncPriceToSapCmd extends AbstractInquiryCommand<List<IOrderItem>> {

    /**
     * Holds the caller's list itself, so removing failed lines from it also changes the caller's
     * list.
     */
    List<IOrderItem> orderItemList;

    /**
     * Looked up once in the constructor; when the lookup returns null the command cannot be built
     * at all and no line is touched.
     */
    SyncPriceService syncPriceService;

    /**
     * Lazy cache with one TemplateConf per cached order header, filled by getTemplateConfList and
     * read through getTemplateConf.
     */
    private List<TemplateConf> templateConfList;

    /**
     * Lazy cache of order headers filled by getOrderList; an empty list counts as not loaded and
     * triggers a reload.
     */
    private List<PurOrder> orderList;

    public SyncPriceToSapCmd(List<IOrderItem> orderItemList) {
        this.orderItemList = orderItemList;
        syncPriceService = SpringContextHolder.getOneBean(SyncPriceService.class);
        if (syncPriceService == null) {
            throw new CommonException("系统还没有启动价格回写到sap的配置");
        }
    }

    @Override
    public List<IOrderItem> execute(InquiryCommandInvoker invoker) {
        // Loads and caches the order headers up front, so a batch in which no line has a non-blank
        // order id throws here before any line is checked.
        getOrderList();

        List<IOrderItem> failOrderItemList = writeToSapAndReturnFailList(orderItemList);

        // Only failed lines are written back here, each with isImportSap set to NO and saved
        // through its template's order item service; successful lines were already saved as YES
        // while sending.
        if (CollectionUtils.isNotEmpty(failOrderItemList)) {
            updateFailReason(failOrderItemList);
        }
        return failOrderItemList;
    }

    private void updateFailReason(List<IOrderItem> failOrderItemList) {
        for (IOrderItem orderItem : failOrderItemList) {
            TemplateConf templateConf = getTemplateConf(orderItem.getTemplateId());
            orderItem.setIsImportSap(Constant.NO_INT);
            templateConf.getOrderItemService().modifyStatus(orderItem);
        }
    }

    /**
     * Returns the failed lines, each with failReason filled, and removes them from the given list.
     * Some problems abort the whole batch with an exception instead of being collected as a
     * failure: a missing line id, order id, supplier id or template id, or an operation other than
     * ACCEPTED.
     */
    public List<IOrderItem> writeToSapAndReturnFailList(List<IOrderItem> orderItemList) {
        List<IOrderItem> failOrderItemList = new ArrayList<>();
        // 以下为不合规检测
        failOrderItemList.addAll(getInvalidItem(orderItemList));
        // Removing these lines here means that later steps only see lines that passed the field
        // checks.
        orderItemList.removeAll(failOrderItemList);
        if (CollectionUtils.isEmpty(orderItemList)) {
            return failOrderItemList;
        }
        // Information records are queried only for the orders of the remaining lines, with
        // duplicate and blank ids dropped.
        List<String> orderIdList = orderItemList.stream().map(IOrderItem::getPurOrderId)
                .distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
        // 查询采购信息记录
        InformationRecordExample example = new InformationRecordExample();
        example.createCriteria().andPurOrderIdIn(orderIdList);
        List<InformationRecord> inforList = invoker.getInformationRecordService().queryAllObjByExample(example);
        // Runs the second round of checks. getOrderList supplies the full cached header set, not
        // only the orders of the remaining lines.
        List<IOrderItem> invalidItemList = getInvalidItem(getOrderList(), inforList, orderItemList);
        failOrderItemList.addAll(invalidItemList);
        orderItemList.removeAll(invalidItemList);
        if (CollectionUtils.isNotEmpty(orderItemList)) {
            // The guard is needed because the private overload returns null for an empty list, and
            // addAll cannot take null.
            List<IOrderItem> failWriteToSap = writeToSapAndReturnFailList(orderItemList, getOrderList(), inforList);
            failOrderItemList.addAll(failWriteToSap);
            orderItemList.removeAll(failWriteToSap);
        }
        // 所有的行都导入价格之后,需要更新询价单状态为完成
        if (CollectionUtils.isEmpty(orderItemList)) {
            return failOrderItemList;
        }
        // 过滤需要更新为完成状态的
        List<PurOrder> successOrderList = getOrderList().stream().filter(order -> {
            return orderItemList.stream().anyMatch(orderItem -> orderItem.getPurOrderId().equals(order.getId()));
        }).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(successOrderList)) {
            return failOrderItemList;
        }
        for (PurOrder order : successOrderList) {
            TemplateConf templateConf = getTemplateConf(order.getTemplateId());
            // The service receives only the order id, so the completion decision does not depend
            // on which lines were in this batch.
            boolean isAllImportToSap = templateConf.getOrderItemService().checkIsAllImportToSap(order.getId());
            if (isAllImportToSap) {
                // Only the id and the FINISHED status are set on the object passed to modifyObj;
                // the cached header is not reused for the update.
                PurOrder tmPurOrder = new PurOrder();
                tmPurOrder.setId(order.getId());
                tmPurOrder.setInquiryOrderStatus(InquiryOrderStatus.FINISHED.getCode());
                invoker.getPurOrderService().modifyObj(tmPurOrder);
            }
        }
        return failOrderItemList;
    }

    /**
     * For lines with order ids "A", "A", " " and "B", the distinct non-blank ids are A and B. Two
     * ViewPricingDetailCommand calls then run in parallel, and their results become the cache.
     * Throws CommonException when no line has a non-blank order id.
     */
    private List<PurOrder> getOrderList() {
        if (CollectionUtils.isNotEmpty(orderList)) {
            return orderList;
        }
        List<String> orderIdList = orderItemList.stream().map(IOrderItem::getPurOrderId)
                .distinct().filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderIdList)) {
            throw new CommonException("找不到对应的询价单行项目");
        }
        orderList = orderIdList.parallelStream()
                .map(purOrderId -> invoker.invoke(new ViewPricingDetailCommand(purOrderId)))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(orderList)) {
            throw new CommonException("找不到对应的询价单");
        }
        return orderList;
    }

    /**
     * Collects every problem of a line into one comma-joined failReason instead of stopping at the
     * first. For example, a line with no matching business condition and an information record
     * without a factory code gets both reasons. Lines with no reason are left unchanged and are
     * not returned.
     */
    private List<IOrderItem> getInvalidItem(List<PurOrder> orderList,
                                            List<InformationRecord> inforList, List<IOrderItem> orderItemList) {
        List<IOrderItem> failOrderItemList = new ArrayList<>();
        for (IOrderItem orderItem : orderItemList) {
            List<String> reason = new ArrayList<>();
            PurOrder purOrder = this.getPurOrder(orderList, orderItem.getPurOrderId());
            if (purOrder == null) {
                reason.add("找不到对应的询价单头");
            } else {
                InquiryBusiCondition busiCondition = getBusiCondition(purOrder.getBusiConditions(), orderItem);
                if (busiCondition == null) {
                    reason.add("找不到对应的商务条件");
                } else if (StringUtils.isBlank(busiCondition.getTaxRate())) {
                    reason.add("商务条件-税率不能为空");
                }
            }
            // The information record is matched by order id alone, so all lines of one order share
            // the same record. When several records exist for an order, findAny may pick any one
            // of them.
            InformationRecord infor = getInformationRecord(inforList, orderItem.getPurOrderId());
            if (infor == null) {
                reason.add("找不到对应的信息记录数据");
            } else {
                if (StringUtils.isBlank(infor.getConditionalType())) {
                    reason.add("信息记录中条件类型不能为空");
                }
                if (StringUtils.isBlank(infor.getFactoryCode())) {
                    reason.add("信息记录中工厂代码不能为空");
                }
                if (StringUtils.isBlank(infor.getInformationRecordCategory())) {
                    reason.add("信息记录中信息记录类别不能为空");
                }
                if (StringUtils.isBlank(infor.getPurchaseOrganization())) {
                    reason.add("信息记录中采购组织不能为空");
                }
                if (StringUtils.isBlank(infor.getPurchasingGroup())) {
                    reason.add("信息记录中采购组不能为空");
                }
            }
            if (CollectionUtils.isNotEmpty(reason)) {
                orderItem.setFailReason(StringUtils.join(reason, ","));
                failOrderItemList.add(orderItem);
            }
        }
        return failOrderItemList;
    }

    private InformationRecord getInformationRecord(List<InformationRecord> inforList, String purOrderId) {
        if (CollectionUtils.isEmpty(inforList)) {
            return null;
        }
        return inforList.stream().filter(infor -> infor.getPurOrderId().equals(purOrderId))
                .findAny().orElse(null);
    }

    /**
     * Matches on supplier company id. A condition with a blank SAP code accepts any line of that
     * supplier, while a non-blank code must equal the line's own. For example, conditions (S1,
     * blank) and (S1, "100") both match a line (S1, "100"), and findAny may return either; a line
     * (S1, "200") matches only the first. Returns null when the order has no conditions.
     */
    private InquiryBusiCondition getBusiCondition(List<InquiryBusiCondition> busiConditions,
                                                  IOrderItem orderItem) {
        if (CollectionUtils.isEmpty(busiConditions)) {
            return null;
        }
        return busiConditions.stream().filter(busiCondition -> busiCondition.getSupCompanyId().equals(orderItem.getSupCompanyId()) &&
                (StringUtils.isBlank(busiCondition.getSupCompanySapCode()) || (StringUtils.isNotBlank(busiCondition.getSupCompanySapCode()) &&
                        busiCondition.getSupCompanySapCode().equals(orderItem.getSupCompanySapCode()))))
                .findAny().orElse(null);
    }

    /**
     * Returns null when no cached header has this id. The second-round check turns that into a
     * failure reason, and the send step depends on that check having run first.
     */
    private PurOrder getPurOrder(List<PurOrder> orderList, String purOrderId) {
        return orderList.stream().filter(order -> order.getId().equals(purOrderId)).findAny().orElse(null);
    }

    /**
     * First-round checks on the line's own fields. A missing material description, material code,
     * untaxed unit price, measurement unit or valuation unit only marks the line as failed, with
     * all reasons joined. A blank id fails an Assert, and an operation other than ACCEPTED throws
     * CommonException; either one stops the batch, even after earlier lines were marked failed.
     */
    private List<IOrderItem> getInvalidItem(List<IOrderItem> orderItemList) {
        List<IOrderItem> failOrderItemList = new ArrayList<>();
        for (IOrderItem orderItem : orderItemList) {
            Assert.isNotBlank(orderItem.getId(), "询价单行id不能为空");
            Assert.isNotBlank(orderItem.getPurOrderId(), "询价单id不能为空");
            Assert.isNotBlank(orderItem.getSupCompanyId(), "询价单行，供应商id不能为空");
            Assert.isNotBlank(orderItem.getTemplateId(), "询价单行，模板id不能为空");
            List<String> reason = new ArrayList<>();
            if (StringUtils.isBlank(orderItem.getMaterialDesc())) {
                reason.add("物料描述不能为空");
            }
            if (StringUtils.isBlank(orderItem.getMaterialCode())) {
                reason.add("物料编码不能为空");
            }
            if (orderItem.getUntaxedUnitPrice() == null) {
                reason.add("不含税单价不能为空");
            }
            if (StringUtils.isBlank(orderItem.getMeasurementUnit())) {
                reason.add("计量单位不能为空");
            }
            if (orderItem.getValuationUnit() == null) {
                reason.add("计价单位不能为空");
            }
            if (!OperationTypeEnum.ACCEPTED.getCode().equals(orderItem.getOperation())) {
                throw new CommonException("该单据未接受,无法导入");
            }
            if (CollectionUtils.isNotEmpty(reason)) {
                orderItem.setFailReason(StringUtils.join(reason, ","));
                failOrderItemList.add(orderItem);
            }
        }
        return failOrderItemList;
    }

    /**
     * Returns null for an empty list; otherwise returns the lines whose send or save failed, each
     * with a failReason carrying the exception message. Assumes every line passed both rounds of
     * checks, because the header is dereferenced without a null check.
     */
    private List<IOrderItem> writeToSapAndReturnFailList(List<IOrderItem> orderItemList,
                                                         List<PurOrder> orderList, List<InformationRecord> inforList) {
        if (CollectionUtils.isEmpty(orderItemList)) {
            return null;
        }
        List<IOrderItem> failOrderItemList = new ArrayList<>();
        for (IOrderItem orderItem : orderItemList) {
            PurOrder purOrder = this.getPurOrder(orderList, orderItem.getPurOrderId());
            InquiryBusiCondition busiCondition = getBusiCondition(purOrder.getBusiConditions(), orderItem);
            TemplateConf templateConf = getTemplateConf(orderItem.getTemplateId());
            InformationRecord infor = getInformationRecord(inforList, orderItem.getPurOrderId());
            // Built outside the try, so an exception while building, such as a line that is not an
            // OrderItemM001, propagates out of the command instead of marking the line failed.
            SystemPrice sys = buildSystemPrice(orderItem, busiCondition, infor);

            try {
                // SAP is called before the local SystemPrice row and the line status are saved. If
                // either save then fails, the line is still reported as failed, although sendData
                // had already returned normally.
                syncPriceService.sendData(sys);
                invoker.getSystemPriceService().addObj(sys);
                orderItem.setIsImportSap(Constant.YES_INT);
                templateConf.getOrderItemService().modifyStatus(orderItem);
            } catch (Exception e) {
                logger.error("供应商报价信息反写SAP接口调用异常:", e);
                orderItem.setFailReason(String.format("SAP接口异常，采购信息记录回写失败:%s", e.getMessage()));
                failOrderItemList.add(orderItem);
            }
        }
        return failOrderItemList;
    }

    /**
     * Combines three sources into one SystemPrice row: category, plant, organisation, group and
     * condition type from the information record; price data from the line; and country, region
     * and currency from the business condition. The line must be an OrderItemM001 and infor must
     * be non-null.
     */
    private SystemPrice buildSystemPrice(IOrderItem iOrderItem, InquiryBusiCondition busiCondition, InformationRecord infor) {
        OrderItemM001 orderItem = (OrderItemM001) iOrderItem;
        SystemPrice sys = new SystemPrice();
        sys.setInformationRecordCategory(infor.getInformationRecordCategory());
        sys.setFactoryCode(infor.getFactoryCode());
        sys.setPurchaseOrganization(infor.getPurchaseOrganization());
        sys.setPurchasingGroup(infor.getPurchasingGroup());
        sys.setConditionalType(infor.getConditionalType());

        sys.setOrderItemId(orderItem.getId());
        sys.setCreateTime(new Date());
        sys.setUpdateTime(new Date());
        sys.setIsEnable(Constant.YES_INT);

        sys.setUntaxedUnitPrice(orderItem.getUntaxedUnitPrice());
        // The line's own sale tax code wins, and the condition's tax rate is used only when that
        // code is blank; for example, a blank code with tax rate "X1" gives "X1".
        sys.setSaleTaxCode(StringUtils.defaultIfBlank(orderItem.getSaleTaxCode(), busiCondition.getTaxRate()));
        sys.setMoq(orderItem.getMoq());
        sys.setQuoteType(orderItem.getQuoteType());
        sys.setInquiryQuoteLadders(orderItem.getInquiryQuoteLadders());
        sys.setCompanySapCode(orderItem.getSupCompanySapCode());
        if (StringUtils.isNotBlank(orderItem.getMeasurementUnit())) {
            sys.setPurPriceUnit(orderItem.getMeasurementUnit());
        }
        if (orderItem.getValuationUnit() != null) {
            sys.setPriceUnit(orderItem.getValuationUnit());
        }
        sys.setMaterialCode(orderItem.getMaterialCode());
        sys.setSupMaterialGroup(orderItem.getSupMaterialGroup());
        sys.setSupMaterialCode(orderItem.getOriginalModelOrName());
        // The start is midnight of the valid-from day, or midnight today when no valid-from time
        // is set.
        if (orderItem.getPriceValidTime() != null) {
            sys.setPriceEffectiveStartTime(DateUtils.truncate(orderItem.getPriceValidTime(), Calendar.DATE));
        } else {
            sys.setPriceEffectiveStartTime(DateUtils.truncate(new Date(), Calendar.DATE));
        }
        // The end is the last second of the expiry day: an expiry at 15:30 is truncated to 00:00,
        // plus one day, minus one second, giving 23:59:59. With no expiry time the end stays
        // unset.
        if (orderItem.getPriceExpiredTime() != null) {
            Date expiredTime = DateUtils.truncate(orderItem.getPriceExpiredTime(), Calendar.DATE);
            expiredTime = DateUtils.addDays(expiredTime, 1);
            expiredTime = DateUtils.addSeconds(expiredTime, -1);
            sys.setPriceEffectiveEndTime(expiredTime);
        }
        if (busiCondition != null) {
            sys.setCountry(busiCondition.getCountry());
            sys.setRegion(busiCondition.getRegion());
            sys.setCurrency(busiCondition.getCurrency());
        }
        // For ladder quotes, the ladders are reloaded by line id and replace those copied from the
        // line above.
        if (InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(orderItem.getQuoteType())) {
            List<InquiryQuoteLadder> ladder = invoker.getInquiryQuoteLadderService().queryByOrderItemId(orderItem.getId());
            sys.setInquiryQuoteLadders(ladder);
        }
        return sys;
    }

    /**
     * Returns null when no cached configuration has this id.
     */
    private TemplateConf getTemplateConf(String templateId) {
        return getTemplateConfList().stream().filter(conf -> conf.getId().equals(templateId)).findAny().orElse(null);
    }

    /**
     * Queries one configuration per cached order, so orders that share a template produce
     * duplicates; getTemplateConf's findAny returns one of them either way. The list is cached
     * only while it is non-empty.
     */
    private List<TemplateConf> getTemplateConfList() {
        if (CollectionUtils.isNotEmpty(templateConfList)) {
            return templateConfList;
        }
        templateConfList = getOrderList()
                .parallelStream()
                .map(order -> invoker.getTemplateConfService().queryObjById(order.getTemplateId()))
                .collect(Collectors.toList());
        return templateConfList;
    }

}
