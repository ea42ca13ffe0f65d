/*
 * MyBatis mapper for SampleComfirmOrder rows. It offers count, select, insert, update and delete,
 * either by String id or by the criteria held in a SampleComfirmOrderExample.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmOrderMapper {
    /**
     * Counts matching rows using the same criteria object that the select and delete calls take.
     * One example can therefore size a result before it is fetched.
     */
    int countByExample(SampleComfirmOrderExample example);

    int deleteByExample(SampleComfirmOrderExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmOrder record);

    int insertSelective(SampleComfirmOrder record);

    List<SampleComfirmOrder> selectByExample(SampleComfirmOrderExample example);

    SampleComfirmOrder selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmOrder record, @Param("example") SampleComfirmOrderExample example);

    int updateByExample(@Param("record") SampleComfirmOrder record, @Param("example") SampleComfirmOrderExample example);

    int updateByPrimaryKeySelective(SampleComfirmOrder record);

    int updateByPrimaryKey(SampleComfirmOrder record);

	List<SampleComfirmOrder> selectByExampleByPage(SampleComfirmOrderExample example);
}
