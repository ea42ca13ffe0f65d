/*
 * Declares the MyBatis statements for OrderItemM001 rows: example-based select, paged select,
 * count and delete; key-based select, delete and selective update; and single and batch insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import java.util.List;

/**
 * MyBatis mapper of OrderItemM001, with the statements its service calls
 */
public interface OrderItemM001Mapper {

    int deleteByExample(OrderItemM001Example example);

    int deleteByPrimaryKey(String id);

    int insertSelective(OrderItemM001 record);

    List<OrderItemM001> selectByExample(OrderItemM001Example example);

    List<OrderItemM001> selectByExampleByPage(OrderItemM001Example example);

    OrderItemM001 selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(OrderItemM001 record);

    /**
     * Counts the rows that match the example instead of loading them.
     */
    int countByExample(OrderItemM001Example example);

    int insertBatch(List<OrderItemM001> list);
}
