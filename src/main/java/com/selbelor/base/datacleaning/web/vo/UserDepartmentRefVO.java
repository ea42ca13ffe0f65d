/*
 * Holds a department number, work number and flag as strings; Lombok @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package com.selbelor.base.datacleaning.web.vo;

import lombok.Data;

@Data
public class UserDepartmentRefVO {
    private String deptNo;
    private String workNum;
    private String invalidFlag;

}
