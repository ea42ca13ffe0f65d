/*
 * Request body giving a publish status and the product IDs to publish or unpublish with it.
 */
package com.selbelor.base.product.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class ProductVO {

    @ApiModelProperty("发布状态")
    Integer publicStatus;

    @ApiModelProperty("需要发布、取消发布的商品ID集合")
    List<String> ids;
}
