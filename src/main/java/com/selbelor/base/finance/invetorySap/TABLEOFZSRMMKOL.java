package com.selbelor.base.finance.invetorySap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the IT_MKOL supplier stock table of the ZSRM_RFC_MKOL call: one item per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_MKOL", propOrder = {"item"})
public class TABLEOFZSRMMKOL {

    protected List<ZSRMMKOL> item;

    // getItem never returns null. It creates an empty list on first use and returns the live list,
    // so added rows are kept.
    public List<ZSRMMKOL> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMMKOL>();
        }
        return this.item;
    }
}
