package com.selbelor.base.certification.rawmaterial.entity;

import java.io.Serializable;

/**
 * Serializable entity whose only member is its serialization version.
 */
public class CompanyRawMaterial implements Serializable {

	private static final long serialVersionUID = 1L;
}
