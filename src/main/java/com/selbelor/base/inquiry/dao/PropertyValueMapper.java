/*
 * Declares the MyBatis statements for PropertyValue rows: example-based select, paged select,
 * count and delete; key-based select, delete and selective update; and selective insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.PropertyValueExample;
import java.util.List;

/**
 * MyBatis mapper of PropertyValue, with the statements its service calls
 */
public interface PropertyValueMapper {

    int deleteByExample(PropertyValueExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PropertyValue record);

    List<PropertyValue> selectByExample(PropertyValueExample example);

    List<PropertyValue> selectByExampleByPage(PropertyValueExample example);

    /**
     * MyBatis returns null when no row has the key.
     */
    PropertyValue selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PropertyValue record);

    int countByExample(PropertyValueExample example);
}
