/*
 * Declares the MyBatis statements for SystemPrice rows: example-based select, paged select and
 * delete; key-based select, delete and selective update; and selective insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.SystemPrice;
import com.selbelor.base.inquiry.entity.SystemPriceExample;
import java.util.List;

/**
 * MyBatis mapper of SystemPrice, with the statements its service calls
 */
public interface SystemPriceMapper {

    int deleteByExample(SystemPriceExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(SystemPrice record);

    List<SystemPrice> selectByExample(SystemPriceExample example);

    List<SystemPrice> selectByExampleByPage(SystemPriceExample example);

    /**
     * MyBatis returns null when no row has the key.
     */
    SystemPrice selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SystemPrice record);
}
