/*
 * Serializable entity with no fields beyond its serialization version id.
 */
package com.selbelor.base.certification.exempt.entity;

import java.io.Serializable;

public class Exempt implements Serializable {

	private static final long serialVersionUID = 1L;
}
