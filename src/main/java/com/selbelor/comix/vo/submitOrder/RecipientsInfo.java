/*
 * Creator name, company, phone and mobile, sent as SubmitOrderHeader.recipientsInfo.
 */
package com.selbelor.comix.vo.submitOrder;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心订单的下单人信息
 */
@Data
public class RecipientsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String creatorName;

	private String creatorCompany;

	private String creatorPhone;

	private String creatorMobile;
}
