/*
 * Marks one supplier order line as confirmed and mirrors that confirmation onto the purchase order
 * line with the same id. execute updates the given supplier line in place, clearing its three
 * refusal flags and stamping the acting supplier user and the update time. It then saves a new
 * purchase-line record that carries only the id and the changed fields. Both rows get the same
 * timestamp and remark.
 */
package com.selbelor.base.purchase.command.order.sup;

import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.utils.ChangeTypeEnum;
import com.selbelor.base.purchase.utils.IsRefuseStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderConfirmStatusEnum;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ConfirmOrderItemCommand extends AbstractCommand<String> {

    private static final long serialVersionUID = 1L;

    private SupplierOrderItem supplierOrderItem;

    private SupplierOrder supplierOrder;

    public ConfirmOrderItemCommand(SupplierOrderItem supplierOrderItem,SupplierOrder supplierOrder){

        this.supplierOrderItem = supplierOrderItem;
        this.supplierOrder = supplierOrder;
    }

    @Override
    public String execute(ICommandInvoker context) {
        // Both asserts run before any write, so a line without an id leaves both tables unchanged.
        Assert.isNotNull(supplierOrderItem);
        Assert.isNotBlank(supplierOrderItem.getId(),"订单行Id不能为空");
        // A single timestamp is taken so the supplier and purchase rows carry identical update
        // times.
        Date now = new Date();

        // 订单行数据改为已确认
        supplierOrderItem.setOrderStatus(PurchaseOrderConfirmStatusEnum.CONFIRM.getValue()); //订单行状态 已确认
        // Resets the change marker to the old-item value, the same value the purchase line
        // receives below.
        supplierOrderItem.setHaveChange(ChangeTypeEnum.OLD_ITEM.getValue());

        supplierOrderItem.setIsRefuseDeliveredDate(IsRefuseStatusEnum.NO_REFUSE.getValue());

        supplierOrderItem.setIsRefusePrice(IsRefuseStatusEnum.NO_REFUSE.getValue());

        supplierOrderItem.setIsRefuseQuantity(IsRefuseStatusEnum.NO_REFUSE.getValue());

        // The user fields are filled only when a supplier user is present; otherwise the values
        // already on the line object are kept.
        if(getSupUser() != null){
            supplierOrderItem.setSupUserId(getSupUser().getId());
            supplierOrderItem.setSupUserName(getSupUser().getNickName());
        }

        supplierOrderItem.setUpdateTime(now);

        // A null or whitespace-only remark becomes an empty string before the save; a non-blank
        // remark is written as submitted.
        if(StringUtils.isBlank(supplierOrderItem.getSupRemark())){
            supplierOrderItem.setSupRemark("");
        }
        // Saved before the purchase record is built, which reads the confirmed status from this
        // same object.
        ContextUtils.getSupplierOrderItemService().modifyObj(supplierOrderItem);



        // 采购订单行改为已确认
        PurchaseOrderItem recordItem = new PurchaseOrderItem();
        recordItem.setId(supplierOrderItem.getId());
        recordItem.setOrderStatus(supplierOrderItem.getOrderStatus()); //订单行状态 已确认
        recordItem.setHaveChange(ChangeTypeEnum.OLD_ITEM.getValue());

        recordItem.setIsRefuseDeliveredDate(IsRefuseStatusEnum.NO_REFUSE.getValue()); //取消拒绝交货日期

        recordItem.setIsRefusePrice(IsRefuseStatusEnum.NO_REFUSE.getValue()); //取消拒绝价格

        recordItem.setIsRefuseQuantity(IsRefuseStatusEnum.NO_REFUSE.getValue()); //取消拒绝数量

        if(getSupUser() != null){ //获取登录用户信息
            recordItem.setSupUserId(getSupUser().getId());
            recordItem.setSupUserName(getSupUser().getNickName());
        }

        recordItem.setUpdateTime(now);

        // Mirrors the supplier remark already normalised above, so both rows end up with the same
        // remark text.
        if(StringUtils.isBlank(supplierOrderItem.getSupRemark())){
            recordItem.setSupRemark("");

        }else {
            recordItem.setSupRemark(supplierOrderItem.getSupRemark());
        }
        ContextUtils.getPurchaseOrderItemService().modifyObj(recordItem);
        return null;
    }
}
