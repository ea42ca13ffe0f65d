/*
 * Declares the MyBatis statements for OrderItemDetail rows: example-based select, paged select and
 * delete; key-based select, delete and selective update; and single and batch insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.detail.OrderItemDetail;
import com.selbelor.base.inquiry.entity.detail.OrderItemDetailExample;
import java.util.List;

/**
 * MyBatis mapper of OrderItemDetail, with the statements its service calls
 */
public interface OrderItemDetailMapper {

    int deleteByExample(OrderItemDetailExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(OrderItemDetail record);

    List<OrderItemDetail> selectByExample(OrderItemDetailExample example);

    List<OrderItemDetail> selectByExampleByPage(OrderItemDetailExample example);

    OrderItemDetail selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(OrderItemDetail record);

    /**
     * Inserts the whole list through one mapper call. The int is the affected-row count that
     * MyBatis reports.
     */
    int insertBatch(List<OrderItemDetail> list);
}
