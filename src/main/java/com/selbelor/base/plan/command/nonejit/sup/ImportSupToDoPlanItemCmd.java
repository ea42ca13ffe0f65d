/*
 * Validates imported supplier delivery plan rows, pads their order item numbers, and groups them
 * by purchase order number. For each order it loads the supplier order and picks a follow-up
 * command by the order's confirmation status. Refused or partly refused orders abort the import
 * with an error. Confirmed orders go to ImportSupPlanForConfirmedOrderCmd and unconfirmed ones to
 * ImportSupForUnConfirmOrderCmd, each after copying this command's properties; any other status is
 * passed over without action.
 */
package com.selbelor.base.plan.command.nonejit.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class ImportSupToDoPlanItemCmd extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    private List<SupDeliveryPlanItem> supDeliveryPlanItemList;

    public ImportSupToDoPlanItemCmd(List<SupDeliveryPlanItem> planItems) {
        supDeliveryPlanItemList = planItems;
    }

    @Override
    public String execute(ICommandInvoker context) {
        // Validation must come first: it rejects blank order numbers, which would otherwise reach
        // groupingBy as keys, and it pads item numbers in place before the rows are handed on.
        valid(supDeliveryPlanItemList);

        Map<String, List<SupDeliveryPlanItem>> orderNoAndPlanList = supDeliveryPlanItemList.stream()
                .collect(Collectors.groupingBy(SupDeliveryPlanItem::getPurOrderNo));

        Set<String> orderNoList = orderNoAndPlanList.keySet();

        // Orders are handled one after another; an exception for one order ends the loop, so
        // orders later in the map's iteration order are not imported.
        orderNoList.forEach(orderNo -> {
            importPlanItemForOrder(orderNo, orderNoAndPlanList.get(orderNo));
        });

        // The result carries no data; callers always get null.
        return null;
    }

    private void importPlanItemForOrder(String orderNo, List<SupDeliveryPlanItem> list) {

        SupplierOrder order = queryByOrdreNo(orderNo);

        // A refused order is rejected before any sub-command runs for it.
        if (PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue().equals(order.getOrderStatus()) ||
                PurchaseOrderConfirmStatusEnum.PART_REFUSE.getValue().equals(order.getOrderStatus())) {
            throw new CommonException(String.format("订单[%s]已经回签给采购方，请在采购方回复后再变更", orderNo));
        }

        if (PurchaseOrderConfirmStatusEnum.CONFIRM.getValue().equals(order.getOrderStatus())) {
            ImportSupPlanForConfirmedOrderCmd cmd = new ImportSupPlanForConfirmedOrderCmd(order, list);
            cmd.copyProperties(this);
            context.invoke(cmd);
        }

        if (PurchaseOrderConfirmStatusEnum.UNCONFIRM.getValue().equals(order.getOrderStatus())) {
            ImportSupForUnConfirmOrderCmd cmd = new ImportSupForUnConfirmOrderCmd(order, list);
            cmd.copyProperties(this);
            context.invoke(cmd);
        }

    }

    private SupplierOrder queryByOrdreNo(String orderNo) {
        SupplierOrderExample example = new SupplierOrderExample();
        example.createCriteria().andOrderNoEqualTo(orderNo);

        List<SupplierOrder> orderList = ContextUtils.getSupplierOrderService().queryAllObjByExample(example);
        Assert.isNotEmpty(orderList, String.format("订单[%s]不存在", orderNo));
        // If several orders share the number, the first returned row is used.
        return orderList.get(0);
    }

    private void valid(List<SupDeliveryPlanItem> planItems) {
        Assert.isNotEmpty(planItems, "导入的数据不能为空");
        for (SupDeliveryPlanItem planItem : planItems) {
            Assert.isNotBlank(planItem.getPurOrderNo(), "订单号不能为空");
            Assert.isNotBlank(planItem.getPurOrderItemNo(), "订单项目号不能为空");
            Assert.isNotNull(planItem.getDeliveryDate(), "实际交货日期不能为空");
            Assert.isNotNull(planItem.getDeliveryQuantity(), "送货数量不能为空");

            // Only negative quantities are rejected: a quantity of 0 passes, while -1 throws.
            if (BigDecimal.ZERO.compareTo(planItem.getDeliveryQuantity()) > 0) {
                throw new CommonException(
                        String.format("订单[%s][%s] 送货数量小于0", planItem.getPurOrderNo(),
                                planItem.getPurOrderItemNo()));
            }
            // Pads to five characters with leading zeros, e.g. "10" becomes "00010"; values of
            // five or more characters stay as they are.
            planItem.setPurOrderItemNo(StringUtils.leftPad(planItem.getPurOrderItemNo(), 5, "0"));

        }
    }

}
