/*
 * Reads the SAP web-service settings (credentials, endpoint URLs, namespaces and method names)
 * from the service_data_sap properties bundle on first use and keeps each value in a static field.
 * Each getter checks its own field and looks up its property key only while that field is blank,
 * so the bundle is loaded once and each key is read once after it yields a non-blank value.
 * Nothing has to be initialised before the getters are called.
 */
package com.selbelor.base.util;

import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;

public class BillSapConfUtils {
	private static String serviceUsername;
	private static String servicePassword;
	private static String nameSpace;
	// 发票信息url
	private static String billWriteBackUrl;
	// 发票信息命名空间
	private static String billWriteNameSpace;
	// 发票信息方法
	private static String billWriteServiceMethod;
	// 发票信息查询地址
	private static String billQueryUrl;
	// 发票信息查询命名空间
	private static String billQueryNameSpace;
	// 发票信息查询方法
	private static String billQueryServiceMethod;
	// 发票操作同步地址
	private static String billDealingsUrl;
	// 发票操作同步命名空间
	private static String billDealingsNameSpace;
	// 发票操作同步方法
	private static String billDealingsServiceMethod;
	// 核销通知单
	private static String WriteGoodsUrl;
	private static String WriteGoodsNameSpace;
	private static String WriteGoodsServiceMethod;
	// 核销发票
	private static String invetoryUrl;
	private static String invetoryNameSpace;
	private static String invetoryServiceMethod;
	// 抵扣明细发票地址
	private static String deductionUrl;
	// 抵扣明细发票地址命名空间
	private static String deductionNameSpace;
	// 抵扣明细发票地址方法
	private static String deductionServiceMethod;
	// 通知函信息
	private static String letterUrl;
	// 通知函方法
	private static String letterServiceMethod;
	
	/**
	 * Holds the loaded bundle for the life of the class; stays null until the first getter runs.
	 */
	private static ResourceBundle rb = null;
	
	/**
	 * ResourceBundle.getBundle resolves service_data_sap for the default locale from the classpath
	 * and throws MissingResourceException if no such bundle exists. There is no locking, so two
	 * first calls at the same moment may each load the bundle.
	 */
	private static ResourceBundle getResourceBundle(){
		if(rb == null){
			rb = ResourceBundle.getBundle("service_data_sap");
		}
		return rb;
	}	
	
	public static String getServiceUsername() {
		// The blank test means an empty or whitespace-only property value is never cached, so the
		// bundle is looked up again on every call. A key missing from the bundle makes getString
		// throw MissingResourceException.
		if(StringUtils.isBlank(serviceUsername)){
			serviceUsername = getResourceBundle().getString("soap.inforecord.username");
		}
		return serviceUsername;
	}
	
	public static String getServicePassword() {
		if(StringUtils.isBlank(servicePassword)){
			servicePassword = getResourceBundle().getString("soap.inforecord.password");
		}
		return servicePassword;
	}
	
