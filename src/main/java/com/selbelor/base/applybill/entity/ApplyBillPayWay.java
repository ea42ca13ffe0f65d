/*
 * Holds one pay-way record of an apply bill as a plain Serializable bean, linked to its bill
 * through applyBillId and applyBillNo. Its fields cover the payment way and its code, amounts and
 * ratio as BigDecimal, plan, payment, period and loan dates, a plan status and enable flag, and
 * the ids and names of the users who planned, approved and paid. Every String setter trims its
 * input and keeps null as null, while the Date, BigDecimal and Integer setters store the argument
 * unchanged. Getters return the stored field directly.
 */
package com.selbelor.base.applybill.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel("对账管理-付款申请单-支付方式")
public class ApplyBillPayWay implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after recompiling; every field type here
	 * (String, Date, BigDecimal, Integer) is itself Serializable.
	 */
	private static final long serialVersionUID = 1L;
	@ApiModelProperty("ID")
    private String id;

    @ApiModelProperty("付款申请单ID")
    private String applyBillId;

    @ApiModelProperty("付款申请单NO")
    private String applyBillNo;

    @ApiModelProperty("支付方式，付款方式")
    private String payWay;

    @ApiModelProperty("实际支付日期")
    private Date payDate;

    @ApiModelProperty("采购方备注")
    private String purRemark;

    @ApiModelProperty("供应方备注")
    private String supRemark;

    /**
     * Declared as Integer rather than int, so it stays null until set, a state distinct from both
     * 1 and 0.
     */
    @ApiModelProperty("是否可用(1可用，0不可用)")
    private Integer isEnable;
    
    @ApiModelProperty("税价合计")
    private BigDecimal totalTaxPrice;
    
    @ApiModelProperty("不含税额")
    private BigDecimal noTaxPrice;
    
    @ApiModelProperty("税额")
    private BigDecimal taxPrice;
    
    @ApiModelProperty("付款比例")
    private BigDecimal payRatio;
    
    @ApiModelProperty("支付方式，付款方式代码")
    private String payWayCode;
    
    @ApiModelProperty("付款计划状态")
    private Integer planStatus;
    
    @ApiModelProperty("计划付款日期")
    private Date payPlanDate;
    
    @ApiModelProperty("添加计划的用户的ID")
    private String purPlanerId;
    
    @ApiModelProperty("添加计划的用户的名称")
    private String purPlanerName;
    
    @ApiModelProperty("审批计划的用户的ID")
    private String purApproveUserId;
    
    @ApiModelProperty("审批计划的用户的用户名")
    private String purApproveUserName;
    
    @ApiModelProperty("支付的用户的ID")
    private String purPaidUserId;
    
    @ApiModelProperty("支付的用户的用户名")
    private String purPaidUserName;
    
    @ApiModelProperty("币别")
    private String unit;

    @ApiModelProperty("应付款含税金额")
    private BigDecimal taxAmountPayable;

    @ApiModelProperty("费用开始时间(对账单第一个日期)")
    private Date startTime;

    @ApiModelProperty("费用结束日期(对账单最后一个日期)")
    private Date endTime;

    @ApiModelProperty("贷款到期日期")
    private Date loanMaturityDate;

    public String getId() {
        return id;
    }

    /**
     * Trims surrounding whitespace before storing, e.g. "  PW01 " becomes "PW01"; null stays null,
     * but a blank "   " becomes the empty string, not null.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getApplyBillId() {
        return applyBillId;
    }

    public void setApplyBillId(String applyBillId) {
        this.applyBillId = applyBillId == null ? null : applyBillId.trim();
    }

    public String getApplyBillNo() {
        return applyBillNo;
    }

    public void setApplyBillNo(String applyBillNo) {
        this.applyBillNo = applyBillNo == null ? null : applyBillNo.trim();
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay == null ? null : payWay.trim();
    }

    public Date getPayDate() {
        return payDate;
    }

    /**
     * Stores the caller's Date object itself, so changing that Date afterwards also changes this
     * field.
     */
    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark == null ? null : purRemark.trim();
    }

    public String getSupRemark() {
        return supRemark;
    }

    public void setSupRemark(String supRemark) {
        this.supRemark = supRemark == null ? null : supRemark.trim();
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    /**
     * No range check: any Integer, including null or values other than 1 and 0, is stored as
     * given.
     */
    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

	public BigDecimal getTotalTaxPrice() {
		return totalTaxPrice;
	}

	/**
	 * BigDecimal amounts are stored without rounding or scale changes, so 10.5 and 10.50 keep
	 * their different scales, and BigDecimal.equals treats them as unequal.
	 */
	public void setTotalTaxPrice(BigDecimal totalTaxPrice) {
		this.totalTaxPrice = totalTaxPrice;
	}

	public BigDecimal getNoTaxPrice() {
		return noTaxPrice;
	}

	public void setNoTaxPrice(BigDecimal noTaxPrice) {
		this.noTaxPrice = noTaxPrice;
	}

	public BigDecimal getTaxPrice() {
		return taxPrice;
	}

	public void setTaxPrice(BigDecimal taxPrice) {
		this.taxPrice = taxPrice;
	}

	public BigDecimal getPayRatio() {
		return payRatio;
	}

	/**
	 * No bounds are enforced, so any ratio value is stored as given.
	 */
	public void setPayRatio(BigDecimal payRatio) {
		this.payRatio = payRatio;
	}

	public String getPayWayCode() {
		return payWayCode;
	}

	public void setPayWayCode(String payWayCode) {
		this.payWayCode = payWayCode == null ? null : payWayCode.trim();
	}

	public Integer getPlanStatus() {
		return planStatus;
	}

	/**
	 * Any Integer is accepted; the class defines no allowed status values.
	 */
	public void setPlanStatus(Integer planStatus) {
		this.planStatus = planStatus;
	}

	public Date getPayPlanDate() {
		return payPlanDate;
	}

	/**
	 * Stored by reference like payDate; nothing here orders it against payDate or the other dates.
	 */
	public void setPayPlanDate(Date payPlanDate) {
		this.payPlanDate = payPlanDate;
	}

	public String getPurPlanerId() {
		return purPlanerId;
	}

	public void setPurPlanerId(String purPlanerId) {
		this.purPlanerId = purPlanerId == null ? null : purPlanerId.trim();
	}

	public String getPurPlanerName() {
		return purPlanerName;
	}

	public void setPurPlanerName(String purPlanerName) {
		this.purPlanerName = purPlanerName == null ? null : purPlanerName.trim();
	}

	public String getPurApproveUserId() {
		return purApproveUserId;
	}

	public void setPurApproveUserId(String purApproveUserId) {
		this.purApproveUserId = purApproveUserId == null ? null : purApproveUserId.trim();
	}

	public String getPurApproveUserName() {
		return purApproveUserName;
	}

	public void setPurApproveUserName(String purApproveUserName) {
		this.purApproveUserName = purApproveUserName == null ? null : purApproveUserName.trim();
	}

	public String getPurPaidUserId() {
		return purPaidUserId;
	}

	public void setPurPaidUserId(String purPaidUserId) {
		this.purPaidUserId = purPaidUserId == null ? null : purPaidUserId.trim();
	}

	public String getPurPaidUserName() {
		return purPaidUserName;
	}

	public void setPurPaidUserName(String purPaidUserName) {
		this.purPaidUserName = purPaidUserName == null ? null : purPaidUserName.trim();
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * Trimmed like the other String fields, e.g. " USD " is stored as "USD".
	 */
	public void setUnit(String unit) {
		this.unit = unit == null ? null : unit.trim();
	}

    public BigDecimal getTaxAmountPayable() {
        return taxAmountPayable;
    }

    /**
     * Kept separate from totalTaxPrice; no setter derives one amount from the other.
     */
    public void setTaxAmountPayable(BigDecimal taxAmountPayable) {
        this.taxAmountPayable = taxAmountPayable;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * No check that endTime follows startTime; both are stored as given.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getLoanMaturityDate() {
        return loanMaturityDate;
    }

    /**
     * Stored by reference like the other Date fields, and may be null.
     */
    public void setLoanMaturityDate(Date loanMaturityDate) {
        this.loanMaturityDate = loanMaturityDate;
    }
}
