/*
 * Lombok @Data adds getters, setters, equals, hashCode and toString over materialNo and the
 * BigDecimal num.
 */
package com.selbelor.base.purchase.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 送货单一个物料的数量差：送货数量减去装箱数量
 */
@Data
public class MaterialAndNum implements Serializable {

	private static final long serialVersionUID = 1L;

	private String materialNo;

	private BigDecimal num;
}
