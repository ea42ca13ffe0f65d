/*
 * MyBatis mapper for SampleComfirmWeld rows. Each method is bound to the mapped statement of its
 * own name and is filtered by a SampleComfirmWeldExample or fed by a SampleComfirmWeld.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmWeldMapper {
    int countByExample(SampleComfirmWeldExample example);

    int deleteByExample(SampleComfirmWeldExample example);

    /**
     * The int returned is the number of rows deleted, so zero means no row had this id.
     */
    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmWeld record);

    int insertSelective(SampleComfirmWeld record);

    List<SampleComfirmWeld> selectByExample(SampleComfirmWeldExample example);

    SampleComfirmWeld selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmWeld record, @Param("example") SampleComfirmWeldExample example);

    int updateByExample(@Param("record") SampleComfirmWeld record, @Param("example") SampleComfirmWeldExample example);

    int updateByPrimaryKeySelective(SampleComfirmWeld record);

    int updateByPrimaryKey(SampleComfirmWeld record);

	List<SampleComfirmWeld> selectByExampleByPage(SampleComfirmWeldExample example);
}
