/*
 * Declares data access for stage division records keyed by a String id: deletes by key or by
 * StageDivisionExample, selective insert and update, and selects by key, by example and by example
 * per page.
 */
package com.selbelor.base.contract.ledger.dao;

import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;

import java.util.List;

public interface StageDivisionMapper {
    int deleteByExample(StageDivisionExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(StageDivision record);

    List<StageDivision> selectByExample(StageDivisionExample example);

    StageDivision selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(StageDivision record);

    List<StageDivision> selectByExampleByPage(StageDivisionExample example);
}
