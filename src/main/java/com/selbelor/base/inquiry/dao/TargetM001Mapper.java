/*
 * Declares the MyBatis data-access operations for TargetM001 rows in the same shape as the
 * purchase order mapper: count, select, insert, update and delete by a string key or by a
 * TargetM001Example, plus a batch insert and a paged select.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.inquiry.entity.TargetM001Example;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TargetM001Mapper {
    int countByExample(TargetM001Example example);

    int deleteByExample(TargetM001Example example);

    int deleteByPrimaryKey(String id);

    int insert(TargetM001 record);

    int insertSelective(TargetM001 record);

    List<TargetM001> selectByExample(TargetM001Example example);

    TargetM001 selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TargetM001 record, @Param("example") TargetM001Example example);

    int updateByExample(@Param("record") TargetM001 record, @Param("example") TargetM001Example example);

    int updateByPrimaryKeySelective(TargetM001 record);

    int updateByPrimaryKey(TargetM001 record);

    int insertBatch(List<TargetM001> list);

    List<TargetM001> selectByExampleByPage(TargetM001Example example);
}
