package com.selbelor.base.mould.notice.vo;

/**
 * One cell of a notice plan row as the page shows it: which plan (id, planType), which column
 * (field) and its value (a time, a day count or a picture).
 */
public class MouldNoticeColumnData {

	private String id;

	private String planType;

	private String field;

	/**
	 * Held as Object because a cell may be a time, a day count or a picture; readers must check
	 * its type.
	 */
	private Object value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
