/*
 * Holds one tax-classification customer material code row: its own id, the linked tax
 * classification id, and the customer's material number and description. Each setter trims its
 * input, so stored values carry no leading or trailing whitespace.
 */
package com.selbelor.base.classifymat.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 税务分类客户物料码表
 */
@ApiModel("税务分类客户物料码")
public class ClassifyMat implements Serializable {
    @ApiModelProperty("主键")
    private String id;
    @ApiModelProperty("税务分类关联ID")
    private String taxId;
    @ApiModelProperty("客户物料编号")
    private String customerMaterialNo;
    @ApiModelProperty("客户物料描述")
    private String customerMaterialDesc;

    /**
     * Fixed at 1L, so serialized instances stay compatible only while this value is left
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // A null argument stays null and anything else is trimmed; for example, " A01 " is stored
        // as "A01". The other three setters follow the same rule.
        this.id = id == null ? null : id.trim();
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId == null ? null : taxId.trim();
    }

    public String getCustomerMaterialNo() {
        return customerMaterialNo;
    }

    public void setCustomerMaterialNo(String customerMaterialNo) {
        this.customerMaterialNo = customerMaterialNo == null ? null : customerMaterialNo.trim();
    }

    public String getCustomerMaterialDesc() {
        return customerMaterialDesc;
    }

    public void setCustomerMaterialDesc(String customerMaterialDesc) {
        this.customerMaterialDesc = customerMaterialDesc == null ? null : customerMaterialDesc.trim();
    }
}
