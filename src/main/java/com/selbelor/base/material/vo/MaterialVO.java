/*
 * Request body that assigns one material category, given by id, to a list of materials given by
 * id.
 */
package com.selbelor.base.material.vo;

import java.util.List;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 给物料指定物料分类
 */
@Data
public class MaterialVO {

	@ApiModelProperty(value = "物料分类ID")
	private String categoryId;

	@ApiModelProperty(value = "物料ID列表")
	private List<String> materialIds;
}
