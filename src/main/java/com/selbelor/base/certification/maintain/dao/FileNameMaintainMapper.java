/*
 * MyBatis mapper interface for FileNameMaintain rows. It offers count, select, update and delete
 * by a FileNameMaintainExample criteria object, plus primary-key read, update and delete. It also
 * has single and batch insert, and a paged select.
 */
package com.selbelor.base.certification.maintain.dao;

import com.selbelor.base.certification.maintain.entity.FileNameMaintain;
import com.selbelor.base.certification.maintain.entity.FileNameMaintainExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FileNameMaintainMapper {
    int countByExample(FileNameMaintainExample example);

    int deleteByExample(FileNameMaintainExample example);

    int deleteByPrimaryKey(String id);

    int insert(FileNameMaintain record);

    int insertSelective(FileNameMaintain record);

    List<FileNameMaintain> selectByExample(FileNameMaintainExample example);

    FileNameMaintain selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") FileNameMaintain record, @Param("example") FileNameMaintainExample example);

    int updateByExample(@Param("record") FileNameMaintain record, @Param("example") FileNameMaintainExample example);

    int updateByPrimaryKeySelective(FileNameMaintain record);

    int updateByPrimaryKey(FileNameMaintain record);

    /**
     * Takes the whole list in one call, and returns an int like the other write methods.
     */
    int insertBatch(List<FileNameMaintain> records);

    List<FileNameMaintain> selectByExampleByPage(FileNameMaintainExample example);
}
