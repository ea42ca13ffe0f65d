package com.selbelor.base.finance.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the bill table of the ZSRM_RFC_SHTZD call: one item per row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_SHTZD", propOrder = {"item"})
public class TABLEOFZSRMSHTZD {

    protected List<ZSRMSHTZD> item;

    // Created on first access, so this never returns null. Callers fill the returned list itself.
    public List<ZSRMSHTZD> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMSHTZD>();
        }
        return this.item;
    }
}
