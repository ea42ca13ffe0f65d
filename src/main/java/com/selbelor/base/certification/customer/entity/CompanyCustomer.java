/*
 * Serializable CompanyCustomer type with no fields besides its serialVersionUID.
 */
package com.selbelor.base.certification.customer.entity;

import java.io.Serializable;

public class CompanyCustomer implements Serializable {

	private static final long serialVersionUID = 1L;
}
