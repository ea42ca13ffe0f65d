/*
 * Plain bean holding one supplier company ID and the list of that supplier's PurchaseUserCart
 * rows, read and written through ordinary getters and setters with no checks or copying of the
 * list.
 */
package com.selbelor.base.product.vo;

import com.selbelor.base.product.entity.PurchaseUserCart;

import java.util.List;

/**
 * 按供应商分组的购物车（service/findBySupAll 的结果行）：供应商与其购物车行
 */
public class UserShoppingCartVO {

	private String supCompanyId;

	private List<PurchaseUserCart> purchaseUserCartList;

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public List<PurchaseUserCart> getPurchaseUserCartList() {
		return purchaseUserCartList;
	}

	public void setPurchaseUserCartList(List<PurchaseUserCart> purchaseUserCartList) {
		this.purchaseUserCartList = purchaseUserCartList;
	}
}
