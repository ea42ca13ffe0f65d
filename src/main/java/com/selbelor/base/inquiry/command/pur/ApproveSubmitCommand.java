/*
 * Submits a published, quoted purchase inquiry for approval. execute first validates the order and
 * the information record, which also defaults unaccepted quoted lines to refused. It then runs a
 * pricing command through the same invoker, stores the information record against the order, and
 * writes each pricing line's operation and status through the template's order item service. Next
 * it marks the header as auditing, freezes the matching supplier orders and starts the approval
 * workflow. It records the process id and the first task's name on the order.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InformationRecord;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.event.ApprovePassListener;
import com.selbelor.base.inquiry.web.vo.ApproveSubmitVo;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.entity.WorkOrderVo;

import java.util.List;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.lang.StringUtils;

/**
 * 提交审批
 */
public class ApproveSubmitCommand extends AbstractInquiryCommand<String> {

    /**
     * Taken from the request object; validation changes operations on its item lists in place, so
     * later steps see those updated values.
     */
    private PurOrder purOrder;

    private InformationRecord informationRecord;


    /**
     * Only copies the two references; nothing is checked until execute calls vaild.
     */
    public ApproveSubmitCommand(ApproveSubmitVo vo) {
        this.purOrder = vo.getPurOrder();
        this.informationRecord = vo.getInformationRecord();
    }


    @Override
    public String execute(InquiryCommandInvoker invoker) {
        // Must run first: besides asserting required fields, it sets REFUSED on quoted or requoted
        // lines that lack ACCEPTED, and the write-back loop below relies on those operations.
        vaild(purOrder, informationRecord);
        PricingCommand pricingCommand = new PricingCommand(purOrder); // 计算采方总价
        // Hands this command's properties to the nested command before it is invoked through the
        // same invoker.
        pricingCommand.copyProperties(this);
        invoker.invoke(pricingCommand);
        // The record is linked to the order by id before it is added, so this must happen ahead of
        // addObj.
        informationRecord.setPurOrderId(purOrder.getId()); //记录采购头信息
        invoker.getInformationRecordService().addObj(informationRecord);
        logger.info("记录采购方的接受或拒绝操作");
        // Only lines whose operation OperationTypeEnum counts as a pricing operation are written
        // back; other lines keep their stored state.
        purOrder.getItemList().stream()
                .filter(item -> OperationTypeEnum.isPricingOperation(item.getOperation()))
                .forEach(item -> {
                    // The order's template decides which order item class is built and which
                    // service persists it.
                    TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());

                    try {
                        // A fresh instance means modifyStatus receives only the id, the operation
                        // and the flags set below, not the whole submitted line. newInstance needs
                        // an accessible no-argument constructor, and its checked failures are
                        // rethrown as RuntimeException.
                        IOrderItem tmpItem = templateConf.getOrderItemClass().newInstance();
                        tmpItem.setId(item.getId());
                        tmpItem.setOperation(item.getOperation());
                        //如果是重报价状态，则标记为已重报价
                        if (InquiryQuoteStatus.REQUOTED.getCode().equals(item.getQuotationStatus())) {
                            // Example: a line with status REQUOTED and operation ACCEPTED ends
                            // with isReQuote YES_INT and quotation status AUDITING.
                            tmpItem.setIsReQuote(Constant.YES_INT);
                        }
                        // 并将报价状态改为待审核
                        if (OperationTypeEnum.ACCEPTED.getCode().equals(tmpItem.getOperation()) ||
                                OperationTypeEnum.REFUSED.getCode().equals(tmpItem.getOperation())) {
                            // A pricing operation other than accepted or refused leaves the
                            // quotation status unset on the temporary item.
                            tmpItem.setQuotationStatus(InquiryQuoteStatus.AUDITING.getCode());
                        }
                        templateConf.getOrderItemService().modifyStatus(tmpItem);
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                });

        logger.info("将采购方询价单头状态改成“审批中”状态");
        // Header status changes come after the line writes, so the order is marked auditing only
        // after each pricing line has been updated.
        PurOrder temp = new PurOrder();
        temp.setId(purOrder.getId());
        temp.setAuditStatus(InquiryAuditStatus.AUDITING.getCode());
        invoker.getPurOrderService().modifyObj(temp);
        logger.info("将供应商询价单头状态改成“已冻结”状态");
        // Supplier-side headers are set to frozen and auditing by one example-based update keyed
        // on the purchase order id.
        transformSupOrderToFrozen(purOrder);
        logger.info("提交询价单审核，开启审批流");
        // The workflow's display link opens this order's purchaser page, with %s replaced by the
        // order id.
        String displayPage = String.format("inquiryBillManagerPur?id=%s", purOrder.getId());
        // 流程启动
        ProcessStartVO vo = ProcessStartVO.newInstance("xjdgl", purOrder.getOrderNo(),
                purOrder.getId(), displayPage);
        // ApprovePassListener is attached to the process start request by class, not by instance.
        vo.setListenerClass(ApprovePassListener.class);
        ProcessInstance startProcess = invoker.getWorkFlowService().startProcess(vo);
        // A null instance means the process did not start, and it is reported as a
        // CommonException.
        if (startProcess == null) {
            throw new CommonException("启动审批流程失败");
        }
        // With a blank instance id, the flow id and next approver stay unset and the command still
        // finishes normally.
        if (StringUtils.isNotBlank(startProcess.getProcessInstanceId())) {
            PurOrder tempOrder = new PurOrder();
            tempOrder.setId(purOrder.getId());
            tempOrder.setApproveFlowId(startProcess.getProcessInstanceId());
            List<WorkOrderVo> taskListForProcess = invoker.getWorkFlowService()
                    .findTaskListForProcess(startProcess.getProcessInstanceId());
            // The first returned task's definition name becomes the next approver; an empty task
            // list would throw IndexOutOfBoundsException here.
            tempOrder.setNextApprover(taskListForProcess.get(0).getTaskDefinitionName());
            invoker.getPurOrderService().modifyObj(tempOrder);
        }
        // The only return value is null; callers learn of a failure only through exceptions.
        return null;
    }

