/*
 * Declares the MyBatis data-access calls for advanced pay bill header rows, by String primary key
 * or by an AdvancedPayBillExample criteria object, matching the item mapper except for its restore
 * call.
 */
package com.selbelor.base.advancedpay.dao;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdvancedPayBillMapper {
    int countByExample(AdvancedPayBillExample example);

    int deleteByExample(AdvancedPayBillExample example);

    int deleteByPrimaryKey(String id);

    int insert(AdvancedPayBill record);

    int insertSelective(AdvancedPayBill record);

    List<AdvancedPayBill> selectByExample(AdvancedPayBillExample example);

    AdvancedPayBill selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AdvancedPayBill record, @Param("example") AdvancedPayBillExample example);

    int updateByExample(@Param("record") AdvancedPayBill record, @Param("example") AdvancedPayBillExample example);

    int updateByPrimaryKeySelective(AdvancedPayBill record);

    int updateByPrimaryKey(AdvancedPayBill record);

    List<AdvancedPayBill> selectByExampleByPage(AdvancedPayBillExample example);
}
