/*
 * Enumerates the supplier status change events, each pairing a lowercase code that requests carry
 * with a descriptive display name.
 */
package com.selbelor.base.certification.company.util;

public enum ChangeEventEnum {
		
	QUALIFIED("qualified","转合格供应商事件"),
	POTENIAL("potenial","转潜在供应商事件"), 
	STRANGER("stranger","转陌生供应商事件"), 
	ELIMINATE("eliminate","转淘汰供应商事件"), 
	BOUNDED("bounded","转受限供应商事件"),
	WAIT_ELIMINATE("wait_eliminate","转待淘汰供应商事件"),
	UNQUALIFIED("unqualified","陌生供应商不合格事件");
	
	/**
	 * The code is the value compared against incoming requests, so it must stay unique across
	 * constants.
	 */
	private String code;
	private String name;
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
	
	private ChangeEventEnum(String code,String name){
		this.code = code;
		this.name = name;
	}
}
