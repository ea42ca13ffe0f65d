/*
 * Bundles one product with its image, spec and inventory lists so they travel as a single object.
 * Unlike the other value objects here, it writes out its getters and setters instead of using
 * Lombok, and it carries no ApiModel annotation.
 */
package com.selbelor.base.product.vo;

import com.selbelor.base.product.entity.PurchaseProduct;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductSpec;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class ProductAll {

    @ApiModelProperty("商品")
    private PurchaseProduct purchaseProduct;

    @ApiModelProperty("商品组图")
    private List<PurchaseProductImage> purchaseProductImageList;

    @ApiModelProperty("商品规格")
    private List<PurchaseProductSpec> purchaseProductSpecList;

    /**
     * Holds a list rather than a single record, so one product can carry several inventory
     * entries.
     */
    @ApiModelProperty("商品库存")
    private List<PurchaseProductInventory> purchaseProductInventoryList;

    /**
     * Each accessor stores or returns the given reference as it is; no list is copied or
     * defaulted, so a list that was never set reads as null.
     */
    public PurchaseProduct getPurchaseProduct() {
        return purchaseProduct;
    }

    public void setPurchaseProduct(PurchaseProduct purchaseProduct) {
        this.purchaseProduct = purchaseProduct;
    }

    public List<PurchaseProductImage> getPurchaseProductImageList() {
        return purchaseProductImageList;
    }

    public void setPurchaseProductImageList(List<PurchaseProductImage> purchaseProductImageList) {
        this.purchaseProductImageList = purchaseProductImageList;
    }

    public List<PurchaseProductSpec> getPurchaseProductSpecList() {
        return purchaseProductSpecList;
    }

    public void setPurchaseProductSpecList(List<PurchaseProductSpec> purchaseProductSpecList) {
        this.purchaseProductSpecList = purchaseProductSpecList;
    }

    public List<PurchaseProductInventory> getPurchaseProductInventoryList() {
        return purchaseProductInventoryList;
    }

    public void setPurchaseProductInventoryList(List<PurchaseProductInventory> purchaseProductInventoryList) {
        this.purchaseProductInventoryList = purchaseProductInventoryList;
    }
}
