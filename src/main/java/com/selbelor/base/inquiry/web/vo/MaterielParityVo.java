/*
 * Serializable pairing of an order item id with a list of MaterielParity entries.
 */
package com.selbelor.base.inquiry.web.vo;

import com.selbelor.base.inquiry.entity.MaterielParity;
import java.io.Serializable;
import java.util.List;

/**
 * 一个报价行的全部参照物料
 */
public class MaterielParityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderItemId;

	private List<MaterielParity> materielParitys;

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public List<MaterielParity> getMaterielParitys() {
		return materielParitys;
	}

	/**
	 * The list reference is stored as given, not copied, so later changes by the caller show
	 * through the getter.
	 */
	public void setMaterielParitys(List<MaterielParity> materielParitys) {
		this.materielParitys = materielParitys;
	}
}
