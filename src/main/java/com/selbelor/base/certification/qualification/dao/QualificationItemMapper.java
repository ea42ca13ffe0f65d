/*
 * MyBatis mapper for QualificationItem rows: count, delete, insert, select and update by String
 * primary key or by a QualificationItemExample, plus a batch insert and a paged select. MyBatis
 * binds each method to the mapped statement with the same id, and int results are row counts.
 */
package com.selbelor.base.certification.qualification.dao;

import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationItemMapper {
    int countByExample(QualificationItemExample example);

    int deleteByExample(QualificationItemExample example);

    /**
    * deleteByPrimaryKey:根据主键删除数据库的记录. <br/>
    */
    int deleteByPrimaryKey(String id);

    int insert(QualificationItem record);

    int insertSelective(QualificationItem record);

    List<QualificationItem> selectByExample(QualificationItemExample example);

    QualificationItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QualificationItem record, @Param("example") QualificationItemExample example);

    int updateByExample(@Param("record") QualificationItem record, @Param("example") QualificationItemExample example);

    int updateByPrimaryKeySelective(QualificationItem record);

    int updateByPrimaryKey(QualificationItem record);

    /**
     * Takes a whole list in one call, whereas QualificationItemServiceImpl.addAll inserts records
     * one at a time through insertSelective.
     */
    int insertBatch(List<QualificationItem> list);

    List<QualificationItem> selectByExampleByPage(QualificationItemExample example);
}
