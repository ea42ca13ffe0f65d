/*
 * Writes the prices of selected quote lines back to SAP. The selected rows are grouped by order,
 * each order's pricing detail is loaded, and every order must have passed audit before any line is
 * sent. Lines are then picked from the loaded orders by id and passed to SyncPriceToSapCmd, whose
 * result is returned.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.enumclass.InquiryAuditStatus;
import com.selbelor.base.inquiry.web.vo.OrderItemVo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class BatchSyncPriceToSapCmd extends AbstractInquiryCommand<List<IOrderItem>> {

    /**
     * 需要反写sap的选择行
     */
    private List<OrderItemVo> vos;

    public BatchSyncPriceToSapCmd(List<OrderItemVo> vos) {
        this.vos = vos;
    }

    @Override
    public List<IOrderItem> execute(InquiryCommandInvoker invoker) {
        // Each row needs both an order id and a line id; a single blank value fails the whole
        // call.
        for (OrderItemVo orderItemVo : vos){
            Assert.isNotBlank(orderItemVo.getPurOrderId(), "传入的采购商表头ID为空");
            Assert.isNotBlank(orderItemVo.getItemId(), "传入的采购商表头ID为空");
        }
        // The selection below uses distinct line ids, so a line chosen twice is synced once.
        List<String> itemIdList = vos.stream().map(OrderItemVo::getItemId)
                .filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.toList());
        // Only the group keys are used, which gives one detail load per distinct order id: rows
        // (P1,i1), (P1,i2), (P2,i3) load P1 and P2 once each.
        Map<String, List<OrderItemVo>> group = vos.stream().collect(Collectors.groupingBy(OrderItemVo::getPurOrderId));

        List<PurOrder> orderList = group.keySet().stream().map(purOrderId -> invoker.invoke(
                new ViewPricingDetailCommand(purOrderId))).collect(Collectors.toList());

        //判断所有单据是否都是已审批通过
        for(PurOrder purOrder : orderList){
            // AUDIT_PASS is the status that PricingOrderCommand writes on the header once pricing
            // finishes.
            if (!InquiryAuditStatus.AUDIT_PASS.getCode().equals(purOrder.getAuditStatus())) {
                throw new CommonException(String.format("询价单%s审批还没有通过，不能写入SAP", purOrder.getOrderNo()));
            }
        }
        // A loaded line is kept when its id is in the selected list, whichever row named it.
        List<IOrderItem> itemList = orderList.stream()
                .flatMap(purOrder -> purOrder.getItemList().stream())
                .filter(item -> itemIdList.contains(item.getId())).collect(Collectors.toList());

        // If none of the selected ids match a line of the loaded orders, the call fails here
        // before anything is sent.
        Assert.isNotEmpty(itemList, "传入的数据为空，反写sap失败");
        // 同步至SAP
        SyncPriceToSapCmd syncPriceToSapCmd = new SyncPriceToSapCmd(itemList);
        syncPriceToSapCmd.copyProperties(this);
        return invoker.invoke(syncPriceToSapCmd);
    }
}
