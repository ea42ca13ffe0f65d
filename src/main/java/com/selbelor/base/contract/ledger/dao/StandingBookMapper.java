/*
 * Declares data access for standing book records keyed by a String id: deletes by key or by
 * StandingBookExample, selective insert and update, and selects by key, by example and by example
 * per page.
 */
package com.selbelor.base.contract.ledger.dao;

import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.entity.StandingBookExample;

import java.util.List;

public interface StandingBookMapper {
    int deleteByExample(StandingBookExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(StandingBook record);

    List<StandingBook> selectByExample(StandingBookExample example);

    StandingBook selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(StandingBook record);

    List<StandingBook> selectByExampleByPage(StandingBookExample example);
}
