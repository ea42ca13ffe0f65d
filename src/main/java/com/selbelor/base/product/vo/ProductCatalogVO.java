/*
 * Reverse of the catalogue-to-products payload: one product with the purchase catalogue heads to
 * assign it to; Lombok @Data supplies accessors, including for the package-private list.
 */
package com.selbelor.base.product.vo;

import com.selbelor.base.catalogue.entity.PurchaseCatalogueHead;
import com.selbelor.base.product.entity.PurchaseProduct;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
@ApiModel("给产品指定采购目录实体")
public class ProductCatalogVO {
    @ApiModelProperty("产品")
    private PurchaseProduct purchaseProduct;

    @ApiModelProperty("采购目录集合")
    List<PurchaseCatalogueHead> purchaseCatalogueHeads;
}
