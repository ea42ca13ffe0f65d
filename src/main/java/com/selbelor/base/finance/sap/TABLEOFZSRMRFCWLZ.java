package com.selbelor.base.finance.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the ET_WLZTAB dealings table of the ZSRM_RFC_WLZ answer: one item per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_RFC_WLZ", propOrder = {"item"})
public class TABLEOFZSRMRFCWLZ {

    protected List<ZSRMRFCWLZ> item;

    // getItem never returns null. It creates an empty list on first use and returns the live list,
    // so added rows are kept.
    public List<ZSRMRFCWLZ> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMRFCWLZ>();
        }
        return this.item;
    }
}
