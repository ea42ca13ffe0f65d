/*
 * Contract for serializable entities that carry extra properties, keyed by a string id. The list
 * of property values can be read and replaced, while the list of property definitions can only be
 * read.
 */
package com.selbelor.base.inquiry;

import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;

import java.io.Serializable;
import java.util.List;

/**
 * 可扩展的实体
 */
public interface IExtendable extends Serializable {

    String getId(); //表的主键

    List<PropertyValue> getPropertyValueList();

    void setPropertyValueList(List<PropertyValue> propertyValueList);

    List<PropertyDef> getPropertyDefList();

}
