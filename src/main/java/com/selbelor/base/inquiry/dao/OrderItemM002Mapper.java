/*
 * MyBatis mapper interface for the order item M002 entity, offering count, delete, insert, select
 * and update by primary key or by example criteria, plus batch insert and paged select, all bound
 * to mapped statements.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.OrderItemM002;
import com.selbelor.base.inquiry.entity.OrderItemM002Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OrderItemM002Mapper {
    int countByExample(OrderItemM002Example example);

    int deleteByExample(OrderItemM002Example example);

    int deleteByPrimaryKey(String id);

    int insert(OrderItemM002 record);

    int insertSelective(OrderItemM002 record);

    List<OrderItemM002> selectByExample(OrderItemM002Example example);

    OrderItemM002 selectByPrimaryKey(String id);

    /**
     * The "record" and "example" parameter names are how the mapped SQL refers to the two
     * arguments; renaming them breaks the binding.
     */
    int updateByExampleSelective(@Param("record") OrderItemM002 record, @Param("example") OrderItemM002Example example);

    int updateByExample(@Param("record") OrderItemM002 record, @Param("example") OrderItemM002Example example);

    int updateByPrimaryKeySelective(OrderItemM002 record);

    int updateByPrimaryKey(OrderItemM002 record);

    int insertBatch(List<OrderItemM002> records);

    List<OrderItemM002> selectByExampleByPage(OrderItemM002Example example);
}
