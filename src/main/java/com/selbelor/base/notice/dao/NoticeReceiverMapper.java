/*
 * Data-access contract for notice receiver rows: counts, selects, deletes and updates by primary
 * key or by example criteria, plus single inserts, a batch insert and a paged select.
 */
package com.selbelor.base.notice.dao;

import com.selbelor.base.notice.entity.NoticeReceiver;
import com.selbelor.base.notice.entity.NoticeReceiverExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NoticeReceiverMapper {
    int countByExample(NoticeReceiverExample example);

    int deleteByExample(NoticeReceiverExample example);

    int deleteByPrimaryKey(String id);

    int insert(NoticeReceiver record);

    int insertSelective(NoticeReceiver record);

    List<NoticeReceiver> selectByExample(NoticeReceiverExample example);

    NoticeReceiver selectByPrimaryKey(String id);

    /**
     * Both example-driven updates bind their arguments under the names record and example, which
     * the mapping statements use to reach each one.
     */
    int updateByExampleSelective(@Param("record") NoticeReceiver record, @Param("example") NoticeReceiverExample example);

    int updateByExample(@Param("record") NoticeReceiver record, @Param("example") NoticeReceiverExample example);

    int updateByPrimaryKeySelective(NoticeReceiver record);

    int updateByPrimaryKey(NoticeReceiver record);

	List<NoticeReceiver> selectByExampleByPage(NoticeReceiverExample example);
	
	/**
	 * The batch insert takes the whole list and returns no row count.
	 */
	void insertBatch(List<NoticeReceiver> list);
}
