/*
 * Plain data holder for the values a message template is filled with: a role, a company name,
 * overdue days, an order total, a date, bill numbers, orders, a planner name and extra text. Each
 * setter stores its argument without any check. The Swagger annotations only describe the fields
 * for the generated API documentation.
 */
package com.selbelor.base.purchase.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

public class PurchaseOrderImTemplete {

	/**
	 * The setter accepts any string, so nothing here limits the role to the two values named in
	 * the annotation.
	 */
	@ApiModelProperty(value = "角色：取值为采购商或供应商")
	private String role;

	@ApiModelProperty(value = "采购商或供应商简称")
	private String companyName;

	/**
	 * This is a primitive long, so an unset value reads as 0 and looks the same as zero days.
	 */
	@ApiModelProperty(value = "逾期天数")
	private long days;

	/**
	 * This is also a primitive long that defaults to 0, and it cannot hold any fractional part of
	 * a total.
	 */
	@ApiModelProperty(value = "采购订单总额")
	private long orderTotal;


	@ApiModelProperty(value = "日期")
	private Date overdueTime;

	@ApiModelProperty(value = "消息模板的其他信息")
	private String otherInfo;

    @ApiModelProperty(value = "单据号列表")
    private String billList;

    @ApiModelProperty(value = "订单列表")
    private List<PurchaseOrder> orderList;

    @ApiModelProperty(value = "计划员名称")
    private String planerName;

	public long getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(long orderTotal) {
		this.orderTotal = orderTotal;
	}


	public Date getOverdueTime() {
		return overdueTime;
	}

	public void setOverdueTime(Date overdueTime) {
		this.overdueTime = overdueTime;
	}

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

	public long getDays() {
		return days;
	}

	public void setDays(long days) {
		this.days = days;
	}

	public String getOtherInfo() {
		return this.otherInfo;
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

    /**
     * Stores the caller's list itself, so later changes to that list show through getOrderList.
     */
    public void setOrderList(List<PurchaseOrder> list) {
    	orderList = list;
	}

    public List<PurchaseOrder> getOrderList() {
        return orderList;
    }

    public String getPlanerName() {
        return planerName;
    }

    public void setPlanerName(String planerName) {
        this.planerName = planerName;
    }
}
