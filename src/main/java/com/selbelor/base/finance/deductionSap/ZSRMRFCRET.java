package com.selbelor.base.finance.deductionSap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

/**
 * JAXB binding for the ES_INFO return structure of a SAP answer: TYPE S on success, E with MESSAGE
 * when SAP refused the call.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_RET")
public class ZSRMRFCRET {

	/**
	 * TYPE and MESSAGE bind to these exact element names. An element absent from the reply leaves
	 * its field null.
	 */
	@XmlElement(name = "TYPE")
	private String type;
	@XmlElement(name = "MESSAGE")
	private String message;
}
