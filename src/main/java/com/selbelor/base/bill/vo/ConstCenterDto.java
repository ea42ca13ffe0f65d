/*
 * Carries one cost center record: business book, code, expiry flag and description, plus creator
 * and updater with their dates held as plain strings; Lombok @Data supplies the accessors.
 */
package com.selbelor.base.bill.vo;

import lombok.Data;

@Data
public class ConstCenterDto {

    /**
     * 业务账簿
     */
    private String businessBook;
    /**
     * 成本中心编码
     */
    private String costCenter;
    /**
     * 过期标识
     */
    private String invalidFlag;
    /**
     * 成本中心描述
     */
    private String description;
    /**
     * 创建人
     */
    private String createdUser;
    /**
     * 创建日期
     */
    private String createdDate;
    /**
     * 更新人
     */
    private String updatedUser;
    /**
     * 更新日期
     */
    private String updatedDate;
}
