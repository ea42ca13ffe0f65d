/*
 * Moves a published inquiry order, and every supplier order whose purOrderId matches it, to the
 * frozen status. An order that is not found, or is in any other status, is left untouched. The
 * command returns null on every path, so callers learn nothing from the result.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;

/**
 * 冻结询价单（报价截止后）：已发布的询价单及其全部供应商询价单改为“已冻结”；其他状态的不动
 */
public class FrozenOrderCommand extends AbstractInquiryCommand<String> {

    private String purOrderId;

    public FrozenOrderCommand(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        Assert.isNotBlank(purOrderId, "询价单id不能为空");
        PurOrder purOrder = invoker.getPurOrderService().queryObjById(purOrderId);
        // An unknown id or a status other than PUBLISHED ends here, so a second call on an already
        // frozen order changes nothing.
        if (purOrder == null || !InquiryOrderStatus.PUBLISHED.getCode().equals(purOrder.getInquiryOrderStatus())) {
            return null;
        }
        // The update object carries only the id and the new status code.
        PurOrder temp = new PurOrder();
        temp.setId(purOrderId);
        temp.setInquiryOrderStatus(InquiryOrderStatus.FROZEN.getCode());
        invoker.getPurOrderService().modifyObj(temp);

        InquirySupOrderExample example = new InquirySupOrderExample();
        example.createCriteria().andPurOrderIdEqualTo(purOrderId);
        InquirySupOrder supOrder = new InquirySupOrder();
        supOrder.setInquiryOrderStatus(InquiryOrderStatus.FROZEN.getCode());
        invoker.getInquirySupOrderService().modifyByExample(supOrder, example);
        return null;
    }
}
