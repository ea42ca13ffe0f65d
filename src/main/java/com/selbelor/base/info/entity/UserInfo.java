/*
 * Serializable bean for one user-info record. It holds a company code and business type, billing
 * contact and phone, an invoice address, a receiving user and phone, an Integer enable flag, and
 * who created or last updated the record and when. It has only plain getters and setters, with no
 * validation or defaults, so every field starts as null. UserInfoExample builds queries over it on
 * the ID and IS_ENABLE columns.
 */
package com.selbelor.base.info.entity;

import java.io.Serializable;
import java.util.Date;

public class UserInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets a serialized instance be read back after recompiling, as long
     * as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a String. UserInfoExample.andIdIn matches it against a list of ids through the ID
     * column.
     */
    private String id;

    private String companyCode;

    private String businessType;

    private String billContact;

    private String billContactTel;

    private String invoiceAddress;

    private String receiveUser;

    private String receiveUserTel;

    /**
     * The enable flag is an Integer rather than a boolean, so null is a possible state apart from
     * any numeric value. UserInfoExample.andIsEnableEqualTo compares it with the IS_ENABLE column.
     */
    private Integer isEnable;

    private String createUser;

    /**
     * The Date getters and setters hand over the same mutable instance, so a caller that changes a
     * returned Date also changes this bean.
     */
    private Date createTime;

    private String updateUser;

    private Date updateTime;

    /**
     * None of the accessors trim, check or convert; whatever is set, including null, is returned
     * unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBillContact() {
        return billContact;
    }

    public void setBillContact(String billContact) {
        this.billContact = billContact;
    }

    public String getBillContactTel() {
        return billContactTel;
    }

    public void setBillContactTel(String billContactTel) {
        this.billContactTel = billContactTel;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
