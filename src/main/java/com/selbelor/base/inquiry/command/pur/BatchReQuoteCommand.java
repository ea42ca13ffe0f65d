/*
 * Purchaser action that sends chosen order items back to their suppliers for a new quote. For each
 * item it loads the inquiry order and checks that the order is published and neither being
 * approved nor approved. It then loads the stored item through the template's item service and
 * checks that it was quoted or re-quoted. Finally it marks the item, its supplier order and the
 * inquiry order as to be re-quoted. Items are handled one at a time, and the invoker's transaction
 * rolls back earlier updates if a later item fails.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;

import java.util.List;

/**
 * 采购方要求供应商对选中的报价行重新报价：行、所在的供应商询价单和询价单都改为“重报价”。
 * 只有已发布、未在审批中或已审批通过的询价单，且行是已报价或已重报价的，才能重报价；返回 null
 */
public class BatchReQuoteCommand extends AbstractInquiryCommand<String> {

    /**
     * The list is kept as given; only each item's purchase order id and item id are read from it.
     */
    private List<IOrderItem> orderItemList;

    public BatchReQuoteCommand(List<IOrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        // A null or empty list is rejected before any order is loaded or changed.
        Assert.isNotEmpty(orderItemList, "重报价的报价行不能为空");
        for (IOrderItem orderItem : orderItemList) {
            Assert.isNotBlank(orderItem.getPurOrderId(), "询价单id不能为空");
            // The order is loaded again for every item, even when several items share the same
            // order.
            PurOrder purOrder = invoker.getPurOrderService().queryObjById(orderItem.getPurOrderId());
            Assert.isNotNull(purOrder, "询价单不存在");
            // An order in any state other than published is refused; the message shows its order
            // number.
            if (!InquiryOrderStatus.PUBLISHED.getCode().equals(purOrder.getInquiryOrderStatus())) {
                throw new CommonException(String.format("询价单[%s]发布之后才能重报价", purOrder.getOrderNo()));
            }
            // Only the auditing and audit-passed states block a re-quote; any other audit status
            // lets it through.
            if (InquiryAuditStatus.AUDITING.getCode().equals(purOrder.getAuditStatus())
                    || InquiryAuditStatus.AUDIT_PASS.getCode().equals(purOrder.getAuditStatus())) {
                throw new CommonException(String.format("询价单[%s]已定价，无法重报价", purOrder.getOrderNo()));
            }
            // The template chooses which item service and item class are used. A template missing
            // for this id is not checked before its methods are called.
            TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
            // Status, material code, supplier name and supplier order id are all taken from the
            // stored row, not from the item passed in.
            IOrderItem stored = (IOrderItem) templateConf.getOrderItemService().queryObjById(orderItem.getId());
            Assert.isNotNull(stored, "报价行不存在");
            // Already re-quoted items are accepted as well as quoted ones, so an item can be sent
            // back more than once.
            if (!InquiryQuoteStatus.QUOTED.getCode().equals(stored.getQuotationStatus())
                    && !InquiryQuoteStatus.REQUOTED.getCode().equals(stored.getQuotationStatus())) {
                throw new CommonException(String.format("供应商未报价，无法重报价。询价单[%s],物料[%s],报价供应商[%s]",
                        purOrder.getOrderNo(), stored.getMaterialCode(), stored.getSupCompanyName()));
            }
            try {
                // The item class needs an accessible no-argument constructor. Otherwise the
                // reflection error is wrapped in a RuntimeException and the whole batch rolls
                // back.
                IOrderItem tmpItem = templateConf.getOrderItemClass().newInstance();
                // Only the id and the new status are set on the fresh instance passed to
                // modifyStatus, not the whole stored row.
                tmpItem.setId(stored.getId());
                tmpItem.setQuotationStatus(InquiryQuoteStatus.REQUOTE.getCode());
                templateConf.getOrderItemService().modifyStatus(tmpItem);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            // The supplier order id comes from the stored item. Items sharing a supplier order
            // update it again with the same status.
            InquirySupOrder supOrder = new InquirySupOrder();
            supOrder.setId(stored.getSupOrderId());
            supOrder.setQuoteStatus(InquiryQuoteStatus.REQUOTE.getCode());
            invoker.getInquirySupOrderService().modifyObj(supOrder);

            // The inquiry order is marked for re-quote as well, once for each item that belongs to
            // it.
            PurOrder tmpOrder = new PurOrder();
            tmpOrder.setId(purOrder.getId());
            tmpOrder.setQuoteStatus(InquiryQuoteStatus.REQUOTE.getCode());
            invoker.getPurOrderService().modifyObj(tmpOrder);
        }
        // The result is always null; callers learn of failure only through exceptions.
        return null;
    }
}
