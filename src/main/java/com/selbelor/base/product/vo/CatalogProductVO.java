/*
 * Request body pairing one purchase catalogue head with the products to assign to it; Lombok @Data
 * generates accessors for both fields, including the package-private list.
 */
package com.selbelor.base.product.vo;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.product.entity.PurchaseProduct;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
@ApiModel("给采购目录指定产品实体")
public class CatalogProductVO {
    @ApiModelProperty("采购目录")
    private PurchaseCatalogueHead purchaseCatalogueHead;

    @ApiModelProperty("商品集合")
    List<PurchaseProduct> purchaseProducts;
}
