/*
 * When a quotation order is priced, finds the purchase requisition that was turned into that order
 * and writes back the winning supplier and prices. pricingOrder looks up the requisition head by
 * transformed type "Q" and the order number, then loads its items and copies each into a slim
 * object. It fills each copy from the first accepted order line with the same material code and
 * sums the line amounts. Finally it hands the head, marked quotation finished, to
 * updateSupplierInfo.
 */
package com.selbelor.base.purchase.listener.impl;

import com.selbelor.base.company.functional.BigDecimalFunction;
import com.selbelor.base.company.utils.ObjectHolder;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.enumclass.OperationTypeEnum;
import com.selbelor.base.inquiry.listener.QuotationListener;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHead;
import com.selbelor.base.purchase.entity.PurchaseRequisitionHeadExample;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;
import com.selbelor.base.purchase.enumerate.PurchaseRequisitionStatusEnum;
import com.selbelor.base.purchase.service.PurchaseRequisitionHeadService;
import com.selbelor.base.purchase.service.PurchaseRequisitionItemService;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurchaseRequisition2QuotationListener implements QuotationListener {

	@Autowired
	private PurchaseRequisitionHeadService purchaseRequisitionHeadService;

	@Autowired
	private PurchaseRequisitionItemService purchaseRequisitionItemService;

	@Override
	public void pricingOrder(PurOrder purOrder) {
		// Without order lines there is nothing to match against, so the requisition is left
		// untouched.
		if (purOrder == null || CollectionUtils.isEmpty(purOrder.getItemList())) {
			return;
		}
		PurchaseRequisitionHeadExample headExample = new PurchaseRequisitionHeadExample();
		headExample.createCriteria().andTransformedTypeEqualTo("Q")
				.andTransformedNoEqualTo(purOrder.getOrderNo());
		List<PurchaseRequisitionHead> list = purchaseRequisitionHeadService.queryAllObjByExample(headExample);
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Only the first matching head is used; any other heads with the same order number are
		// ignored.
		PurchaseRequisitionHead purchaseRequisition = list.get(0);
		PurchaseRequisitionItemExample itemExample = new PurchaseRequisitionItemExample();
		itemExample.createCriteria().andHeadIdEqualTo(purchaseRequisition.getId());
		List<PurchaseRequisitionItem> itemList = purchaseRequisitionItemService.queryAllObjByExample(itemExample);
		// The holder lets the lambdas below add to a running total, since a local variable
		// captured by a lambda cannot be reassigned.
		final ObjectHolder<BigDecimal> totalMoney = ObjectHolder.of(BigDecimal.ZERO);
		// 只记录询源单的中标供应商和价格
		List<PurchaseRequisitionItem> tmpItemList = itemList.stream().map(item -> {
			// A fresh object holding only id, material code and demand amount, so no other field
			// of the loaded row is passed on to updateSupplierInfo.
			PurchaseRequisitionItem tmpItem = new PurchaseRequisitionItem();
			tmpItem.setId(item.getId());
			tmpItem.setMaterialCode(item.getMaterialCode());
			tmpItem.setDemandAmount(item.getDemandAmount());
			return tmpItem;
		}).collect(Collectors.toList());
		tmpItemList.stream().forEach(item -> {
			// Only lines with the accepted operation code and an equal material code count, and
			// findFirst takes the earliest; an item with no such line keeps a null supplier and
			// price and adds nothing to the total.
			purOrder.getItemList().stream().filter(tmp -> {
				return OperationTypeEnum.ACCEPTED.getCode().equals(tmp.getOperation())
						&& item.getMaterialCode().equals(tmp.getMaterialCode());
			}).findFirst().ifPresent(orderItem -> {
				item.setSupCompanyId(orderItem.getSupCompanyId());
				item.setSupCompanyCode(orderItem.getSupCompanySrmCode());
				item.setSupCompanyName(orderItem.getSupCompanyName());
				item.setUnitPrice(orderItem.getUntaxedUnitPrice());
				// intValue cuts the demand amount to its integer part, so a demand of 3.8 at an
				// untaxed price of 10 is priced as 3 units.
				BigDecimal amountWithTax = BigDecimalFunction.MULTIPLY.apply(orderItem.getUntaxedUnitPrice(),
						new BigDecimal(item.getDemandAmount().intValue()));
				item.setAmountWithTax(amountWithTax);
				totalMoney.value = totalMoney.value.add(amountWithTax);
			});
		});

		PurchaseRequisitionHead tmpHead = new PurchaseRequisitionHead();
		tmpHead.setId(purchaseRequisition.getId());
		tmpHead.setApplyStatusCode(PurchaseRequisitionStatusEnum.QUOTATION_FINISHED.code());
		tmpHead.setApplyStatusDesc(PurchaseRequisitionStatusEnum.QUOTATION_FINISHED.desc());
		// The head's supplier comes from the first item only, even when later items matched other
		// suppliers.
		tmpHead.setSupCompanyId(tmpItemList.get(0).getSupCompanyId());
		tmpHead.setSupCompanyCode(tmpItemList.get(0).getSupCompanyCode());
		tmpHead.setSupCompanyName(tmpItemList.get(0).getSupCompanyName());
		tmpHead.setTotalMoney(totalMoney.value);
		tmpHead.setPurchaseRequisitionItemList(tmpItemList);
		purchaseRequisitionHeadService.updateSupplierInfo(tmpHead);
	}

}
