/*
 * Plain data holder for a bill notification message: role, company short name, operation, extra
 * template text and bill numbers, all stored as Strings and described for Swagger API docs. It has
 * no logic, so each getter returns what its setter last stored, or null if never set. The bill
 * numbers are one String, not a collection, so any joining or splitting of several numbers is left
 * to the caller.
 */
package com.selbelor.base.mould.im;

import io.swagger.annotations.ApiModelProperty;

/**
 * 单据消息推送相关的数据
 */
public class MouldImTemplete {
    /**
     * 角色，取值为采购商或供应商
     */
    @ApiModelProperty(value = "角色：取值为采购商或供应商")
    private String role;

    /**
     * 采购商或供应商简称
     */
    @ApiModelProperty(value = "采购商或供应商简称")
    private String companyName;

    /**
     * 操作：发送，作废，确认等等
     */
    @ApiModelProperty(value = "操作：发送,作废,确认等等")
    private String operate;

    /**
     * 消息模板的其他信息
     */
    @ApiModelProperty(value = "消息模板的其他信息")
    private String otherInfo;

    /**
     * 单据号列表
     */
    @ApiModelProperty(value = "单据号列表")
    private String billList;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getBillList() {
        return billList;
    }

    public void setBillList(String billList) {
        this.billList = billList;
    }
}
