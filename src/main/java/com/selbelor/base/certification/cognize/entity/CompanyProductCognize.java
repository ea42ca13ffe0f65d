/*
 * Adds no fields or logic; it is CompanySupplierApply under a distinct type used by
 * CompanyProductCognizeExample.
 */
package com.selbelor.base.certification.cognize.entity;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;

import java.io.Serializable;

public class CompanyProductCognize extends CompanySupplierApply implements Serializable {

	private static final long serialVersionUID = 1L;
}
