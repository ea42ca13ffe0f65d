/*
 * Records a supplier's refusal of one order line. The supplier-side item is checked first, then
 * stamped with the current supplier user and one shared timestamp and saved. After that, a
 * separate purchase-side item carrying the same id is built, marked fully refused and saved. The
 * supplier record is always written before the purchase record. The supplier order is read only
 * for the purchaser's user id and name.
 */
package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.ChangeTypeEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 供应商拒绝订单项
 */
public class RefuseOrderItemCommand extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    private SupplierOrderItem supplierOrderItem;
    /**
     * Read only for the purchaser user id and name copied onto the purchase-side record.
     */
    private SupplierOrder supplierOrder;

    public RefuseOrderItemCommand(SupplierOrderItem supplierOrderItem, SupplierOrder supplierOrder) {
        this.supplierOrderItem = supplierOrderItem;
        this.supplierOrder = supplierOrder;
    }

    @Override
    public String execute(final ICommandInvoker context) {
        // Validation runs before any field is changed, so an item it rejects is never stamped or
        // saved.
        this.valid(supplierOrderItem);

        // One timestamp shared by both records, so their update times match exactly.
        Date refuseDate = new Date();
        supplierOrderItem.setUpdateTime(new Date());
        supplierOrderItem.setSupUserId(this.getSupUser().getId());
        supplierOrderItem.setSupUserName(this.getSupUser().getNickName());
        supplierOrderItem.setUpdateTime(refuseDate);
        supplierOrderItem.setHaveChange(ChangeTypeEnum.OLD_ITEM.getValue());

        // A null or whitespace-only remark is stored as an empty string on both records, never as
        // null.
        if (StringUtils.isBlank(supplierOrderItem.getSupRemark()))
            supplierOrderItem.setSupRemark("");

        // 更新供应商方订单项记录
        ContextUtils.getSupplierOrderItemService().modifyObj(supplierOrderItem);

        // 采购方订单记录更新
        PurchaseOrderItem recordItem = new PurchaseOrderItem();
        // The purchase-side item is built fresh rather than loaded; only the id copied below links
        // it to the supplier item, so the two records must share that id.
        recordItem.setSupRemark(supplierOrderItem.getSupRemark());
        // Status is set to fully refused whatever mix of refuse flags is present.
        recordItem.setOrderStatus(PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue());
        recordItem.setSupUserId(this.getSupUser().getId());
        recordItem.setSupUserName(this.getSupUser().getNickName());
        recordItem.setUpdateTime(refuseDate);

        recordItem.setId(supplierOrderItem.getId());
        // The three refuse flags (delivery date, price, quantity) are copied unchanged, so the
        // purchase side sees which aspects were refused.
        recordItem.setIsRefuseDeliveredDate(supplierOrderItem.getIsRefuseDeliveredDate());
        recordItem.setIsRefusePrice(supplierOrderItem.getIsRefusePrice());
        recordItem.setIsRefuseQuantity(supplierOrderItem.getIsRefuseQuantity());
        recordItem.setPurUserId(supplierOrder.getPurUserId());
        recordItem.setPurUserName(supplierOrder.getPurUserName());
        recordItem.setHaveChange(ChangeTypeEnum.OLD_ITEM.getValue());

        if (StringUtils.isBlank(supplierOrderItem.getSupRemark()))
            recordItem.setSupRemark("");
        else
            recordItem.setSupRemark(supplierOrderItem.getSupRemark());
        ContextUtils.getPurchaseOrderItemService().modifyObj(recordItem);

        // Always returns null; callers get no result value.
        return null;
    }

    private void valid(SupplierOrderItem supplierOrderItem) {
        Assert.isNotNull(supplierOrderItem);

        Assert.isNotBlank(supplierOrderItem.getId(), "订单行Id不能为空");
        // Order number is required.
        Assert.isNotBlank(supplierOrderItem.getOrderNo(), "订单行中，订单号不能为空");
        Assert.isNotBlank(supplierOrderItem.getId(), "订单行中，订单行号不能为空");

        // Quantity and delivery date cannot both be refused: quantity YES with date YES throws,
        // naming the item's line number, while quantity YES alone passes.
        if (Constant.YES_INT.equals(supplierOrderItem.getIsRefuseQuantity()) && Constant.YES_INT.equals(supplierOrderItem.getIsRefuseDeliveredDate())) {
            throw new CommonException(String.format("订单行 [%s] 已拒绝数量，交期无法确认。不需要再拒绝交期", supplierOrderItem.getOrderItemNo()));
        }

        // 如果是已删除订单，拒绝相关项有提示
        if (Constant.NO_INT.equals(supplierOrderItem.getIsEnable()) && PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue().equals(supplierOrderItem.getOrderStatus())) {
            // For a disabled item already fully refused, the first set flag in the order date,
            // price, quantity picks the message; with no flag set the check passes. This runs
            // before the closed check, so an item both disabled and closed gets the deleted
            // message.
            if (Constant.YES_INT.equals(supplierOrderItem.getIsRefuseDeliveredDate())) {
                throw new CommonException(String.format("订单行 [%s] 已经被删除，不能拒绝交期", supplierOrderItem.getOrderItemNo()));
            } else if (Constant.YES_INT.equals(supplierOrderItem.getIsRefusePrice())) {
                throw new CommonException(String.format("订单行 [%s] 已经被删除，不能拒绝价格", supplierOrderItem.getOrderItemNo()));
            } else if (Constant.YES_INT.equals(supplierOrderItem.getIsRefuseQuantity())) {
                throw new CommonException(String.format("订单行 [%s] 已经被删除，不能拒绝数量", supplierOrderItem.getOrderItemNo()));
            }
        }

        // 如果是已经关闭的订单，拒绝相关项有提示
        if ("Y".equals(supplierOrderItem.getFinishFlag()) && PurchaseOrderConfirmStatusEnum.ALL_REFUSE.getValue().equals(supplierOrderItem.getOrderStatus())) {
            // Same rule for an item whose finish flag is "Y", reported as closed.
            if (Constant.YES_INT.equals(supplierOrderItem.getIsRefuseDeliveredDate())) {
                throw new CommonException(String.format("订单行 [%s] 已经被关闭，不能拒绝交期", supplierOrderItem.getOrderItemNo()));
            } else if (Constant.YES_INT.equals(supplierOrderItem.getIsRefusePrice())) {
                throw new CommonException(String.format("订单行 [%s] 已经被关闭，不能拒绝价格", supplierOrderItem.getOrderItemNo()));
            } else if (Constant.YES_INT.equals(supplierOrderItem.getIsRefuseQuantity())) {
                throw new CommonException(String.format("订单行 [%s] 已经被关闭，不能拒绝数量", supplierOrderItem.getOrderItemNo()));
            }
        }
    }
}
