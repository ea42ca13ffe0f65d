/*
 * Converts a list of materials into unsaved order items for one template, keeping the order of the
 * materials. For each material, the template's target class is instantiated through its
 * no-argument constructor and filled from the material. That target then builds an instance of the
 * template's order item class. When the template enables order item details, a detail object is
 * also created and built from the item.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.material.entity.Material;

import java.util.List;
import java.util.stream.Collectors;

public class PreviewOrderItemCommand extends AbstractInquiryCommand<List<IOrderItem>> {


    private String templateId;

    private List<Material> materialList;

    public PreviewOrderItemCommand(String templateId, List<Material> materialList) {
        this.templateId = templateId;
        this.materialList = materialList;
    }



    @Override
    @SuppressWarnings("rawtypes")
	public List<IOrderItem> execute(InquiryCommandInvoker invoker) {
        Assert.isNotBlank(templateId, "模板id不能为空");
        Assert.isNotEmpty(materialList, "物料不能为空");
        TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(templateId);
        // The class is used through its no-argument constructor and cast to ITarget; a class that
        // is not an ITarget raises ClassCastException, which the catch below does not handle.
        final Class<?> clazz = templateConf.getTargetClass();
        List<IOrderItem> itemList = materialList.stream()
                .map(material -> {
                    ITarget target = null;
                    try {
                        target = (ITarget) clazz.newInstance();
                        target.buildFromMaterial(templateId, material);
                        return target;
                    } catch (InstantiationException | IllegalAccessException e) {
                        // Only instantiation and access failures become a CommonException naming
                        // the configured class.
                        throw new CommonException(String.format("转成询价单物料出错,不存在类[%s]", templateConf.getTargetClassName()), e);
                    }
                }).map(target -> {
                    final Class<? extends IOrderItem> orderItemCls = templateConf.getOrderItemClass();
                    IOrderItem orderItem = null;
                    try {
                        orderItem = orderItemCls.newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    // The item is built from the target alone; both of the first two arguments are
                    // passed as null.
                    orderItem.build(null, null, target);
                    if (!Constant.YES_INT.equals(templateConf.getIsOrderItemDetailEnable())) {
                        return orderItem;
                    }
                    IOrderItemDetail detail = null;
                    try {
                        // The detail class comes from the template's order item detail
                        // configuration.
                        detail = (IOrderItemDetail) templateConf.getTplOrderItemDetail().getOrderItemDetailClass().newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    detail.build(orderItem);
                    // The detail's template id is the id of the detail configuration, not the
                    // templateId this command received.
                    detail.setTemplateId(templateConf.getTplOrderItemDetail().getId());
                    return orderItem;
                }).collect(Collectors.toList());
        return itemList;
    }
}
