package com.selbelor.base.finance.deductionSap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the deduction voucher table of the ZSRM_RFC_DZDPZ call: one item per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_DZDPZ", propOrder = {"item"})
public class TABLEOFZSRMDZDPZ {

    protected List<ZSRMDZDPZ> item;

    // getItem never returns null. It creates an empty list on first use and returns the live list,
    // so added rows are kept.
    public List<ZSRMDZDPZ> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMDZDPZ>();
        }
        return this.item;
    }
}
