/*
 * Declares data access for stage payment records keyed by a String id: deletes by key or by
 * StagePaymentExample, selective insert and update, and selects by key, by example and by example
 * per page.
 */
package com.selbelor.base.contract.ledger.dao;

import com.selbelor.base.contract.ledger.entity.StagePayment;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;

import java.util.List;

public interface StagePaymentMapper {
    int deleteByExample(StagePaymentExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(StagePayment record);

    List<StagePayment> selectByExample(StagePaymentExample example);

    StagePayment selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(StagePayment record);

    List<StagePayment> selectByExampleByPage(StagePaymentExample example);
}
