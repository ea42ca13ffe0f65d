/*
 * Declares product operations on top of the generic BaseService CRUD keyed by String ids:
 * selective update and count by example, list queries (one of them returns BLOB columns), two
 * parameterless void operations, and single-value lookups by code, product id or account.
 */
package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductExample;

import java.util.List;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品表 Service</li>
 * </ul>
 */
public interface PurchaseProductService extends BaseService<PurchaseProduct, PurchaseProductExample, String> {
	
    int updateByExampleSelective(PurchaseProduct t, PurchaseProductExample example);



    int countByExample(PurchaseProductExample example);

    /**
     * fandProductCode takes a whole product as its query argument and returns a list, so callers
     * must handle zero or several matches.
     */
    List<PurchaseProduct> fandProductCode(PurchaseProduct purchaseProduct);

    List<PurchaseProduct> selectByExampleWithBLOBs(PurchaseProductExample example);

    void updateProductPrice();

    void updateJDGoodsPrice();

    PurchaseProduct findByProductCodeWx(String productCodeWx);

    String isMallProduct(String goodCode);

    List<String> getProductCode(String elsAccount);

	/**
	 * 获取商品类目名称
	 * @param productId
	 * @return
	 */
    public String getPurchaseCatalogName(String productId);
} //end class
