/*
 * Carries five plain string values for a bill-related message template: a role, a company short
 * name, an operation, extra information and a list of bill numbers. It has only getters and
 * setters and performs no validation.
 */
package com.selbelor.base.startup.utils;

import io.swagger.annotations.ApiModelProperty;

public class StartUpBillImTemplate {

    @ApiModelProperty("角色：取值为采购商或供应商")
    private String role;

    @ApiModelProperty("采购商或供应商简称")
    private String companyName;

    @ApiModelProperty("操作：发送,作废,确认等等")
    private String operate;

    @ApiModelProperty("消息模板的其他信息")
    private String otherInfo;

    /**
     * The bill numbers sit in a single String rather than a collection, so any joining or
     * splitting happens in the code that fills or reads it.
     */
    @ApiModelProperty("单据号列表")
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
