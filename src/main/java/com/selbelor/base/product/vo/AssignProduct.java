/*
 * Request body pairing one category ID with the product IDs to be assigned to it.
 */
package com.selbelor.base.product.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class AssignProduct {

    @ApiModelProperty("商品分类ID")
    String categoryId;

    @ApiModelProperty("分配到该分类的商品ID集合")
    List<String> productIds;
}
