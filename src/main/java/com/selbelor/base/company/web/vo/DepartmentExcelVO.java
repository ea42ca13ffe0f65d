/*
 * Holds one flattened row of the organisation hierarchy, from head group through account set,
 * institution and mid-level branch down to department, with each level as an id and name pair of
 * strings; Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.selbelor.base.company.web.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class DepartmentExcelVO implements Serializable {

    @ApiModelProperty(value = "总集团id")
    private String totalGroupId;

    @ApiModelProperty(value = "总集团名称")
    private String totalGroupName;

    @ApiModelProperty(value = "账套 id")
    private String accountSetId;

    @ApiModelProperty(value = "账套名称")
    private String accountSetName;

    /**
     * Account set is the only level that carries a code in addition to its id and name.
     */
    @ApiModelProperty(value = "账套编码")
    private String accountCode;

    @ApiModelProperty(value = "机构id")
    private String institutionsId;

    @ApiModelProperty(value = "机构名称")
    private String institutionsName;

    @ApiModelProperty(value = "中支机构id")
    private String inTheOrganizationId;

    @ApiModelProperty(value = "中支机构名称")
    private String inTheOrganizationName;

    @ApiModelProperty(value = "部门id")
    private String departId;

    @ApiModelProperty(value = "部门名称")
    private String departName;
}
