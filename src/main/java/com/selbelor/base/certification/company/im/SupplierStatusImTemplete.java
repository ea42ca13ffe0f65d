package com.selbelor.base.certification.company.im;

/**
 * The values filled into the message template sent to a supplier when its status changes.
 */
public class SupplierStatusImTemplete {

	/**
	 * The whole notice text; notifySupplier builds one per message with fixed wording.
	 */
	private String content;

	public SupplierStatusImTemplete(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
