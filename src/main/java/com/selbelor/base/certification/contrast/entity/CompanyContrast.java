/*
 * Serializable CompanyContrast type holding no fields beyond its serialVersionUID.
 */
package com.selbelor.base.certification.contrast.entity;

import java.io.Serializable;

public class CompanyContrast implements Serializable {

	private static final long serialVersionUID = 1L;
}
