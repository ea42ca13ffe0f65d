/*
 * Prices whole inquiry orders by id in two phases. First it rejects the whole batch if any order
 * found has an audit status other than UNAUDITED. It then loads each order's pricing detail in
 * parallel through ViewPricingDetailCommand, and finally runs PricingOrderCommand on each loaded
 * order, one after another.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.PurOrderExample;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;

import java.util.List;
import java.util.stream.Collectors;

public class BatchPricingOrderCommand extends AbstractInquiryCommand<String> {

    private List<String> ids;

    public BatchPricingOrderCommand(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        PurOrderExample example = new PurOrderExample();
        example.createCriteria().andIdIn(ids);
        List<PurOrder> purOrders = invoker.getPurOrderService().queryAllObjByExample(example);
        // The loop either continues or throws, so it never prices anything itself. Ids with no
        // matching order are simply absent from this list and skip the check.
        for (PurOrder purOrder : purOrders) {
            if (InquiryAuditStatus.UNAUDITED.getCode().equals(purOrder.getAuditStatus())){
                continue;
            }
            throw new CommonException(String.format("询价单[%s],已经定价，不用重复定价", purOrder.getOrderNo()));
        }
        // 填充询价单数据详情
        List<PurOrder> completePurOrderList = ids.parallelStream()
                .map(purOrderId -> {
                    // One detail load runs for each entry of ids as given, not for each order
                    // found, so a duplicated id is loaded and priced twice.
                    ViewPricingDetailCommand command =  new ViewPricingDetailCommand(purOrderId);
                    command.copyProperties(this);
                    return invoker.invoke(command);
                })
                .collect(Collectors.toList());

        // Pricing runs sequentially in the order of ids, because collect keeps encounter order
        // even for a parallel stream.
        completePurOrderList.forEach(completePurOrder -> {
            PricingOrderCommand cmd = new PricingOrderCommand(completePurOrder);
            cmd.copyProperties(this);
            invoker.invoke(cmd);
        });

        return null;
    }

}
