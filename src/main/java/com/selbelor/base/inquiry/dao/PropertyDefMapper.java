/*
 * Declares the MyBatis statements for PropertyDef rows: example-based select, paged select and
 * delete; key-based select, delete and selective update; and single and batch insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyDefExample;
import java.util.List;

/**
 * MyBatis mapper of PropertyDef, with the statements its service calls
 */
public interface PropertyDefMapper {

    int deleteByExample(PropertyDefExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(PropertyDef record);

    List<PropertyDef> selectByExample(PropertyDefExample example);

    List<PropertyDef> selectByExampleByPage(PropertyDefExample example);

    PropertyDef selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(PropertyDef record);

    int insertBatch(List<PropertyDef> list);

    /**
     * selectHisByExample and insertHisByExample take the same example type as the statements
     * above. The insert is driven by the example rather than by a record, and returns an
     * affected-row count.
     */
    List<PropertyDef> selectHisByExample(PropertyDefExample example);

    int insertHisByExample(PropertyDefExample example);
}
