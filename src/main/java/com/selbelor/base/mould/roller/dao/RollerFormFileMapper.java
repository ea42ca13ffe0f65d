/*
 * Declares the MyBatis mapper for roller form file rows: each operation works either on a single
 * row by its string primary key or on every row matched by a RollerFormFileExample criteria
 * object, with batch insert and a paged select alongside.
 */
package com.selbelor.base.mould.roller.dao;

import com.selbelor.base.mould.roller.entity.RollerFormFile;
import com.selbelor.base.mould.roller.entity.RollerFormFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RollerFormFileMapper {
    int countByExample(RollerFormFileExample example);

    int deleteByExample(RollerFormFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(RollerFormFile record);

    int insertSelective(RollerFormFile record);

    List<RollerFormFile> selectByExample(RollerFormFileExample example);

    RollerFormFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") RollerFormFile record, @Param("example") RollerFormFileExample example);

    int updateByExample(@Param("record") RollerFormFile record, @Param("example") RollerFormFileExample example);

    int updateByPrimaryKeySelective(RollerFormFile record);

    int updateByPrimaryKey(RollerFormFile record);

    void insertBatch(List<RollerFormFile> list);

    List<RollerFormFile> selectByExampleByPage(RollerFormFileExample example);
}
