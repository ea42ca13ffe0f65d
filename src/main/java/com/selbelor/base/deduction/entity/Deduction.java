/*
 * Mutable serializable record generated by Lombok @Data: getters, setters, equals, hashCode and
 * toString cover all fields, so two instances are equal only when every field matches.
 */
package com.selbelor.base.deduction.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class Deduction implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer flags stay null when unset, and null differs from 0 in equals.
	 */
	private Integer billFlag;
	private String companyCode;
	private String companyName;
	/**
	 * The generated equals uses BigDecimal.equals, so 5.0 and 5.00 differ.
	 */
	private BigDecimal deductionAmount;
	private Date deductionDate;
	private String deductionNo;
	private String departId;
	private String id;
	private String supCompanyFullName;
	private Date createTime;
	private String createUserName;
	private Integer isEnable;
	private Date operateDate;
	private String operateUser;
	private String purCompanyFullName;
	private String purCompanySrmCode;
	private String supCompanyId;
	private String supCompanySrmCode;
	private String accountCode;
	private String accountSetId;
	private String accountSetName;
	private String billType;
	private String inTheOrganizationId;
	private String inTheOrganizationName;
	private String institutionsId;
	private String institutionsName;
	private String totalGroupId;
	private String totalGroupName;
	private String projectId;
	private String purCompanyId;
	private String purCompanyName;
	private String departName;
	private String currencyType;
	private String deliveryOrderId;
	private String deliveryOrderItemId;
}
