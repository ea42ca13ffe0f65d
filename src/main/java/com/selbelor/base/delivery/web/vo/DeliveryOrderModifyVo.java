/*
 * Bundles one DeliveryOrder with a list of delivery plan item ids; both fields are package-private
 * and reached through Lombok @Data accessors.
 */
package com.selbelor.base.delivery.web.vo;

import com.selbelor.base.delivery.entity.DeliveryOrder;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class DeliveryOrderModifyVo {

    @ApiModelProperty("送货单")
    DeliveryOrder deliveryOrder;

    @ApiModelProperty("送货计划行ID集合")
    List<String> deliveryPlanItemIdList;
}
