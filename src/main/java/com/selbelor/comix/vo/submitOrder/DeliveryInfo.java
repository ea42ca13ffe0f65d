/*
 * Delivery address and contact fields placed in SubmitOrderHeader.deliveryInfo and sent as part of
 * the order body. All fields are strings.
 */
package com.selbelor.comix.vo.submitOrder;

import lombok.Data;

import java.io.Serializable;

/**
 * 齐心订单的收货信息
 */
@Data
public class DeliveryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deliveryName;

	private String province;

	private String city;

	private String county;

	private String address;

	private String zip;

	private String mobile;

	private String email;

	private String company;

	private String remark;
}
