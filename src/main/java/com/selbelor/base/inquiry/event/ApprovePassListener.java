/*
 * Turns the final verdict of a pricing-approval workflow into status writes run as one inquiry
 * command. Auditing quote lines are written first, then the purchaser order named by the event's
 * business id, then every supplier order of that purchaser order. Only a final pass notifies the
 * QuotationListener beans, using the reloaded order.
 */
package com.selbelor.base.inquiry.event;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.command.pur.ViewPricingDetailCommand;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.listener.QuotationListener;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;

import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 询价单定价审批（流程 xjdgl）的结果：
 * 审批通过（流程走完）时，审批中的报价行按采购方的操作变为已接受或已拒绝，询价单与供应商询价单审批通过，
 * 并通知定价监听器；驳回时，报价行回到提交前的已报价（或已重报价），询价单可重新定价，供应商询价单回到已发布。
 */
@Component
public class ApprovePassListener implements ITaskListener {

    /**
     * Runs the handling as a command and supplies the template, purchaser-order and supplier-order
     * services.
     */
    @Resource
    private InquiryCommandInvoker invoker;

    @Override
    public void listen(TaskOperateEvent event) {
        if (event == null) {
            return;
        }
        // An approval that does not finish the process changes nothing; a rejection is handled at
        // once, whether finished or not.
        if (event.isPass() && !event.isFinished()) {
            return;
        }
        boolean pass = event.isPass();
        String purOrderId = event.getBusinessId();
        invoker.invoke(new AbstractInquiryCommand<String>() {
            @Override
            public String execute(InquiryCommandInvoker invoker) {
                // The order is reloaded through the pricing-detail command so the loop can read
                // each line's status, operation and requote flag.
                PurOrder purOrder = invoker.invoke(new ViewPricingDetailCommand(purOrderId));
                // The template supplies the concrete line class and the line service that statuses
                // are written through.
                TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
                for (IOrderItem item : purOrder.getItemList()) {
                    // Only lines in auditing, code 6, change; lines in any other status are left
                    // as they are.
                    if (!InquiryQuoteStatus.AUDITING.getCode().equals(item.getQuotationStatus())) {
                        continue;
                    }
                    if (pass) {
                        // On pass, operation 1 gives status 7 (accepted); any other operation,
                        // including 0 or null, gives 8 (refused).
                        item.setQuotationStatus(OperationTypeEnum.ACCEPTED.getCode().equals(item.getOperation())
                                ? InquiryQuoteStatus.ACCEPTED.getCode() : InquiryQuoteStatus.REFUSED.getCode());
                    } else {
                        // On rejection, a line flagged as requoted returns to 5 and any other line
                        // returns to 2.
                        item.setQuotationStatus(Constant.YES_INT.equals(item.getIsReQuote())
                                ? InquiryQuoteStatus.REQUOTED.getCode() : InquiryQuoteStatus.QUOTED.getCode());
                    }
                    try {
                        // A fresh instance carrying only id and status is handed to modifyStatus,
                        // not the loaded line.
                        IOrderItem tmpItem = templateConf.getOrderItemClass().newInstance();
                        tmpItem.setId(item.getId());
                        tmpItem.setQuotationStatus(item.getQuotationStatus());
                        templateConf.getOrderItemService().modifyStatus(tmpItem);
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
                Integer auditStatus = pass ? InquiryAuditStatus.AUDIT_PASS.getCode() : InquiryAuditStatus.UNAUDITED.getCode();
                PurOrder tmpOrder = new PurOrder();
                tmpOrder.setId(purOrderId);
                tmpOrder.setAuditStatus(auditStatus);
                invoker.getPurOrderService().modifyObj(tmpOrder);

                InquirySupOrderExample example = new InquirySupOrderExample();
                example.createCriteria().andPurOrderIdEqualTo(purOrderId);
                InquirySupOrder tmpSupOrder = new InquirySupOrder();
                tmpSupOrder.setAuditStatus(auditStatus);
                // Only a rejection also puts the supplier orders back to published; a pass leaves
                // their order status alone.
                if (!pass) {
                    tmpSupOrder.setInquiryOrderStatus(InquiryOrderStatus.PUBLISHED.getCode());
                }
                invoker.getInquirySupOrderService().modifyByExample(tmpSupOrder, example);

                if (pass) {
                    // The order was loaded before the update, so its in-memory copy gets status 3
                    // before listeners see it.
                    purOrder.setAuditStatus(auditStatus);
                    // Optional guards against a null bean map; every listener runs inside the same
                    // command.
                    Optional.ofNullable(SpringContextHolder.getBeans(QuotationListener.class))
                            .ifPresent(listeners -> listeners.forEach((beanName, listener) -> listener.pricingOrder(purOrder)));
                }
                return null;
            }
        });
    }
}
