/*
 * Builds an unsaved delivery order preview from a list of delivery-plan items. execute first runs
 * a sub-command that turns the plan items into delivery order lines, then a second sub-command
 * that builds packing lists from those lines. It then fills the order header, mostly from the
 * first line, and writes one generated delivery number onto the header, every line and every
 * package. Line received quantities start at zero. getVoucherType queries supplier orders for the
 * header's voucher type, while sumDeliveryQuantity is a standalone helper that this class does not
 * call.
 */
package com.selbelor.base.delivery.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.common.AbstractCommand;
import com.selbelor.base.common.ContextUtils;
import com.selbelor.base.common.ICommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.delivery.entity.DeliveryOrder;
import com.selbelor.base.delivery.entity.DeliveryOrderItem;
import com.selbelor.base.delivery.entity.DeliveryPackage;
import com.selbelor.base.delivery.utils.DeliveryStatusEnum;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 按送货计划预览发货单
 */
public class PreviewDeliveryOrderByPlanCmd extends AbstractCommand<DeliveryOrder> {

    private static final long serialVersionUID = 1L;

    /**
     * 送货计划
     */
    private List<SupDeliveryPlanItem> deliveryPlanItemList;

    /**
     * Stores the plan items as given with no emptiness check, although completeDeliveryOrder later
     * reads the first produced line.
     */
    public PreviewDeliveryOrderByPlanCmd(List<SupDeliveryPlanItem> deliveryPlanItemList) {
        this.deliveryPlanItemList = deliveryPlanItemList;
    }

    @Override
    public DeliveryOrder execute(ICommandInvoker context) {
        //预览配货单行
        PreviewDeliveryOrderItemByPlanCmd previewItemCmd = new PreviewDeliveryOrderItemByPlanCmd(deliveryPlanItemList);
        // Each sub-command gets this command's properties through copyProperties before it is
        // invoked. Lines are previewed first because the package preview is built from them.
        previewItemCmd.copyProperties(this);
        List<DeliveryOrderItem> items = context.invoke(previewItemCmd);
        //预览配货包装清单
        PreviewDelieryPackageCmd previewPackageCmd = new PreviewDelieryPackageCmd(items);
        previewPackageCmd.copyProperties(this);
        List<DeliveryPackage> packageList = context.invoke(previewPackageCmd);
        //组装发货单
        DeliveryOrder deliveryOrder = completeDeliveryOrder(items);
        deliveryOrder.setItems(items);
        deliveryOrder.setDeliveryPackageLists(packageList);
        GenerateCodeService generateCodeService = ContextUtils.getGenerateCodeService();
        String deliveryOrderNo = generateCodeService.getNextCode("DELIVERY_NO_GENERATOR");
        deliveryOrder.setDeliveryOrderNo(deliveryOrderNo);
        for (DeliveryOrderItem deliveryOrderItem : items) {
            deliveryOrderItem.setDeliveryOrderNo(deliveryOrderNo);
            // Every previewed line starts with a received quantity of zero.
            deliveryOrderItem.setReceivedQuantity(BigDecimal.ZERO);
        }
        for (DeliveryPackage deliveryPackage : packageList) {
            deliveryPackage.setDeliveryOrderNo(deliveryOrderNo);
        }
        return deliveryOrder;
    }

    /**
     * 送货数量总和
     */
    public BigDecimal sumDeliveryQuantity(List<SupDeliveryPlanItem> deliveryPlanItemList, String purOrderNo, String purOrderItemNo) {
        // Sums deliveryQuantity over the plan items that match both the purchase order number and
        // the line number. For example, items (PO1,10,5), (PO1,10,3) and (PO2,10,4) queried with
        // PO1/10 give 8. When nothing matches, the result is null, not zero.
        BigDecimal sumQuantity = deliveryPlanItemList.stream().filter(planItem -> purOrderNo.equals(planItem.getPurOrderNo())
                && purOrderItemNo.equals(planItem.getPurOrderItemNo())).map(SupDeliveryPlanItem::getDeliveryQuantity).reduce((BigDecimal::add)).orElseGet(() -> null);
        return sumQuantity;
    }

    /**
     * 取单据类型
     */
    private String getVoucherType(List<DeliveryOrderItem> items) {
        // Ids are not deduplicated, so a repeated id only repeats inside the IN condition.
        List<String> purOrderIdList = items.stream().map(DeliveryOrderItem::getPurOrderId).collect(Collectors.toList());
        SupplierOrderExample example = new SupplierOrderExample();
        example.createCriteria().andIdIn(purOrderIdList)
                .andOrderTypeIsNotNull();
        // A page size of one with ORDER_TYPE descending returns only the greatest non-null order
        // type among the lines' purchase orders, or null when none of them has one.
        example.setPageView(new PageView(1, 1));
        example.setOrderByClause("ORDER_TYPE DESC");
        PageView<SupplierOrder> pageView = ContextUtils.getSupplierOrderService().queryObjByPage(example);
        if(CollectionUtils.isEmpty(pageView.getQueryResult())){
            return null;
        }
        return pageView.getQueryResult().get(0).getOrderType();
    }

