package com.selbelor.base.mould.life.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the ET_DATAS table of the ZSRM_RFC_SHSL response: one item per goods receipt.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_RFC_SHSL", propOrder = {"item"})
public class TABLEOFZSRMRFCSHSL {

    protected List<ZSRMRFCSHSL2> item;

    // Creates the list on first call, so this never returns null; a response without item elements
    // reads as an empty list.
    public List<ZSRMRFCSHSL2> getItem() {
        if (item == null) {
            item = new ArrayList<ZSRMRFCSHSL2>();
        }
        return this.item;
    }
}
