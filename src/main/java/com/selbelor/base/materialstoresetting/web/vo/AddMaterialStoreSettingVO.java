/*
 * Input for creating or editing a store setting. Lombok @Data generates its accessors, equals,
 * hashCode and toString. The validation group passed at check time selects which @NotBlank rules
 * apply.
 */
package com.selbelor.base.materialstoresetting.web.vo;

import javax.validation.constraints.NotBlank;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 新增、编辑仓库设置
 */
@Data
public class AddMaterialStoreSettingVO {

	/** 新增时校验 */
	public interface CreateValidator {
	}

	/** 编辑时校验 */
	public interface UpdateValidator {
	}

	/**
	 * Checked only in the update group, so a create request may leave id blank.
	 */
	@NotBlank(groups = UpdateValidator.class, message = "id不能为空")
	@ApiModelProperty(value = "id")
	private String id;

	@NotBlank(groups = { CreateValidator.class, UpdateValidator.class }, message = "仓库名称不能为空")
	@ApiModelProperty(value = "仓库名称")
	private String storeName;

	@NotBlank(groups = { CreateValidator.class, UpdateValidator.class }, message = "仓库类型不能为空")
	@ApiModelProperty(value = "仓库类型")
	private String storeType;

	/**
	 * After this field, none of the fields below carry constraints in either group, so companyName
	 * onward may be blank or null.
	 */
	@NotBlank(groups = { CreateValidator.class, UpdateValidator.class }, message = "公司不能为空")
	@ApiModelProperty(value = "公司id")
	private String companyId;

	@ApiModelProperty(value = "公司名称")
	private String companyName;

	@ApiModelProperty(value = "机构id")
	private String institutionId;

	@ApiModelProperty(value = "机构名称")
	private String institutionName;

	@ApiModelProperty(value = "部门id")
	private String departmentId;

	@ApiModelProperty(value = "部门名称")
	private String departmentName;

	@ApiModelProperty(value = "仓库管理员id")
	private String storeManagerId;

	@ApiModelProperty(value = "联系电话")
	private String mobilePhone;

	@ApiModelProperty(value = "工号")
	private String workNum;
}
