/*
 * Lombok data holder generating accessors, equals and hashCode; it is the element type of
 * SimilarProduct's saleAttrList.
 */
package com.selbelor.jd.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 京东同类商品的一个销售属性值（如颜色“红”）及具有它的 sku
 */
@Data
public class SaleAttr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imagePath;

	private String saleValue;

	private List<String> skuIds;
}
