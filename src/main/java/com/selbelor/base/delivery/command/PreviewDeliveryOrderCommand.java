/*
 * Builds an unsaved delivery order preview from selected purchase-order line ids. The constructor
 * rejects an empty id list. execute runs a sub-command that produces delivery order lines for
 * those ids, builds the header from the lines and the command's properties, and writes one
 * generated delivery number onto the header and every line. Unlike the plan-based preview, it
 * builds no packing lists, leaves received quantities untouched, and takes only company and
 * purchasing fields from the lines.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class PreviewDeliveryOrderCommand extends AbstractCommand<DeliveryOrder> {

    private static final long serialVersionUID = 1L;

    private List<String> orderItemIdList;

    public PreviewDeliveryOrderCommand(List<String> orderItemIdList) {
        // Rejects an empty id list at construction time, using the given message.
        Assert.isNotEmpty(orderItemIdList, "订货单行数据不能为空");
        this.orderItemIdList = orderItemIdList;
    }

    @Override
    public DeliveryOrder execute(ICommandInvoker context) {
        //预览配货单行
        PreviewDeliveryOrderItemCommand previewItemCmd = new PreviewDeliveryOrderItemCommand(orderItemIdList);
        // The sub-command gets this command's properties through copyProperties before it runs.
        previewItemCmd.copyProperties(this);
        List<DeliveryOrderItem> items = context.invoke(previewItemCmd);
        //组装发货单
        DeliveryOrder deliveryOrder = completeDeliveryOrder(items);
        deliveryOrder.setItems(items);
        GenerateCodeService generateCodeService = ContextUtils.getGenerateCodeService();
        // The single generated number is written to the header and to each line, so they all
        // match.
        String deliveryOrderNo = generateCodeService.getNextCode("DELIVERY_NO_GENERATOR");
        deliveryOrder.setDeliveryOrderNo(deliveryOrderNo);
        for (DeliveryOrderItem deliveryOrderItem : items) {
            deliveryOrderItem.setDeliveryOrderNo(deliveryOrderNo);
        }
        return deliveryOrder;
    }

    /**
     * 组装发货单
     */
    private DeliveryOrder completeDeliveryOrder(List<DeliveryOrderItem> items) {
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        // Same joining rule as elsewhere: distinct order numbers such as "PO1,PO2", cut to 1000
        // characters with a trailing "..." when longer.
        List<String> orderNos = items.stream().map(DeliveryOrderItem::getPurOrderNo).distinct().collect(Collectors.toList());
        deliveryOrder.setPurchaseOrderNo(StringUtils.abbreviate(StringUtils.join(orderNos, ","), 1000));
        deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        deliveryOrder.setVoucherType(getVoucherType(items));
        if (this.getSupUser() != null) {
            deliveryOrder.setUserId(this.getSupUser().getId());
            deliveryOrder.setUserName(this.getSupUser().getNickName());
        }
        if (this.getSupCompany() != null) {
            // Throws if the line list is empty. The supplier company on the command decides
            // whether these fields are set, but the values come from the first line.
            deliveryOrder.setCompanyId(items.get(0).getCompanyId());
            deliveryOrder.setCompanyName(items.get(0).getCompanyName());
            deliveryOrder.setCompanyCode(items.get(0).getCompanyCode());
        }

        if (this.getPurUser() == null) {
            // Takes both the id and the name from the first line with a non-blank purchasing user
            // id, so the two always belong to the same line. If no line has one, both stay unset.
            items.stream().filter(item -> StringUtils.isNotBlank(item.getPurUserId())).findFirst().ifPresent(item -> {
                deliveryOrder.setPurUserId(item.getPurUserId());
                deliveryOrder.setPurUserName(item.getPurUserName());
            });
        } else {
            deliveryOrder.setPurUserId(this.getPurUser().getId());
            deliveryOrder.setPurUserName(this.getPurUser().getNickName());
        }
        // A purchasing company set on the command overrides the first line's values.
        if (this.getPurCompany() == null) {
            deliveryOrder.setPurCompanyId(items.get(0).getPurCompanyId());
            deliveryOrder.setPurCompanyCode(items.get(0).getPurCompanyCode());
            deliveryOrder.setPurCompanyName(items.get(0).getPurCompanyName());
        } else {
            deliveryOrder.setPurCompanyId(this.getPurCompany().getId());
            deliveryOrder.setPurCompanyCode(this.getPurCompany().getCompanyCode());
            deliveryOrder.setPurCompanyName(this.getPurCompany().getCompanyFullName());
        }
        return deliveryOrder;
    }

    /**
     * 取单据类型
     */
    private String getVoucherType(List<DeliveryOrderItem> items) {
        List<String> purOrderIdList = items.stream().map(DeliveryOrderItem::getPurOrderId).collect(Collectors.toList());
        SupplierOrderExample example = new SupplierOrderExample();
        example.createCriteria().andIdIn(purOrderIdList)
                .andOrderTypeIsNotNull();
        // With descending order and a page size of one, returns only the greatest non-null order
        // type among the lines' purchase orders, or null when none of them has one.
        example.setPageView(new PageView(1, 1));
        example.setOrderByClause("ORDER_TYPE DESC");
        PageView<SupplierOrder> pageView = ContextUtils.getSupplierOrderService().queryObjByPage(example);
        if(CollectionUtils.isEmpty(pageView.getQueryResult())){
            return null;
        }
        return pageView.getQueryResult().get(0).getOrderType();
    }

}
