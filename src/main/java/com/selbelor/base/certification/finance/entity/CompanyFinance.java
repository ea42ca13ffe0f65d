/*
 * Serializable entity with no fields beyond its serialization version id.
 */
package com.selbelor.base.certification.finance.entity;

import java.io.Serializable;

public class CompanyFinance implements Serializable {

	private static final long serialVersionUID = 1L;
}
