/*
 * Lombok data holder whose saleAttrList nests SaleAttr values under one saleName.
 */
package com.selbelor.jd.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 京东同类商品的一个销售维度（如“颜色”）及其属性值
 */
@Data
public class SimilarProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String saleName;

	private List<SaleAttr> saleAttrList;
}
