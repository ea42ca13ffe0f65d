/*
 * Replaces the content of an unpublished inquiry order and returns its id. It checks the stored
 * order and writes the new header. It then deletes the order's target ladders, targets, suppliers,
 * business conditions and purchaser files, and CreateCommand.saveDetail writes the detail carried
 * by the passed order. Deletion must come first. The ladders must go before the targets, because
 * the ladder criteria are built from the ids of the targets still stored.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.InquiryPurFileExample;
import com.selbelor.base.inquiry.entity.InquiryQuoteLadderExample;
import com.selbelor.base.inquiry.entity.InquirySupplierExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryLadderBelongType;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * 采购方修改未发布的询价单：更新单头，物料清单（含阶梯）、供应商、商务条件和附件整体换成传入的；返回询价单id
 */
public class ModifyCommand extends AbstractInquiryCommand<String> {

    private PurOrder purOrder;

    public ModifyCommand(PurOrder purOrder) {
        this.purOrder = purOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        Assert.isNotNull(purOrder, "询价单信息不能为空");
        Assert.isNotBlank(purOrder.getId(), "询价单id不能为空");
        PurOrder stored = invoker.getPurOrderService().queryObjById(purOrder.getId());
        Assert.isNotNull(stored, String.format("询价单[%s]不存在", purOrder.getId()));
        // Any status other than UNPUBLISHED is rejected, with the stored order number in the
        // message.
        if (!InquiryOrderStatus.UNPUBLISHED.getCode().equals(stored.getInquiryOrderStatus())) {
            throw new CommonException(String.format("只有未发布的询价单才能修改，请检查询价单[%s]", stored.getOrderNo()));
        }
        // A null template id on the input is filled from the stored order, so the header update
        // and saveDetail both use the stored template. A non-null id is taken as given.
        if (purOrder.getTemplateId() == null) {
            purOrder.setTemplateId(stored.getTemplateId());
        }
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
        Assert.isNotNull(templateConf, "订单的模板不能为空");
        invoker.getPurOrderService().modifyObj(purOrder);

        String purOrderId = purOrder.getId();
        List<ITarget> oldTargetList = templateConf.getTargetService().queryByPurOrderId(purOrderId);
        // With no old targets the ladder delete is skipped, which also avoids building an IN
        // criterion from an empty id list.
        if (CollectionUtils.isNotEmpty(oldTargetList)) {
            InquiryQuoteLadderExample ladderExample = new InquiryQuoteLadderExample();
            ladderExample.createCriteria().andBelongTypeEqualTo(InquiryLadderBelongType.BELONG_TO_TARGET.getCode())
                    .andTargetIdIn(oldTargetList.stream().map(ITarget::getId).collect(Collectors.toList()));
            invoker.getInquiryQuoteLadderService().deleteByExample(ladderExample);
        }
        templateConf.getTargetService().deleteObjByPurOrderId(purOrderId);
        InquirySupplierExample supplierExample = new InquirySupplierExample();
        supplierExample.createCriteria().andPurOrderIdEqualTo(purOrderId);
        invoker.getInquirySupplierService().deleteByExample(supplierExample);
        InquiryBusiConditionExample conditionExample = new InquiryBusiConditionExample();
        conditionExample.createCriteria().andPurOrderIdEqualTo(purOrderId);
        invoker.getInquiryBusiConditionService().deleteByExample(conditionExample);
        InquiryPurFileExample fileExample = new InquiryPurFileExample();
        fileExample.createCriteria().andPurOrderIdEqualTo(purOrderId);
        invoker.getInquiryPurFileService().deleteByExample(fileExample);

        // The passed order, now holding a template id, is the source of the new rows.
        CreateCommand.saveDetail(this, purOrder, templateConf);
        return purOrderId;
    }
}
