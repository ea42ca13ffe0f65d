/*
 * Loads an inquiry order by id and fills in everything its detail view shows. That covers targets
 * with their ladders, all rows (with ladders for ladder-quoted rows), suppliers, business
 * conditions, purchaser files and supplier files. The template stored on the order supplies the
 * services for targets and rows, and the invoker supplies the rest. setLadders is shared with
 * ViewPricingDetailCommand.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.InquirySupFileExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价单详情：单头，带出物料清单（含阶梯）、全部报价行（阶梯报价的含阶梯）、供应商、商务条件和附件
 */
public class ViewDetailCommand extends AbstractInquiryCommand<PurOrder> {

    private String purOrderId;

    public ViewDetailCommand(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PurOrder execute(InquiryCommandInvoker invoker) {
        Assert.isNotBlank(purOrderId, "询价单id不能为空");
        PurOrder purOrder = invoker.getPurOrderService().queryObjById(purOrderId);
        Assert.isNotNull(purOrder, String.format("询价单[%s]不存在", purOrderId));
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
        Assert.isNotNull(templateConf, "询价单的模板不存在");

        List<ITarget> targetList = templateConf.getTargetService().queryByPurOrderId(purOrderId);
        // A null target list is stored as null. Each target present gets its ladders by target id,
        // one query per target.
        if (targetList != null) {
            targetList.forEach(target -> target.setInquiryQuoteLadders(
                    invoker.getInquiryQuoteLadderService().queryByTargetId(target.getId())));
        }
        purOrder.setTargetList(targetList);
        // Copying into a new list gives a List<IOrderItem> from the row service's result. The
        // ArrayList constructor throws if that result is null.
        List<IOrderItem> itemList = new ArrayList<>(templateConf.getOrderItemService().queryByPurOrderId(purOrderId));
        setLadders(invoker, itemList);
        purOrder.setItemList(itemList);

        purOrder.setInquirySuppliers(invoker.getInquirySupplierService().queryByPurOrderId(purOrderId));
        InquiryBusiConditionExample conditionExample = new InquiryBusiConditionExample();
        conditionExample.createCriteria().andPurOrderIdEqualTo(purOrderId);
        purOrder.setBusiConditions(invoker.getInquiryBusiConditionService().queryAllObjByExample(conditionExample));
        purOrder.setPurFileList(invoker.getInquiryPurFileService().queryByPurOrderId(purOrderId));
        InquirySupFileExample supFileExample = new InquirySupFileExample();
        supFileExample.createCriteria().andPurOrderIdEqualTo(purOrderId);
        purOrder.setSupFileList(invoker.getInquirySupFileService().queryAllObjByExample(supFileExample));
        return purOrder;
    }

    /**
     * 阶梯报价的行带出自己的阶梯
     */
    static void setLadders(InquiryCommandInvoker invoker, List<? extends IOrderItem> itemList) {
        // Rows whose quote type is not ladder quote are left as they are. Each ladder row is
        // changed in place with one ladder query by its own id, so an empty list triggers no
        // query.
        itemList.stream()
                .filter(item -> InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(item.getQuoteType()))
                .forEach(item -> item.setInquiryQuoteLadders(invoker.getInquiryQuoteLadderService().queryByOrderItemId(item.getId())));
    }
}
