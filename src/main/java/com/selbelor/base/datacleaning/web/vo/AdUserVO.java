/*
 * Plain data holder for four user strings; Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.selbelor.base.datacleaning.web.vo;

import lombok.Data;

@Data
public class AdUserVO {
    private String email;
    private String workNum;
    private String businessUnit;
    private String isValidFlag;
}
