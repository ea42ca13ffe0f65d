/*
 * MyBatis mapper for SampleComfirmDlevel rows. Callers build a SampleComfirmDlevelExample for
 * criteria-based counts, selects, updates and deletes, or pass an id or a SampleComfirmDlevel
 * record for key-based access.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SampleComfirmDlevelMapper {
    int countByExample(SampleComfirmDlevelExample example);

    int deleteByExample(SampleComfirmDlevelExample example);

    int deleteByPrimaryKey(String id);

    int insert(SampleComfirmDlevel record);

    int insertSelective(SampleComfirmDlevel record);

    List<SampleComfirmDlevel> selectByExample(SampleComfirmDlevelExample example);

    SampleComfirmDlevel selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SampleComfirmDlevel record, @Param("example") SampleComfirmDlevelExample example);

    int updateByExample(@Param("record") SampleComfirmDlevel record, @Param("example") SampleComfirmDlevelExample example);

    int updateByPrimaryKeySelective(SampleComfirmDlevel record);

    int updateByPrimaryKey(SampleComfirmDlevel record);

	List<SampleComfirmDlevel> selectByExampleByPage(SampleComfirmDlevelExample example);
}
