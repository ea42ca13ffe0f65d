/*
 * Runs the shared create, find, edit and delete round against three maintenance routes. Each row
 * gets a fresh productId as its find key, so the page query matches only the row made here, and
 * one text property is changed through edit.
 */
package com.selbelor.base.product;

import org.junit.Test;

/**
 * A product's attributes, images and specs kept through their own maintenance routes.
 */
public class ProductPartsControllersTest extends SupplyTestSupport {

	@Test
	public void attributes() throws Exception {
		createFindEditDelete("/purchaseProductAttribute", row("productId", unique("P"), "attributeName", "材质",
				"attributeValues", "塑料"), "productId", "attributeValues", "金属");
	}

	@Test
	public void images() throws Exception {
		createFindEditDelete("/purchaseProductImage", row("productId", unique("P"), "imageName", "正面",
				"imageSrc", "/files/a.png", "orderNumber", 1), "productId", "imageSrc", "/files/b.png");
	}

	@Test
	public void specs() throws Exception {
		createFindEditDelete("/purchaseProductSpec", row("productId", unique("P"), "specificationName", "颜色",
				"specificationValues", "红色"), "productId", "specificationValues", "红色,蓝色");
	}
}
