package com.selbelor.base.finance.letterSap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the ET_DZHDATA letter table of the ZSRM_RFC_DZH answer: one item per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_RFC_DZHS01", propOrder = {"item"})
public class TABLEOFZSRMRFCDZHS01 {

    protected List<ZSRMRFCDZHS01> item;

    // getItem never returns null. It creates an empty list on first use and returns the live list,
    // so added rows are kept.
    public List<ZSRMRFCDZHS01> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMRFCDZHS01>();
        }
        return this.item;
    }
}
