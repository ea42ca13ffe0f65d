/*
 * Sets a new material code on one target of an inquiry order and copies the code to every line of
 * that order linked to the target. The target and each line are saved through the services of the
 * order's template configuration. Throws when an argument is blank or the target is not among the
 * order's targets.
 */
package com.selbelor.base.inquiry.command.pur;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class UpdateMaterialCodeCmd extends AbstractInquiryCommand<String> {
    private String targetId;

    private String materialCode;

    private String orderId;

    public UpdateMaterialCodeCmd(String targetId, String materialCode, String orderId) {
        this.targetId = targetId;
        this.materialCode = materialCode;
        this.orderId = orderId;
    }

    @Override
    public String execute(InquiryCommandInvoker invoker) {
        Assert.isNotBlank(orderId, "订单Id不能为空");
        Assert.isNotBlank(targetId, "targetId不能为空");
        Assert.isNotBlank(materialCode, "物料编码不能为空");
        PurOrder order = invoker.getPurOrderService().queryObjById(orderId);
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(order.getTemplateId());
        // The target is searched only among this order's own targets, so an id that belongs to
        // another order is rejected with an exception instead of being updated.
        List<ITarget> targetList = templateConf.getTargetService().queryByPurOrderId(orderId);
        ITarget target = targetList.stream().filter(tmp -> tmp.getId().equals(targetId)).findAny().orElse(null);
        if (target == null) {
            throw new CommonException("找不到该物料");
        }
        target.setMaterialCode(materialCode);
        templateConf.getTargetService().modifyStatus(target);
        List<IOrderItem> itemList = templateConf.getOrderItemService().queryByPurOrderId(orderId);
        // Only lines of this order whose target id equals targetId receive the new code; other
        // lines of the order keep theirs.
        itemList = itemList.stream().filter(item -> item.getTargetId().equals(targetId))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(itemList)) {
            for (IOrderItem iOrderItem : itemList) {
                iOrderItem.setMaterialCode(materialCode);
                templateConf.getOrderItemService().modifyStatus(iOrderItem);
            }
        }
        // Always returns null, so success is signalled only by the absence of an exception.
        return null;
    }
}
