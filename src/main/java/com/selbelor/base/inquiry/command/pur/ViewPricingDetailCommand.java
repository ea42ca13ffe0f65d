/*
 * Loads an inquiry order for pricing. It attaches only the rows from the row service's
 * published-item query, ladders for the ladder-quoted rows, and the business conditions. Unlike
 * ViewDetailCommand, it does not load targets, suppliers or files.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;

import java.util.ArrayList;
import java.util.List;

/**
 * 定价用的询价单详情：单头，带出供应商已报过价的行（阶梯报价的含阶梯）和商务条件
 */
public class ViewPricingDetailCommand extends AbstractInquiryCommand<PurOrder> {

    private String purOrderId;

    public ViewPricingDetailCommand(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    @Override
    public PurOrder execute(InquiryCommandInvoker invoker) {
        Assert.isNotBlank(purOrderId, "询价单id不能为空");
        PurOrder purOrder = invoker.getPurOrderService().queryObjById(purOrderId);
        Assert.isNotNull(purOrder, String.format("询价单[%s]不存在", purOrderId));
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
        Assert.isNotNull(templateConf, "询价单的模板不存在");

        // The copy turns the row service's result into a List<IOrderItem> that setLadders can
        // change in place and the order can hold.
        List<IOrderItem> itemList = new ArrayList<>(templateConf.getOrderItemService().queryPublishedItemByPurOrderId(purOrderId));
        ViewDetailCommand.setLadders(invoker, itemList);
        purOrder.setItemList(itemList);

        InquiryBusiConditionExample conditionExample = new InquiryBusiConditionExample();
        conditionExample.createCriteria().andPurOrderIdEqualTo(purOrderId);
        // Conditions are matched by purOrderId only, so the conditions of all suppliers on the
        // order come back together.
        purOrder.setBusiConditions(invoker.getInquiryBusiConditionService().queryAllObjByExample(conditionExample));
        return purOrder;
    }
}
