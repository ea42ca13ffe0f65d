package com.selbelor.base.catalogue.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 描述：采购目录接口参数vo
 */
@Data
public class PurchaseCatalogueVO {

    /**
     * 采购目录状态
     */
    @ApiModelProperty(value = "状态")
    Integer purchaseCatalogueStatus;

    /**
     * 采购目录ID集合
     */
    @ApiModelProperty(value = "采购目录ID集合")
    List<String> ids;
}