    /**
     * 组装发货单
     */
    private DeliveryOrder completeDeliveryOrder(List<DeliveryOrderItem> items) {
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        // Distinct order numbers are joined with commas, e.g. "PO1,PO2". abbreviate keeps the
        // result to at most 1000 characters and ends it with "..." when it is cut.
        List<String> orderNos = items.stream().map(DeliveryOrderItem::getPurOrderNo).distinct().collect(Collectors.toList());
        deliveryOrder.setPurchaseOrderNo(StringUtils.abbreviate(StringUtils.join(orderNos, ","), 1000));
        // Throws if the list is empty. Factory, group, account set, institution, organisation,
        // department and data source come from the first line only, and the other lines are not
        // compared.
        deliveryOrder.setFactoryCode(items.get(0).getFactoryCode());
        deliveryOrder.setFactoryName(items.get(0).getFactoryName());
        deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        deliveryOrder.setVoucherType(getVoucherType(items));
        deliveryOrder.setTotalGroupId(items.get(0).getTotalGroupId());
        deliveryOrder.setTotalGroupName(items.get(0).getTotalGroupName());
        deliveryOrder.setAccountCode(items.get(0).getAccountCode());
        deliveryOrder.setAccountSetId(items.get(0).getAccountSetId());
        deliveryOrder.setAccountSetName(items.get(0).getAccountSetName());
        deliveryOrder.setInstitutionsId(items.get(0).getInstitutionsId());
        deliveryOrder.setInstitutionsName(items.get(0).getInstitutionsName());
        deliveryOrder.setInTheOrganizationId(items.get(0).getInTheOrganizationId());
        deliveryOrder.setInTheOrganizationName(items.get(0).getInTheOrganizationName());
        deliveryOrder.setDepartId(items.get(0).getDepartId());
        deliveryOrder.setDepartName(items.get(0).getDepartName());
        deliveryOrder.setDataSource(items.get(0).getDataSource());
        if (this.getSupUser() != null) {
            deliveryOrder.setUserId(this.getSupUser().getId());
            deliveryOrder.setUserName(this.getSupUser().getNickName());
        }
        // The supplier company on the command only decides whether these fields are copied; the
        // values themselves still come from the first line.
        if (this.getSupCompany() != null) {
            deliveryOrder.setCompanyId(items.get(0).getCompanyId());
            deliveryOrder.setCompanyName(items.get(0).getCompanyName());
            deliveryOrder.setCompanyCode(items.get(0).getCompanyCode());
        }

        if (this.getPurUser() == null) {
            // Without a purchasing user on the command, ids and names from all lines are made
            // distinct separately and then joined, so their positions may not line up. For
            // example, ids u1 and u2 that are both named Li give "u1,u2" and "Li", and abbreviate
            // caps each value at 255 characters.
            String purUserId = items.stream().map(DeliveryOrderItem::getPurUserId).distinct().collect(Collectors.joining(","));
            if (purUserId.length() > 255) {
                purUserId = StringUtils.abbreviate(purUserId, 255);
            }
            deliveryOrder.setPurUserId(purUserId);

            String purUser = items.stream().map(DeliveryOrderItem::getPurUserName).distinct().collect(Collectors.joining(","));
            if (purUser.length() > 255) {
                purUser = StringUtils.abbreviate(purUser, 255);
            }
            deliveryOrder.setPurUserName(purUser);
        } else {
            deliveryOrder.setPurUserId(this.getPurUser().getId());
            deliveryOrder.setPurUserName(this.getPurUser().getNickName());
        }

        // A purchasing company set on the command takes precedence over the first line's values.
        if(this.getPurCompany()==null) {
            deliveryOrder.setPurCompanyId(items.get(0).getPurCompanyId());
            deliveryOrder.setPurCompanyCode(items.get(0).getPurCompanyCode());
            deliveryOrder.setPurCompanyName(items.get(0).getPurCompanyName());
        }else {
            deliveryOrder.setPurCompanyId(this.getPurCompany().getId());
            deliveryOrder.setPurCompanyCode(this.getPurCompany().getCompanyCode());
            deliveryOrder.setPurCompanyName(this.getPurCompany().getCompanyFullName());
        }
        return deliveryOrder;
    }

}
