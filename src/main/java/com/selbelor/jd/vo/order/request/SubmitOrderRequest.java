package com.selbelor.jd.vo.order.request;

import lombok.Data;

import java.io.Serializable;

/**
 * 京东下单请求（/api/order/submitOrder 的参数）
 */
@Data
public class SubmitOrderRequest implements Serializable {

	/**
	 * Each field name is sent as a form key, so renaming a field renames the parameter JD
	 * receives. Null fields are not sent; Integer fields go as decimal text.
	 */
	private static final long serialVersionUID = 1L;

	/** 第三方订单号 */
	private String thirdOrder;

	/** 商品及数量 JSON：[{"skuId":..,"num":..}] */
	private String sku;

	/** 收货人 */
	private String name;

	/** 一级地址 */
	private Integer province;

	/** 二级地址 */
	private Integer city;

	/** 三级地址 */
	private Integer county;

	/** 四级地址（无则 0） */
	private Integer town;

	/** 详细地址 */
	private String address;

	/** 手机 */
	private String mobile;

	/** 邮箱 */
	private String email;

	/** 开票方式 */
	private Integer invoiceState;

	/** 发票类型 */
	private Integer invoiceType;

	/** 发票抬头类型 */
	private Integer selectedInvoiceTitle;

	/** 发票抬头 */
	private String companyName;

	/** 发票内容 */
	private Integer invoiceContent;

	/** 支付方式 */
	private Integer paymentType;

	/** 是否使用余额 */
	private Integer isUseBalance;

	/** 是否预占库存（0 预占，确认后下单） */
	private Integer submitState;

	/** 收票人电话 */
	private String invoicePhone;

	/** 收票人一级地址 */
	private Integer invoiceProvice;

	/** 收票人二级地址 */
	private Integer invoiceCity;

	/** 收票人三级地址 */
	private Integer invoiceCounty;

	/** 收票地址 */
	private String invoiceAddress;

	/** 专票资质公司名称 */
	private String regCompanyName;

	/** 纳税人识别号 */
	private String regCode;

	/** 注册地址 */
	private String regAddr;

	/** 注册电话 */
	private String regPhone;

	/** 开户行 */
	private String regBank;

	/** 开户行账号 */
	private String regBankAccount;
}
