/*
 * MyBatis mapper interface for advance-payment write-off rows. Its methods run the single-row,
 * batch and criteria-driven SQL. Filtering, ordering and paging come from an
 * AdvanceChargeInfoExample.
 */
package com.selbelor.base.invoice.dao;

import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import com.selbelor.base.invoice.entity.AdvanceChargeInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdvanceChargeInfoMapper {
    /**
     * Counts the rows matching the example's criteria. An example with no criteria adds no filter.
     */
    int countByExample(AdvanceChargeInfoExample example);

    int deleteByExample(AdvanceChargeInfoExample example);

    int deleteByPrimaryKey(String id);

    int insert(AdvanceChargeInfo record);

    int insertSelective(AdvanceChargeInfo record);

    List<AdvanceChargeInfo> selectByExample(AdvanceChargeInfoExample example);

    AdvanceChargeInfo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AdvanceChargeInfo record, @Param("example") AdvanceChargeInfoExample example);

    int updateByExample(@Param("record") AdvanceChargeInfo record, @Param("example") AdvanceChargeInfoExample example);

    int updateByPrimaryKeySelective(AdvanceChargeInfo record);

    int updateByPrimaryKey(AdvanceChargeInfo record);

    /**
     * Inserts the whole list in one statement. AdvanceChargeInfoServiceImpl.addAll fills in blank
     * ids before calling it.
     */
    int insertBatch(List<AdvanceChargeInfo> list);

    List<AdvanceChargeInfo> selectByExampleByPage(AdvanceChargeInfoExample example);
}
