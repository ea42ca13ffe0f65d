package com.selbelor.base.company.vo;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.ToString;

/**
 * 根据部门ID查询部门用户入参
 */
@Data
@ToString
public class FindUsersInDepartmentVO {
    /** 名称 */
    private String name;
    /** 工号 */
    private String workNum;
    /** 部门ID */
    @NotNull(message = "部门id不能为空")
    private String departmentId;
}
