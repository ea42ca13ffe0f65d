/*
 * Reports budget occupation and release for purchase orders on purchase requisitions to an
 * external budget service, and records the outcome on each requisition item. ordering groups the
 * items that have a purchase order number and are not yet frozen by order number, sends one
 * request of type "01", and on success sets bepBudgetFrozen to 1. cancelOrder takes the items
 * frozen at 1, sends type "02", and on success sets them to 2. The single-requisition overloads
 * wrap their argument in a one-element list and delegate. Items are flagged only after the service
 * answers p_flag "Y", so a failed call throws CommonException and leaves every flag unchanged.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.service.OrderBudgetHandleService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class OrderBudgetHandleServiceImpl implements OrderBudgetHandleService {

    /**
     * Service name passed to executeForPcp by both ordering and cancelOrder; the two requests
     * differ in their "type" value and in how much order detail they carry.
     */
    private static final String ORDER_INFO_BUDGET_SERVICE = "orderInfoBudgetService";
    @Autowired
    private SinoLifeApiService sinoLifeApiService;
    @Autowired
    private PurchaseRequisitionItemService purchaseRequisitionItemService;

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void ordering(PurchaseRequisitionHead purchaseRequisition) {
        // Capacity 1 fits the single requisition, and the list overload does all the grouping and
        // the remote call.
        ArrayList<PurchaseRequisitionHead> prList = new ArrayList<>(1);
        prList.add(purchaseRequisition);
        this.ordering(prList);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void ordering(List<PurchaseRequisitionHead> prList) {
        // 需要更新的子表数据
        List<PurchaseRequisitionItem> toBeUpdatedList = new LinkedList<>();
        // 调用预算服务的参数
        List<Map<String, Object>> orderInfoList = new LinkedList<>();
        // itemMap is rebuilt for each requisition, so an order number shared by two requisitions
        // yields two orderInfo entries, each with its own bepVoucherNo. Example: items A and B on
        // PO1, C on PO2, D with a blank order number and E already frozen give itemMap {PO1:[A,B],
        // PO2:[C]}, two orderInfo entries, and A, B and C queued for flagging.
        prList.stream().forEach(purchaseRequisition -> {
            // orderNo-poItemList
            Map<String, List<PurchaseRequisitionItem>> itemMap = new HashMap<>();
            // 下达了采购订单且未占用过的
            purchaseRequisition.getPurchaseRequisitionItemList().stream()
                    .filter(it -> StringUtils.isNotBlank(it.getPurOrderNo())
                            && !Objects.equals(it.getBepBudgetFrozen(), 1))
                    .forEach(it -> {
                        // The list for an order number is created the first time that number
                        // appears, and each kept item is also queued so it can be flagged once the
                        // remote call succeeds.
                        itemMap.computeIfAbsent(it.getPurOrderNo(), orderNo -> new LinkedList<>()).add(it);
                        toBeUpdatedList.add(it);
                    });
            itemMap.forEach((orderNo, itemList) -> {
                Map<String, Object> orderInfo = new HashMap<>();
                // BEP单号
                orderInfo.put("bepVoucherNo", purchaseRequisition.getBepApplyNo());
                // 订单号
                orderInfo.put("orderId", orderNo);
                // 申请人的员工工号
                orderInfo.put("applyEmpId", purchaseRequisition.getInitiatorEmpId());
                // 下采购订单日期
                orderInfo.put("orderTime", itemList.get(0).getPurOrderingDate());
                // The order date comes from the first item of the group, and each item in the
                // group becomes one entry in orderDtlList.
                List<Map<String, Object>> dtlList = itemList.stream().map(item -> {
                    Map<String, Object> detailInfo = new HashMap<>();
                    // 产品线
                    detailInfo.put("branchId", item.getBranchId());
                    // 经办中心编码
                    detailInfo.put("budgetCenter", item.getBudgetCenterCode());
                    // 经济事项编号
                    detailInfo.put("economicIssuesNo", item.getEconomicIssuesNo());
                    // 捐赠
                    detailInfo.put("isDonation", Objects.equals(item.getDonate(), 1) ? "Y" : "N");
                    detailInfo.put("donationType", item.getDonationType());
                    // 申请金额
                    BigDecimal applyAmount = item.getFreight() != null ? item.getFreight().add(item.getAmountWithTax()) : item.getAmountWithTax();
                    detailInfo.put("applyAmount", applyAmount);
                    return detailInfo;
                }).collect(Collectors.toList());
                orderInfo.put("orderDtlList", dtlList);
                orderInfoList.add(orderInfo);
            });
        });
        // When no item qualifies, the budget service is not called and nothing is updated.
        if (CollectionUtils.isNotEmpty(orderInfoList)) {
            // 调用预算服务
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("orderInfoList", orderInfoList);
            paramMap.put("type", "01");
            // One call carries every order from every requisition in prList.
            Map<String, Object> resultMap = sinoLifeApiService.executeForPcp(ORDER_INFO_BUDGET_SERVICE, paramMap);
            // Any answer other than p_flag "Y" stops here, before the flag updates below, and the
            // exception text includes p_msg.
            if (!"Y".equals(resultMap.get("p_flag"))) {
                throw new CommonException("调用BEP预算处理失败: " + resultMap.get("p_msg"));
            }
            toBeUpdatedList.stream().forEach(item -> {
                // Flag 1 makes later ordering runs skip the item and lets cancelOrder select it.
                purchaseRequisitionItemService.update(item, it -> it.setBepBudgetFrozen(1));
            });
        }

    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void cancelOrder(PurchaseRequisitionHead purchaseRequisition) {
        ArrayList<PurchaseRequisitionHead> prList = new ArrayList<>(1);
        prList.add(purchaseRequisition);
        this.cancelOrder(prList);
    }

    @Override
    @CacheEvict(value = "purchaseRequisitionItem", allEntries = true)
    public void cancelOrder(List<PurchaseRequisitionHead> prList) {
        // 需要更新的子表数据
        List<PurchaseRequisitionItem> toBeUpdatedList = new LinkedList<>();
        // 调用预算服务的参数
        List<Map<String, Object>> orderInfoList = new LinkedList<>();
        // Works like ordering but selects only items whose bepBudgetFrozen is 1, and each
        // orderInfo carries just the voucher and order numbers, with no date, details or amounts.
        prList.stream().forEach(purchaseRequisition -> {
            // orderNo-poItemList
            Map<String, List<PurchaseRequisitionItem>> itemMap = new HashMap<>();
            // 下了采购订单且已占用的才释放
            purchaseRequisition.getPurchaseRequisitionItemList().stream()
                    .filter(it -> Objects.equals(it.getBepBudgetFrozen(), 1))
                    .forEach(it -> {
                        itemMap.computeIfAbsent(it.getPurOrderNo(), orderNo -> new LinkedList<>())
                                .add(it);
                        toBeUpdatedList.add(it);
                    });
            itemMap.forEach((orderNo, itemList) -> {
                Map<String, Object> orderInfo = new HashMap<>();
                // BEP单号
                orderInfo.put("bepVoucherNo", purchaseRequisition.getBepApplyNo());
                // 订单号
                orderInfo.put("orderId", orderNo);
                orderInfoList.add(orderInfo);
            });
        });
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderInfoList", orderInfoList);
        paramMap.put("type", "02");
        Map<String, Object> resultMap = sinoLifeApiService.executeForPcp(ORDER_INFO_BUDGET_SERVICE, paramMap);
        // On failure nothing is flagged, so the items stay at 1 and a later call can release them
        // again.
        if (!"Y".equals(resultMap.get("p_flag"))) {
            throw new CommonException("调用BEP预算处理失败: " + resultMap.get("p_msg"));
        }
        toBeUpdatedList.stream().forEach(item -> {
            // Flag 2 removes the item from cancelOrder's selection, and because ordering skips
            // only flag 1, an item at 2 that still has a purchase order number is picked up by the
            // next ordering run.
            purchaseRequisitionItemService.update(item, it -> it.setBepBudgetFrozen(2));
        });
    }
}
