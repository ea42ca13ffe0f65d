package com.selbelor.base.material.sap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>TABLE_OF_ZSRM_RFC_UPJIT_S complex type的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_ZSRM_RFC_UPJIT_S", propOrder = {
    "item"
})
public class TABLEOFZSRMRFCUPJITS {

    // Left null until first read; JAXB fills it during unmarshalling.
    protected List<ZSRMRFCUPJITS> item;

    /**
     * Gets the value of the item property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ZSRMRFCUPJITS }
     */
    public List<ZSRMRFCUPJITS> getItem() {
        // Lazy creation means getItem never returns null, so callers can add to it directly even
        // when the response had no items.
        if (item == null) {
            item = new ArrayList<>();
        }
        return this.item;
    }

}
