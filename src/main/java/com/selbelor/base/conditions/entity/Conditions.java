/*
 * Payment condition record with id, description and code; Lombok @Data generates its accessors,
 * equals and hashCode.
 */
package com.selbelor.base.conditions.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Conditions implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String payConditionsDesc;
	private String payConditionsCode;
}