    /**
     * Asserts the required header and record fields. It then requires a published order whose
     * header is not unquoted and which has at least one quoted or requoted line.
     */
    private void vaild(PurOrder purOrder, InformationRecord informationRecord) {
        Assert.isNotNull(informationRecord, "信息记录不能为空");
        Assert.isNotNull(purOrder, "询价单信息不能为空");
        Assert.isNotNull(purOrder.getItemList(), "询价单行信息不能为空");
        Assert.isNotBlank(informationRecord.getInformationRecordCategory(), "信息分类不能为空");
        Assert.isNotBlank(informationRecord.getConditionalType(), "条件类型不能为空");
        Assert.isNotBlank(informationRecord.getPurchaseOrganization(), "采购组织不能为空");
        Assert.isNotBlank(informationRecord.getPurchasingGroup(), "采购组不能为空");
        Assert.isNotBlank(informationRecord.getFactoryCode(), "工厂不能为空");
        if (!InquiryOrderStatus.PUBLISHED.getCode().equals(purOrder.getInquiryOrderStatus())) {
            throw new CommonException("只有已发布的询价单才能提交审批");
        }
        // A header quote status of unquoted is rejected even if some lines carry quotes.
        if (InquiryQuoteStatus.UNQUOTED.getCode().equals(purOrder.getQuoteStatus())) {
            throw new CommonException("询价单是未报价，无法提交审批");
        }
        // 询价单下的项目状态是【已报价】或者【已重报价】时，才能提交审批
        long quotedCount = purOrder.getItemList().stream()
                .filter(orderItem -> InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus())
                        || InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus())).count();
        // count is zero when no line is quoted or requoted; an empty item list passes the null
        // assertion above but fails here.
        if (quotedCount <= 0) {
            throw new CommonException("没有已报价的行项目，无法提交审批");
        }
        // 如果项目状态是【已报价】或者【已重报价】，但是没有接受或者拒绝操作的，默认为是拒绝操作
        List<IOrderItem> orderItems = purOrder.getItemList();
        // This changes the caller's item objects in place: a quoted line whose operation is null
        // or anything but ACCEPTED becomes REFUSED, so execute writes it back as refused.
        orderItems.forEach(orderItem -> {
            if ((InquiryQuoteStatus.QUOTED.getCode().equals(orderItem.getQuotationStatus())
                    || InquiryQuoteStatus.REQUOTED.getCode().equals(orderItem.getQuotationStatus()))
                    && (!OperationTypeEnum.ACCEPTED.getCode().equals(orderItem.getOperation()))) {
                orderItem.setOperation(OperationTypeEnum.REFUSED.getCode());
            }
        });
    }

    /**
     * Matches the supplier orders of this purchase order and applies the frozen order status and
     * auditing audit status to them in one call. It reads invoker from the inherited field, not
     * from execute's parameter, so that field must already be set when execute runs.
     */
    private void transformSupOrderToFrozen(PurOrder purOrder) {
        InquirySupOrderExample example = new InquirySupOrderExample();
        example.createCriteria().andPurOrderIdEqualTo(purOrder.getId());
        InquirySupOrder tmp = new InquirySupOrder();
        tmp.setInquiryOrderStatus(InquiryOrderStatus.FROZEN.getCode());
        tmp.setAuditStatus(InquiryAuditStatus.AUDITING.getCode());
        invoker.getInquirySupOrderService().modifyByExample(tmp, example);
    }

}
