/*
 * Carries four company string fields; Lombok's @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.selbelor.base.datacleaning.dto;

import lombok.Data;

@Data
public class CompanyInfoDTO {

    /**公司代码*/
    private String companyNo;
    /**公司帐套*/
    private String businessBook;
    /**公司名称*/
    private String description;
    /**系统名称*/
    private String companyName;
}
