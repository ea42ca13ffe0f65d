/*
 * A Serializable entity type with no fields beyond its serialization version constant.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;

public class DeliveryPlanItemLog implements Serializable {

	private static final long serialVersionUID = 1L;
}
