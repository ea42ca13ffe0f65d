/*
 * Reads the SOAP endpoint URL, namespace, method name and credentials for the SAP info-record
 * service from the "service_data_sap" resource bundle once, in a static initializer, and exposes
 * them through static getters. The values are fixed for the life of the class loader.
 */
package com.selbelor.base.mould.life.utils;

import java.util.ResourceBundle;

public class SapConfUtils {
	private static String serviceUsername;
	private static String servicePassword;

	private static String deductionUrl;

	private static String deductionNameSpace;
	
	private static String deductionServiceMethod;
	
	static{
		// A missing bundle or key throws during class initialization, so the first getter call
		// fails instead of returning null.
		ResourceBundle rb = ResourceBundle.getBundle("service_data_sap");

		deductionUrl = rb.getString("soap.mouldLife.inforecord.url");
		deductionNameSpace = rb.getString("soap.inforecord.ns");
		
		deductionServiceMethod = rb.getString("soap.mouldLife.inforecord.method");
		
		serviceUsername = rb.getString("soap.inforecord.username");
		servicePassword = rb.getString("soap.inforecord.password");
	}

	public static String getServiceUsername() {
		return serviceUsername;
	}

	public static String getServicePassword() {
		return servicePassword;
	}

	public static String getDeductionUrl() {
		return deductionUrl;
	}
	public static String getDeductionNameSpace() {
		return deductionNameSpace;
	}

	public static String getDeductionServiceMethod() {
		return deductionServiceMethod;
	}
	
}
