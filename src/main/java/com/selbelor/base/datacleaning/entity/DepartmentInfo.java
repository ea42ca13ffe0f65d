/*
 * Holds one OA department record as a Serializable bean, described to Swagger through @ApiModel
 * and @ApiModelProperty, with Lombok's @Data generating accessors, equals, hashCode and toString.
 * Records can nest through subList into a tree, and the generated equals, hashCode and toString
 * walk that tree recursively.
 */
package com.selbelor.base.datacleaning.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel("OA部门信息")
@Data
public class DepartmentInfo implements Serializable{

    private String finBranchCode;

    /**
     * Child departments of this same type; nothing initialises the list, so it stays null until
     * set, and callers must check for null before iterating.
     */
    private List<DepartmentInfo> subList;

    /**
     * 部门代码
     */
    @ApiModelProperty("部门代码")
    private String deptNo;

    /**
     * 公司帐套
     */
    @ApiModelProperty("公司帐套")
    private String businessBook;

    /**
     * 部门级别
     */
    @ApiModelProperty("部门级别")
    private String deptLevel;

    /**
     * 上级部门代码
     */
    @ApiModelProperty("上级部门代码")
    private String parentDept;

    /**
     * 部门名称
     */
    @ApiModelProperty("部门名称")
    private String deptName;

    /**
     * 作废标记（Y：作废；N：正常）
     */
    @ApiModelProperty("作废标记（Y：作废；N：正常）")
    private String invalidFlag;

    /**
     * 数据主键
     */
    @ApiModelProperty("数据主键")
    private String pkSerial;

    /**
     * 创建人
     */
    @ApiModelProperty("创建人")
    private String createdUser;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createdDate;

    /**
     * 修改人
     */
    @ApiModelProperty("修改人")
    private String updatedUser;

    /**
     * 修改时间
     */
    @ApiModelProperty("修改时间")
    private Date updatedDate;
}
