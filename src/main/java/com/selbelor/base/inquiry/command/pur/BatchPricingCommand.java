/*
 * Prices a batch of quote lines that may belong to several inquiry orders. execute loads each
 * distinct order once through ViewDetailCommand and each distinct template once. It then splits
 * the lines back up by order and passes each group, with its order and template, to pricing.
 * pricing checks the order header first, then every line, and only then writes status updates. So
 * a failed check stops the batch at that order, but orders handled earlier in the loop have
 * already been updated.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class BatchPricingCommand extends AbstractInquiryCommand<String> {

    private List<IOrderItem> orderItemList;

    public BatchPricingCommand(List<IOrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        // An empty line list is rejected here, before any order or template is loaded.
        Assert.isNotEmpty(orderItemList, "定价的报价详情不能为空");
        // Lines from the same order share one detail lookup: lines for orders A, A, B cause two
        // ViewDetailCommand calls, one for A and one for B.
        List<PurOrder> orderList = orderItemList.parallelStream()
                .map(IOrderItem::getPurOrderId).distinct()
                .map(orderId -> invoker.invoke(new ViewDetailCommand(orderId)))
                .collect(Collectors.toList());

        // Orders that use the same template share one template lookup.
        List<TemplateConf> templateConfList = orderList.stream()
                .map(PurOrder::getTemplateId).distinct()
                .map(templateConfId -> invoker.getTemplateConfService().queryObjById(templateConfId))
                .collect(Collectors.toList());

        for (PurOrder purOrder : orderList) {
            // Lines are matched to orders by comparing purchase order ids with equals, so each
            // line goes into the group of the order it came from.
            List<IOrderItem> tempList = orderItemList
                    .stream().filter(tmp -> tmp.getPurOrderId().equals(purOrder.getId()))
                    .collect(Collectors.toList());
            // If no loaded template has the order's template id, this yields null, and pricing
            // turns that into an error.
            TemplateConf templateConf = templateConfList.stream()
                    .filter(tmp -> tmp.getId().equals(purOrder.getTemplateId()))
                    .findAny().orElse(null);

            pricing(purOrder, tempList, templateConf);
        }
        // The result is always null; the command works only through the status updates.
        return null;
    }


    private void pricing(PurOrder purOrder, List<IOrderItem> orderItemList, TemplateConf templateConf) {
        if (purOrder == null || templateConf == null || CollectionUtils.isEmpty(orderItemList)) {
            throw new CommonException("配置数据或者询价单数据异常");
        }
        // 校验询价单
        valid(purOrder);
        // 校验整张订单的报价行
        valid(purOrder, orderItemList);
        // Any exception from the update is rethrown wrapped in a RuntimeException, including the
        // reflective instantiation errors.
        try {
            updateOrderItemStatus(templateConf, orderItemList);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * For each line, a fresh instance of the template's line class is created and given only id,
     * operation, material code, supplier SAP code and purchaser remark before modifyStatus is
     * called. The rest of the fresh instance keeps its defaults.
     */
    private void updateOrderItemStatus(TemplateConf templateConf, List<IOrderItem> orderItemList) throws InstantiationException, IllegalAccessException {
        for (IOrderItem orderItem : orderItemList) {
            IOrderItem tempItem = templateConf.getOrderItemClass().newInstance();
            tempItem.setId(orderItem.getId());
            tempItem.setOperation(orderItem.getOperation());
            tempItem.setMaterialCode(orderItem.getMaterialCode());
            tempItem.setSupCompanySapCode(orderItem.getSupCompanySapCode());
            tempItem.setPurRemark(orderItem.getPurRemark());
            templateConf.getOrderItemService().modifyStatus(tempItem);
        }
    }


    private void valid(PurOrder purOrder, List<IOrderItem> orderItemList) {
        for (IOrderItem item : orderItemList) {
            // A line passes only if its operation counts as a pricing operation and its quotation
            // status is QUOTED or REQUOTED. The first line that fails either check aborts the
            // call, and the error names its order number, material and supplier.
            if (!OperationTypeEnum.isPricingOperation(item.getOperation())) {
                throw new CommonException(String.format("询价单无法识别定价操作, 询价单[%s],物料[%s],报价供应商[%s]",
                        purOrder.getOrderNo(), item.getMaterialCode(), item.getSupCompanyName()));
            }
            if (!InquiryQuoteStatus.QUOTED.getCode().equals(item.getQuotationStatus()) &&
                    !InquiryQuoteStatus.REQUOTED.getCode().equals(item.getQuotationStatus())) {
                throw new CommonException(String.format("供应商未报价无法定价。询价单[%s],物料[%s],报价供应商[%s]单",
                        purOrder.getOrderNo(), item.getMaterialCode(), item.getSupCompanyName()));
            }
        }
    }

    private void valid(PurOrder purOrder) {
        // The order must be PUBLISHED, and its audit status must be neither AUDITING nor
        // AUDIT_PASS. Any other audit status, including null, lets pricing go on.
        if (!InquiryOrderStatus.PUBLISHED.getCode().equals(purOrder.getInquiryOrderStatus())) {
            throw new CommonException(String.format("询价单[%s]发布之后才能进行定价", purOrder.getOrderNo()));
        }
        if (InquiryAuditStatus.AUDITING.getCode().equals(purOrder.getAuditStatus())) {
            throw new CommonException(String.format("询价单[%s]审核中，无法定价", purOrder.getOrderNo()));
        }
        if (InquiryAuditStatus.AUDIT_PASS.getCode().equals(purOrder.getAuditStatus())) {
            throw new CommonException(String.format("询价单[%s]审核已通过，无法定价", purOrder.getOrderNo()));
        }
    }


}
