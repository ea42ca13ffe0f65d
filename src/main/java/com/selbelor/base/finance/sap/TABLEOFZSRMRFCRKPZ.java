package com.selbelor.base.finance.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the ET_RKPZ voucher table of the ZSRM_RFC_RKPZ answer: one item per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_RFC_RKPZ", propOrder = {"item"})
public class TABLEOFZSRMRFCRKPZ {

    protected List<ZSRMRFCRKPZ> item;

    // getItem never returns null. It creates an empty list on first use and returns the live list,
    // so added rows are kept.
    public List<ZSRMRFCRKPZ> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMRFCRKPZ>();
        }
        return this.item;
    }
}
