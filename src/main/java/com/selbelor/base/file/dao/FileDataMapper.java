/*
 * Declares the MyBatis data-access operations for FileData records: counting, deleting, inserting,
 * selecting and updating either by the String primary key or by a FileDataExample criteria object,
 * plus a list insert and a paged select. The two example-based updates name their arguments record
 * and example with @Param so the SQL mapping can refer to both.
 */
package com.selbelor.base.file.dao;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FileDataMapper {
    int countByExample(FileDataExample example);

    int deleteByExample(FileDataExample example);

    int deleteByPrimaryKey(String id);

    int insert(FileData record);

    int insertSelective(FileData record);

    List<FileData> selectByExample(FileDataExample example);

    FileData selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") FileData record, @Param("example") FileDataExample example);

    int updateByExample(@Param("record") FileData record, @Param("example") FileDataExample example);

    int updateByPrimaryKeySelective(FileData record);

    int updateByPrimaryKey(FileData record);
    
    //批量增加(支持多条增加)
    int insertBatch(List<FileData> list);

    List<FileData> selectByExampleByPage(FileDataExample example);
}
