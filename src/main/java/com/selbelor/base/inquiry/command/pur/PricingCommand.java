/*
 * Prices each accepted row of the passed order. It picks a unit price, multiplies it by the
 * purchasing quantity, and writes the rounded total onto the passed row and, through the
 * template's row service, to storage. Rows that are not accepted, or that lack a price or a
 * quantity, keep their total. The command returns null.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteLadderType;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;

import java.math.BigDecimal;

/**
 * 计算采方总价：采购方接受的每一行，合计金额 = 单价 × 采购数量（保留两位小数），写回报价行。
 * 阶梯报价的单价取该行阶梯中的最低价。
 */
public class PricingCommand extends AbstractInquiryCommand<String> {

    private PurOrder purOrder;

    public PricingCommand(PurOrder purOrder) {
        this.purOrder = purOrder;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        Assert.isNotNull(purOrder, "询价单信息不能为空");
        Assert.isNotNull(purOrder.getItemList(), "询价单行信息不能为空");
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(purOrder.getTemplateId());
        Assert.isNotNull(templateConf, "询价单的模板不存在");
        for (IOrderItem item : purOrder.getItemList()) {
            if (!OperationTypeEnum.ACCEPTED.getCode().equals(item.getOperation())) {
                continue;
            }
            // Ladder-quoted rows take the lowest ladder price, looked up by row id. Other rows use
            // the untaxed unit price on the row itself.
            BigDecimal unitPrice = InquiryQuoteLadderType.LADDER_QUOTE.getCode().equals(item.getQuoteType())
                    ? invoker.getInquiryQuoteLadderService().queryLowestPriceForItem(item.getId())
                    : item.getUntaxedUnitPrice();
            if (unitPrice == null || item.getPurchasingNum() == null) {
                continue;
            }
            // Rounds half-up to two places: 12.345 × 3 = 37.035 becomes 37.04.
            item.setTotalAmount(unitPrice.multiply(item.getPurchasingNum()).setScale(2, BigDecimal.ROUND_HALF_UP));
            try {
                // A new instance of the template's row class carries only the id and total to
                // modifyStatus. Reflection failures are rethrown unchecked.
                IOrderItem tmpItem = templateConf.getOrderItemClass().newInstance();
                tmpItem.setId(item.getId());
                tmpItem.setTotalAmount(item.getTotalAmount());
                templateConf.getOrderItemService().modifyStatus(tmpItem);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
