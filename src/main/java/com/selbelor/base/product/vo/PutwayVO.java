/*
 * Pairs one shelf status code with the product ids it targets; @Data supplies accessors.
 */
package com.selbelor.base.product.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class PutwayVO {
    @ApiModelProperty("0=下架，1=上架")
    Integer putwayStarus;

    @ApiModelProperty("需要上架，下架上商品ID集合")
    List<String> ids;
}
