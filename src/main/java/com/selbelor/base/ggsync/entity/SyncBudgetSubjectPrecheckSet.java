/*
 * Holds one row of budget-subject accrual settings, keyed by a set number and scoped by business
 * book, financial branch, budget center and budget subject, plus flag strings and creation and
 * update audit fields. It is a plain serializable bean: callers fill it through setters and read
 * it back through getters, with no validation and no shared state. Every String setter trims its
 * argument and passes null through, so stored text never has leading or trailing whitespace, while
 * the two Date setters keep the reference they are given.
 */
package com.selbelor.base.ggsync.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value="预算科目预提设置表")
public class SyncBudgetSubjectPrecheckSet implements Serializable {
    @ApiModelProperty(value="设置号")
    private String setNo;

    @ApiModelProperty(value="公司帐套")
    private String businessBook;

    @ApiModelProperty(value="财务机构")
    private String finBranchCode;

    @ApiModelProperty(value="预算中心")
    private String budgetCenter;

    @ApiModelProperty(value="预算科目")
    private String budgetSubjects;

    /**
     * Stored as free text: the setter trims it but does not check that it is Y or N, so any other
     * value a caller supplies is kept.
     */
    @ApiModelProperty(value="是否预提(Y-是;N-否)")
    private String isPrepicked;

    @ApiModelProperty(value="作废标记（Y：作废；N：正常）")
    private String invalidFlag;

    @ApiModelProperty(value="数据主键")
    private String pkSerial;

    @ApiModelProperty(value="创建人")
    private String createdUser;

    @ApiModelProperty(value="创建时间")
    private Date createdDate;

    @ApiModelProperty(value="修改人")
    private String updatedUser;

    @ApiModelProperty(value="修改时间")
    private Date updatedDate;

    /**
     * Fixed at 1, so Java serialization checks this number rather than a computed one, and
     * changing the field list alone does not change it.
     */
    private static final long serialVersionUID = 1L;

    public String getSetNo() {
        return setNo;
    }

    public void setSetNo(String setNo) {
        // A whitespace-only set number becomes an empty string, not null; for example "  S01 " is
        // stored as "S01".
        this.setNo = setNo == null ? null : setNo.trim();
    }

    public String getBusinessBook() {
        return businessBook;
    }

    public void setBusinessBook(String businessBook) {
        this.businessBook = businessBook == null ? null : businessBook.trim();
    }

    public String getFinBranchCode() {
        return finBranchCode;
    }

    public void setFinBranchCode(String finBranchCode) {
        this.finBranchCode = finBranchCode == null ? null : finBranchCode.trim();
    }

    public String getBudgetCenter() {
        return budgetCenter;
    }

    public void setBudgetCenter(String budgetCenter) {
        this.budgetCenter = budgetCenter == null ? null : budgetCenter.trim();
    }

    public String getBudgetSubjects() {
        return budgetSubjects;
    }

    public void setBudgetSubjects(String budgetSubjects) {
        this.budgetSubjects = budgetSubjects == null ? null : budgetSubjects.trim();
    }

    public String getIsPrepicked() {
        return isPrepicked;
    }

    public void setIsPrepicked(String isPrepicked) {
        this.isPrepicked = isPrepicked == null ? null : isPrepicked.trim();
    }

    public String getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        this.invalidFlag = invalidFlag == null ? null : invalidFlag.trim();
    }

    public String getPkSerial() {
        return pkSerial;
    }

    public void setPkSerial(String pkSerial) {
        this.pkSerial = pkSerial == null ? null : pkSerial.trim();
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser == null ? null : createdUser.trim();
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        // The Date is stored as the same mutable object the caller passed, so later changes to
        // that object show through the getter.
        this.createdDate = createdDate;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser == null ? null : updatedUser.trim();
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
