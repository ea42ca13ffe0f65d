/*
 * Serializable entity with no data fields of its own.
 */
package com.selbelor.base.certification.technology.entity;

import java.io.Serializable;

public class CompanyTechnology implements Serializable {

	private static final long serialVersionUID = 1L;
}
