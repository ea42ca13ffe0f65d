/*
 * MyBatis mapper for TicketCollector rows, with count, insert, select, update and delete by String
 * id or by TicketCollectorExample, plus a batch insert and a paged select.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.TicketCollector;
import com.selbelor.base.delivery.entity.TicketCollectorExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TicketCollectorMapper {
    int countByExample(TicketCollectorExample example);

    /**
     * The int results of count and of the write methods are row counts as MyBatis reports them for
     * the mapped statements.
     */
    int deleteByExample(TicketCollectorExample example);

    int deleteByPrimaryKey(String id);

    int insert(TicketCollector record);

    int insertSelective(TicketCollector record);

    List<TicketCollector> selectByExample(TicketCollectorExample example);

    TicketCollector selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TicketCollector record, @Param("example") TicketCollectorExample example);

    int updateByExample(@Param("record") TicketCollector record, @Param("example") TicketCollectorExample example);

    int updateByPrimaryKeySelective(TicketCollector record);

    int updateByPrimaryKey(TicketCollector record);

	int insertBatch(List<TicketCollector> list);

	List<TicketCollector> selectByExampleByPage(TicketCollectorExample example);
}
