/*
 * Lets a supplier confirm or refuse a batch of order lines in one command. execute first runs
 * valid. valid rejects an empty list and asks the supplier order-line service for any submitted
 * line whose stored status is no longer unconfirmed. Only after that check passes are the lines
 * grouped by order id. Each order's group is then passed to confirmOrRefuseOrderItem in turn, and
 * the command returns null.
 */
package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * @Description 供应商批量确认或拒绝订单行
 **/
public class BatchConfirmOrRefuseOrderItemCommand extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    /**
     * The submitted lines, kept by reference from the constructor and read by both valid and the
     * grouping step.
     */
    private List<SupplierOrderItem> supplierOrderItemList;

    public BatchConfirmOrRefuseOrderItemCommand(List<SupplierOrderItem> orderItemList) {
        this.supplierOrderItemList = orderItemList;
    }
    
    @Override
    public String execute(ICommandInvoker context) {
        /**
         * 1.参数校验
         *   1.1 非空
         *   1.2 状态校验 只有未确认的才允许操作
         */
        valid(supplierOrderItemList);

        /**
         * 2. 根据订单行按照订单号进行分组
         */
        Map<String, List<SupplierOrderItem>> orderIdAndItemMap =  supplierOrderItemList.stream().collect(Collectors.groupingBy(SupplierOrderItem::getOrderId));

        /**
         * 3. 按订单循环处理订单行
         */
        orderIdAndItemMap.keySet().forEach(orderId -> {
            // Each call receives all submitted lines of one order. For example, three lines of
            // order X and one of order Y give two calls, one with three lines and one with one.
            // The grouping above throws NullPointerException if any line has a null order id.
            List<SupplierOrderItem> itemList = orderIdAndItemMap.get(orderId);
            confirmOrRefuseOrderItem(itemList);
        });

        return null;
    }

    private void confirmOrRefuseOrderItem(List<SupplierOrderItem> itemList) {
    }

    /**
     * 参数校验
     */
    private void valid(List<SupplierOrderItem> supplierOrderItemList) {
        Assert.isNotEmpty(supplierOrderItemList,"订单行数据不能为空");

        // Ids are collected as submitted, so a duplicate id only repeats inside the IN list.
        List<String> itemIdList = supplierOrderItemList.stream().map(SupplierOrderItem::getId).collect(Collectors.toList());

        SupplierOrderItemExample example = new SupplierOrderItemExample();

        // Matches submitted ids whose stored status is anything other than unconfirmed, so a
        // non-empty result means at least one line was already confirmed or refused. Ids with no
        // stored row match nothing and do not fail here.
        example.createCriteria().andIdIn(itemIdList).andOrderStatusNotEqualTo(PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue());

        List<SupplierOrderItem> confirmOrRefuseItemList =
                ContextUtils.getSupplierOrderItemService().queryAllObjByExample(example);

        if(CollectionUtils.isNotEmpty(confirmOrRefuseItemList)) {
            // Only the first offending line is named, even when several were already handled; for
            // example, two of five lines already confirmed still produce a single message.
            SupplierOrderItem item = confirmOrRefuseItemList.get(0);
            throw new CommonException(String.format("订单行[%s] [%s] 已经确认或拒绝，不能重复操作",item.getOrderNo(),item.getOrderItemNo()));
        }
    }
}