	/**
	 * Shared namespace key; the invoice-writeback, query, dealings, write-goods, inventory and
	 * deduction namespace getters all read this same soap.inforecord.ns property, each into its
	 * own field.
	 */
	public static String getNameSpace() {
		if(StringUtils.isBlank(nameSpace)){
			nameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return nameSpace;
	}
	
	/**
	 * The letter service has a URL and a method getter but no namespace getter of its own.
	 */
	public static String getLetterUrl() {
		if(StringUtils.isBlank(letterUrl)){
			letterUrl = getResourceBundle().getString("soap.letter.information.url");
		}
		return letterUrl;
	}
	
	public static String getLetterServiceMethod() {
		if(StringUtils.isBlank(letterServiceMethod)){
			letterServiceMethod = getResourceBundle().getString("soap.letter.information.method");
		}
		return letterServiceMethod;	
	}

	/**
	 * The key is read exactly as written, with the sopa prefix, so the properties file must use
	 * that spelling for this lookup to succeed.
	 */
	public static String getInvetoryUrl() {
		if(StringUtils.isBlank(invetoryUrl)){
			invetoryUrl = getResourceBundle().getString("sopa.invetory.inforecord.url");
		}
		return invetoryUrl;
	}

	/**
	 * Same value as getNameSpace, cached separately, so editing the property changes both.
	 */
	public static String getInvetoryNameSpace() {
		if(StringUtils.isBlank(invetoryNameSpace)){
			invetoryNameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return invetoryNameSpace;
	}

	public static String getInvetoryServiceMethod() {
		if(StringUtils.isBlank(invetoryServiceMethod)){
			// Read with the same sopa prefix as the inventory URL key.
			invetoryServiceMethod = getResourceBundle().getString("sopa.invetory.inforecord.method");
		}
		return invetoryServiceMethod;
	}

	/**
	 * The static fields of the write-goods group begin with a capital letter, unlike the rest of
	 * the class; the getters still follow the same lazy pattern.
	 */
	public static String getWriteGoodsUrl() {
		if(StringUtils.isBlank(WriteGoodsUrl)){
			WriteGoodsUrl = getResourceBundle().getString("soap.sendgoods.inforecord.url");
		}
		return WriteGoodsUrl;
	}

	public static String getWriteGoodsNameSpace() {
		if(StringUtils.isBlank(WriteGoodsNameSpace)){
			WriteGoodsNameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return WriteGoodsNameSpace;
	}

	public static String getWriteGoodsServiceMethod() {
		if(StringUtils.isBlank(WriteGoodsServiceMethod)){
			WriteGoodsServiceMethod = getResourceBundle().getString("soap.sendgoods.inforecord.method");
		}
		return WriteGoodsServiceMethod;
	}

	/**
	 * URL, namespace and method make up the invoice writeback endpoint.
	 */
	public static String getBillWriteBackUrl() {
		if(StringUtils.isBlank(billWriteBackUrl)){
			billWriteBackUrl = getResourceBundle().getString("soap.billback.inforecord.url");
		}
		return billWriteBackUrl;
	}

	public static String getBillWriteNameSpace() {
		if(StringUtils.isBlank(billWriteNameSpace)){
			billWriteNameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return billWriteNameSpace;
	}

	public static String getBillWriteServiceMethod() {
		if(StringUtils.isBlank(billWriteServiceMethod)){
			billWriteServiceMethod = getResourceBundle().getString("soap.billback.inforecord.method");
		}
		return billWriteServiceMethod;
	}
	
	/**
	 * Endpoint for the invoice query call.
	 */
	public static String getBillQueryUrl() {
		if(StringUtils.isBlank(billQueryUrl)){
			billQueryUrl = getResourceBundle().getString("soap.bill.inforecord.url");
		}
		return billQueryUrl;
	}

	public static String getBillQueryNameSpace() {
		if(StringUtils.isBlank(billQueryNameSpace)){
			billQueryNameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return billQueryNameSpace;
	}

	public static String getBillQueryServiceMethod() {
		if(StringUtils.isBlank(billQueryServiceMethod)){
			billQueryServiceMethod = getResourceBundle().getString("soap.bill.inforecord.method");
		}
		return billQueryServiceMethod;
	}

	/**
	 * Endpoint for syncing invoice operations.
	 */
	public static String getBillDealingsUrl() {
		if(StringUtils.isBlank(billDealingsUrl)){
			billDealingsUrl = getResourceBundle().getString("soap.billdealings.inforecord.url");
		}
		return billDealingsUrl;
	}

	public static String getBillDealingsNameSpace() {
		if(StringUtils.isBlank(billDealingsNameSpace)){
			billDealingsNameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return billDealingsNameSpace;
	}

	public static String getBillDealingsServiceMethod() {
		if(StringUtils.isBlank(billDealingsServiceMethod)){
			billDealingsServiceMethod = getResourceBundle().getString("soap.billdealings.inforecord.method");
		}
		return billDealingsServiceMethod;
	}
	
	/**
	 * The deduction detail endpoint reads keys under soap.bill.deduction, separate from the
	 * soap.bill.inforecord keys used by the query endpoint.
	 */
	public static String getDeductionUrl() {
		if(StringUtils.isBlank(deductionUrl)){
			deductionUrl = getResourceBundle().getString("soap.bill.deduction.url");
		}
		return deductionUrl;
	}

	public static String getDeductionNameSpace() {
		if(StringUtils.isBlank(deductionNameSpace)){
			deductionNameSpace = getResourceBundle().getString("soap.inforecord.ns");
		}
		return deductionNameSpace;
	}

	public static String getDeductionServiceMethod() {
		if(StringUtils.isBlank(deductionServiceMethod)){
			deductionServiceMethod = getResourceBundle().getString("soap.bill.deduction.method");
		}
		return deductionServiceMethod;
	}
	
}
