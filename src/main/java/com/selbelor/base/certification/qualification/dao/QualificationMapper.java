/*
 * MyBatis mapper for Qualification rows: key- and QualificationExample-based count, delete,
 * insert, select and update, a batch insert, and two paged selects. MyBatis binds each method to
 * the mapped statement with the same id, and int results are row counts.
 */
package com.selbelor.base.certification.qualification.dao;

import com.selbelor.base.certification.qualification.entity.Qualification;
import com.selbelor.base.certification.qualification.entity.QualificationExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationMapper {
    int countByExample(QualificationExample example);

    int deleteByExample(QualificationExample example);

    /**
    * deleteByPrimaryKey:根据主键删除数据库的记录. <br/>
    */
    int deleteByPrimaryKey(String id);

    int insert(Qualification record);

    int insertSelective(Qualification record);

    List<Qualification> selectByExample(QualificationExample example);

    Qualification selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Qualification record, @Param("example") QualificationExample example);

    int updateByExample(@Param("record") Qualification record, @Param("example") QualificationExample example);

    int updateByPrimaryKeySelective(Qualification record);

    int updateByPrimaryKey(Qualification record);

    int insertBatch(List<Qualification> list);

    List<Qualification> selectByExampleByPage(QualificationExample example);

    /**
     * Unlike selectByExampleByPage, this one also takes a list of institution codes, bound under
     * the name institutionCodeList beside the example.
     */
    List<Qualification> selectByExample2ByPage(@Param("institutionCodeList") List<String> institutionCodeList, @Param("example") QualificationExample example);
}
