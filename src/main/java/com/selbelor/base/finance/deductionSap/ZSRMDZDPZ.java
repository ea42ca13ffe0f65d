package com.selbelor.base.finance.deductionSap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one deduction voucher row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_DZDPZ")
public class ZSRMDZDPZ {
}
