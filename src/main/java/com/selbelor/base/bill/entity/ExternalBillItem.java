/*
 * Holds one external bill line, with Lombok @Data supplying accessors, equals, hashCode and
 * toString. itemEquals compares the business sum against the order amount to decide whether the
 * line matches.
 */
package com.selbelor.base.bill.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class ExternalBillItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bepApplyNo;
	private String budgetCenter;
	private String budgetCenterDesc;
	private String businessId;
	private String businessQuantity;
	private BigDecimal businessTotalSum;
	private String economicMatters;
	private String economicMattersDesc;
	private String exceptionMessage;
	private String exceptionStart;
	private String id;
	private String inTheOrganizationId;
	private String inTheOrganizationName;
	private BigDecimal orderAmount;
	private String projectNo;
	private String purchaseOrderNo;
	private String voucherId;
	private String fbk1;
	private Integer isEnable;
	private String headId;
	private String accountCode;
	private String accountSetId;
	private String accountSetName;
	private String currencyType;
	private String deliveryOrderItemNo;
	private String deliveryOrderNo;
	private String departId;
	private String departName;
	private String institutionsId;
	private String institutionsItem;
	private String institutionsName;
	private String materialDesc;
	private String materialId;
	private String materialNo;
	private String materialQuantity;
	private String materialVoucherItemNo;
	private String materialVoucherNo;
	private BigDecimal orderPrice;
	private Date orderTime;
	private String purchaseOrderItemNo;
	private String purchaseRequisitionItemNo;
	private String purchaseRequisitionNo;
	private String sortKey;
	private String totalGroupId;
	private String totalGroupName;
	private Date businessTime;

	/** 两边单据都在且业务金额与订单金额相等时，此行没有问题 */
	public boolean itemEquals() {
		// compareTo ignores scale, so 10.0 and 10.00 count as equal where BigDecimal.equals would
		// not. If either amount is null, the line is treated as unmatched and false is returned.
		return businessTotalSum != null && orderAmount != null && businessTotalSum.compareTo(orderAmount) == 0;
	}
}
