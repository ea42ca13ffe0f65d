/*
 * Declares the MyBatis data-access calls for advanced pay bill item rows, either by String primary
 * key or by an AdvancedPayBillItemExample criteria object, with the SQL bound outside these
 * signatures. The item service implementation uses the example-based select, update, count and
 * delete calls and restoreAdvancedPayItemInfo.
 */
package com.selbelor.base.advancedpay.dao;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdvancedPayBillItemMapper {
    int countByExample(AdvancedPayBillItemExample example);

    int deleteByExample(AdvancedPayBillItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(AdvancedPayBillItem record);

    int insertSelective(AdvancedPayBillItem record);

    List<AdvancedPayBillItem> selectByExample(AdvancedPayBillItemExample example);

    AdvancedPayBillItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AdvancedPayBillItem record, @Param("example") AdvancedPayBillItemExample example);

    int updateByExample(@Param("record") AdvancedPayBillItem record, @Param("example") AdvancedPayBillItemExample example);

    int updateByPrimaryKeySelective(AdvancedPayBillItem record);

    int updateByPrimaryKey(AdvancedPayBillItem record);

    List<AdvancedPayBillItem> selectByExampleByPage(AdvancedPayBillItemExample example);

    /**
     * Unlike the update calls, this returns no row count, so a caller cannot tell how many rows it
     * touched.
     */
    void restoreAdvancedPayItemInfo(@Param("record") AdvancedPayBillItem record, @Param("example") AdvancedPayBillItemExample example);
}
