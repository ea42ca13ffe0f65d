/*
 * Holds one line of an expense reimbursement claim as a plain data carrier. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString over every instance field, and the
 * Swagger annotations label each field in the generated API docs. Many coded fields pair with a
 * separate description field, such as invoiceType with invoiceTypeDesc, so the code and its
 * readable text travel together.
 */
package com.selbelor.base.bill.entity;

import com.selbelor.base.invoice.entity.VmsInvoice;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 
 * 报销单明细
 * (ReimburseDetail)实体类
 * @Title: ReimburseDetail.java
 */
@Data
@ApiModel(value = "报销单明细")
public class ReimburseDetail implements Serializable {
    List<VmsInvoice> vmsInvoices;
    /**
     * 主键id
     */
    @ApiModelProperty(value = "主键id")
	private String id;
    /**
     * 父id
     */
    @ApiModelProperty(value = "父id")
	private String reimburseId;
    /**
     * 机构
     */
    @ApiModelProperty(value = "机构")
	private String branchId;
    /**
     * 预算中心
     */
    @ApiModelProperty(value = "预算中心")
	private String budgetCenter;
    /**
     * 经济事项
     */
    @ApiModelProperty(value = "经济事项")
	private String economicIssuesNo;
    /**
     * 票据类型
     */
    @ApiModelProperty(value = "票据类型")
	private String invoiceType;
    /**
     * 发票编号
     */
    @ApiModelProperty(value = "发票编号")
	private String billNo;
    /**
     * 客票张数
     */
    @ApiModelProperty(value = "客票张数")
	private String ticketCount;
    /**
     * 用途
     */
    @ApiModelProperty(value = "用途")
	private String receiptUse;
    /**
     * 是否无偿赠送(Y-是;N-否)
     */
    @ApiModelProperty(value = "是否无偿赠送(Y-是;N-否)")
	private String isDonation;
    /**
     * 无偿赠送类型
     */
    @ApiModelProperty(value = "无偿赠送类型")
	private String donationType;
    /**
     * 成本中心
     */
    @ApiModelProperty(value = "成本中心")
	private String costCenter;
    /**
     * 付款方式
     */
    @ApiModelProperty(value = "付款方式")
	private String paymentType;
    /**
     * 供应商开户户名
     */
    @ApiModelProperty(value = "供应商开户户名")
	private String supCompanyAccountName;
    /**
     * 银行大类
     */
    @ApiModelProperty(value = "银行大类")
	private String bankCategories;
    /**
     * 帐号
     */
    @ApiModelProperty(value = "帐号")
	private String accountNo;
    /**
     * 收款账户开户行
     */
    @ApiModelProperty(value = "收款账户开户行")
	private String accountBank;
    /**
     * 开户行
     */
    @ApiModelProperty(value = "开户行")
	private String accountBankNet;
    /**
     * 报销金额
     */
    @ApiModelProperty(value = "报销金额")
	private BigDecimal reimburseAmount;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
	private String summary;

	/**
	 * 经济事项描述
	 */
	@ApiModelProperty(value = "经济事项描述")
	private String economicMattersDesc;

	/**
	 * 机构名称
	 */
	@ApiModelProperty(value = "机构名称")
	private String branchName;

	/**
	 * Text for display only, set independently of the account fields above, because the generated
	 * setters only assign values.
	 */
	@ApiModelProperty(value = "收款账号开户行名称")
	private String bankNetName;

	@ApiModelProperty(value = "预算中心描述")
	private String budgetCenterDesc;

	/**
	 * Project number, paired with projectName further down; each must be set on its own.
	 */
	@ApiModelProperty(value = "项目编号")
	private String projectNo;

	@ApiModelProperty(value = "用途描述")
	private String receiptUseDesc;

	@ApiModelProperty(value = "成本描述")
	private String costCenterDesc;

	@ApiModelProperty(value = "无偿赠送类型描述")
	private String donationTypeDesc;

	@ApiModelProperty(value = "付款方式描述")
	private String paymentTypeDesc;

	/**
	 * This field and the other description fields sit beside their codes and are filled
	 * separately, so a code can be present while its description is null.
	 */
	@ApiModelProperty(value = "票据类型描述")
	private String invoiceTypeDesc;

	@ApiModelProperty(value = "项目名称")
	private String projectName;

	/**
	 * A fixed version keeps the serialized form stable across recompiles. Changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

}
