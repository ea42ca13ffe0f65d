/*
 * Declares the MyBatis statements for TplOrderItemDetail rows: example-based select, paged select
 * and delete; key-based select, delete and selective update; and selective insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.TplOrderItemDetail;
import com.selbelor.base.inquiry.entity.TplOrderItemDetailExample;
import java.util.List;

/**
 * MyBatis mapper of TplOrderItemDetail, with the statements its service calls
 */
public interface TplOrderItemDetailMapper {

    int deleteByExample(TplOrderItemDetailExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(TplOrderItemDetail record);

    List<TplOrderItemDetail> selectByExample(TplOrderItemDetailExample example);

    List<TplOrderItemDetail> selectByExampleByPage(TplOrderItemDetailExample example);

    TplOrderItemDetail selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TplOrderItemDetail record);

    /**
     * Counts the rows that match the example instead of loading them.
     */
    int countByExample(TplOrderItemDetailExample example);
}
