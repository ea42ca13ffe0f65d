/*
 * Serializable entity with no fields; CompanyProductServiceExample uses it as its row type.
 */
package com.selbelor.base.certification.productservice.entity;

import java.io.Serializable;

public class CompanyProductService implements Serializable {

	private static final long serialVersionUID = 1L;
}
