/*
 * Declares the MyBatis mapper for KnManageFile rows. Each operation works either on one row, found
 * by its string primary key, or on the rows matched by the criteria in a KnManageFileExample.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.KnManageFile;
import com.selbelor.base.company.entity.KnManageFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface KnManageFileMapper {
    int countByExample(KnManageFileExample example);

    int deleteByExample(KnManageFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(KnManageFile record);

    int insertSelective(KnManageFile record);

    List<KnManageFile> selectByExample(KnManageFileExample example);

    KnManageFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") KnManageFile record, @Param("example") KnManageFileExample example);

    int updateByPrimaryKeySelective(@Param("record") KnManageFile record);

    int updateByExample(@Param("record") KnManageFile record, @Param("example") KnManageFileExample example);

    /**
     * Takes the whole list in one call.
     */
    int insertBatch(List<KnManageFile> records);

    List<KnManageFile> selectByExampleByPage(KnManageFileExample example);
}
