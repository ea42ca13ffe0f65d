/*
 * MyBatis mapper for QualificationsSM rows: count, delete, insert, select and update by String
 * primary key or by a QualificationsSMExample, plus a batch insert and a paged select. MyBatis
 * binds each method to the mapped statement with the same id, and int results are row counts.
 */
package com.selbelor.base.certification.qualificationssm.dao;

import com.selbelor.base.certification.qualificationssm.entity.QualificationsSM;
import com.selbelor.base.certification.qualificationssm.entity.QualificationsSMExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationsSMMapper {
    int countByExample(QualificationsSMExample example);

    int deleteByExample(QualificationsSMExample example);

    /**
    * deleteByPrimaryKey:根据主键删除数据库的记录. <br/>
    */
    int deleteByPrimaryKey(String id);

    int insert(QualificationsSM record);

    int insertSelective(QualificationsSM record);

    List<QualificationsSM> selectByExample(QualificationsSMExample example);

    QualificationsSM selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QualificationsSM record, @Param("example") QualificationsSMExample example);

    int updateByExample(@Param("record") QualificationsSM record, @Param("example") QualificationsSMExample example);

    int updateByPrimaryKeySelective(QualificationsSM record);

    int updateByPrimaryKey(QualificationsSM record);

    /**
     * Takes the whole list in a single call, unlike the per-record insertSelective loops in the
     * service classes here.
     */
    int insertBatch(List<QualificationsSM> list);

    List<QualificationsSM> selectByExampleByPage(QualificationsSMExample example);
}
