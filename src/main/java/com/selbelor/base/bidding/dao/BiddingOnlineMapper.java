/*
 * MyBatis mapper for online bidding quote rows, which binds each method to SQL defined outside
 * this interface. Single-row methods work by String primary key, and the count, select, update and
 * delete methods filter through an example object holding query criteria. The service layer also
 * uses it for batch inserts, paged selects and a ranking query.
 */
package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingOnline;
import com.selbelor.base.bidding.entity.BiddingOnlineExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BiddingOnlineMapper {
    int countByExample(BiddingOnlineExample example);

    int deleteByExample(BiddingOnlineExample example);

    int deleteByPrimaryKey(String id);

    int insert(BiddingOnline record);

    int insertSelective(BiddingOnline record);

    List<BiddingOnline> selectByExample(BiddingOnlineExample example);

    BiddingOnline selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BiddingOnline record, @Param("example") BiddingOnlineExample example);

    int updateByExample(@Param("record") BiddingOnline record, @Param("example") BiddingOnlineExample example);

    int updateByPrimaryKeySelective(BiddingOnline record);

    int updateByPrimaryKey(BiddingOnline record);

	void insertBatch(List<BiddingOnline> list);

	List<BiddingOnline> selectByExampleByPage(BiddingOnlineExample example);

	/**
	 * @Description 查询报价排名信息.<br>
	 */
	public List<BiddingOnline> selectCompanyRankingByExample(BiddingOnlineExample example);
}
