/*
 * Purchaser action that creates an unpublished inquiry order from a filled-in PurOrder. It checks
 * that the order and its template exist and fills the order number, type, and purchasing company
 * and user where they are blank. It sets the create date and initial statuses, then inserts the
 * header. saveDetail then saves the targets with their quote ladders, the invited suppliers, the
 * business conditions and, through a sub-command, the attachments, all in the invoker's
 * transaction. The new order's id is returned.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadder;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.enumclass.InquiryLadderBelongType;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 采购方新建询价单（未发布）：保存单头，以及物料清单（含阶梯）、邀请的供应商、商务条件和附件；返回询价单id
 */
public class CreateCommand extends AbstractInquiryCommand<String> {

    /**
     * Rule key passed to GenerateCodeService to draw the next order number.
     */
    private static final String ORDER_NO_GENERATE_CODE = "INQUIRY_ORDER_CODE";

    private PurOrder purOrder;

    public CreateCommand(PurOrder purOrder) {
        this.purOrder = purOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        Assert.isNotNull(purOrder, "询价单信息不能为空");
        Assert.isNotBlank(purOrder.getTemplateId(), "订单的模板id不能为空");
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
        Assert.isNotNull(templateConf, "订单的模板不能为空");
        // A caller-supplied order number is kept; only a blank one is replaced by the next
        // generated code.
        if (StringUtils.isBlank(purOrder.getOrderNo())) {
            purOrder.setOrderNo(invoker.getGenerateCodeService().getNextCode(ORDER_NO_GENERATE_CODE));
        }
        // A blank type defaults to the template's name.
        if (StringUtils.isBlank(purOrder.getType())) {
            purOrder.setType(templateConf.getName());
        }
        // The company is filled from the command context only when the context has one and the
        // order has no company id. Id and name are set together so they match.
        if (getPurCompany() != null && StringUtils.isBlank(purOrder.getPurCompanyId())) {
            purOrder.setPurCompanyId(getPurCompany().getId());
            purOrder.setPurCompanyName(getPurCompany().getCompanyName());
        }
        if (getPurUser() != null && StringUtils.isBlank(purOrder.getPurUserId())) {
            purOrder.setPurUserId(getPurUser().getId());
            purOrder.setPurUserName(getPurUser().getNickName());
        }
        // The create date and the three statuses are always overwritten, whatever the caller sent.
        purOrder.setCreateDate(new Date());
        purOrder.setInquiryOrderStatus(InquiryOrderStatus.UNPUBLISHED.getCode());
        purOrder.setQuoteStatus(InquiryQuoteStatus.UNQUOTED.getCode());
        purOrder.setAuditStatus(InquiryAuditStatus.UNAUDITED.getCode());
        // The return value and saveDetail both read purOrder.getId() after this insert, so the id
        // must be set by then.
        invoker.getPurOrderService().addObj(purOrder);
        saveDetail(this, purOrder, templateConf);
        return purOrder.getId();
    }

    /**
     * 保存询价单的物料清单（含阶梯）、供应商、商务条件和附件；修改询价单时先删掉旧的再调用
     */
    static void saveDetail(AbstractInquiryCommand<?> cmd, PurOrder purOrder, TemplateConf templateConf) {
        // The invoker is taken from the command, so the command must have gone through invoke or
        // copyProperties before this is called.
        InquiryCommandInvoker invoker = cmd.getInvoker();
        // A null target list is replaced on the order itself, so later code can loop over it
        // without a null check.
        if (purOrder.getTargetList() == null) {
            purOrder.setTargetList(new ArrayList<>());
        }
        List<ITarget> targetList = purOrder.getTargetList();
        for (int i = 0; i < targetList.size(); i++) {
            ITarget target = targetList.get(i);
            target.setPurOrderId(purOrder.getId());
            if (StringUtils.isBlank(target.getTemplateId())) {
                target.setTemplateId(purOrder.getTemplateId());
            }
            // A missing sort number takes the 1-based position: the third target with no sortNo
            // gets 3, while targets that already have one keep it.
            if (target.getSortNo() == null) {
                target.setSortNo(i + 1);
            }
        }
        // Ladders below read target.getId(), so the targets must be saved first and carry their
        // ids after this call.
        templateConf.getTargetService().addAll(targetList);
        List<InquiryQuoteLadder> ladderList = new ArrayList<>();
        targetList.stream().filter(target -> CollectionUtils.isNotEmpty(target.getInquiryQuoteLadders()))
                .forEach(target -> target.getInquiryQuoteLadders().forEach(ladder -> {
                    // Clearing the id makes each ladder a new row even if it came from an earlier
                    // order. Each ladder is tied to its target and marked as created by the
                    // purchaser side.
                    ladder.setId(null);
                    ladder.setBelongType(InquiryLadderBelongType.BELONG_TO_TARGET.getCode());
                    ladder.setTargetId(target.getId());
                    ladder.setCreateCompanyType("PUR");
                    ladderList.add(ladder);
                }));
        // Ladders from all targets are saved in one call; the list may be empty.
        invoker.getInquiryQuoteLadderService().addAll(ladderList);

        // Suppliers are passed with the order id, and the supplier service links them to the
        // order.
        invoker.getInquirySupplierService().addAll(purOrder.getId(), purOrder.getInquirySuppliers());

        // Business conditions are saved only when present, each stamped with the order id and the
        // order's template id.
        if (CollectionUtils.isNotEmpty(purOrder.getBusiConditions())) {
            purOrder.getBusiConditions().forEach(condition -> {
                condition.setPurOrderId(purOrder.getId());
                condition.setTemplateConfId(purOrder.getTemplateId());
            });
            invoker.getInquiryBusiConditionService().addAll(purOrder.getBusiConditions());
        }

        // Attachments are saved by a sub-command that shares this command's invoker and context,
        // so running it through invoke keeps it in the same transaction.
        CreateInquiryPurFileCommand fileCommand = new CreateInquiryPurFileCommand(purOrder);
        fileCommand.copyProperties(cmd);
        invoker.invoke(fileCommand);
    }
}
