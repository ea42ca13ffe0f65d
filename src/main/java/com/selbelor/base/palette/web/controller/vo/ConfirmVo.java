/*
 * Carries the data of one confirmation as a mutable holder: an order number, a confirm flag, a
 * record id, a use module, a remark and an end date. Each field is read and written only through
 * plain accessors, with no checks.
 */
package com.selbelor.base.palette.web.controller.vo;

import java.util.Date;

public class ConfirmVo {
    private String sapOrderNo;
    /**
     * Boxed, so it may be null; any integer is kept as given.
     */
    private Integer isConfirm;
    private String id;
    private String useModule;
    /**
     * Package-private, so code in this package can also reach it without the accessors.
     */
    String remark;

    private Date paletteEndDate;

    public Date getPaletteEndDate() {
        return paletteEndDate;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that object show through the
     * getter.
     */
    public void setPaletteEndDate(Date paletteEndDate) {
        this.paletteEndDate = paletteEndDate;
    }

    public String getUseModule() {
        return useModule;
    }

    public void setUseModule(String useModule) {
        this.useModule = useModule;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSapOrderNo() {
        return sapOrderNo;
    }

    public void setSapOrderNo(String sapOrderNo) {
        this.sapOrderNo = sapOrderNo;
    }

    public Integer getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(Integer isConfirm) {
        this.isConfirm = isConfirm;
    }
}
