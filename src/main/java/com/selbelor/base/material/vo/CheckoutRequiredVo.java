/*
 * Serializable result telling whether a material, given by code, requires an equipment number;
 * isRequired is 1 for yes and 0 for no.
 */
package com.selbelor.base.material.vo;

import java.io.Serializable;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 检查物料是否必填设备号
 */
@Data
public class CheckoutRequiredVo implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "物料编码")
	private String materialCode;

	@ApiModelProperty(value = "是否必填：1是，0否")
	private Integer isRequired;
}
