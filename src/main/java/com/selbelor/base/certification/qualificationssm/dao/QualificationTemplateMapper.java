/*
 * Declares the MyBatis mapper for QualificationTemplate records: lookups and deletes by String id,
 * criteria-driven counts, selects and updates through QualificationTemplateExample, and single or
 * batch inserts.
 */
package com.selbelor.base.certification.qualificationssm.dao;

import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplate;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationTemplateMapper {
    int countByExample(QualificationTemplateExample example);

    int deleteByExample(QualificationTemplateExample example);

    int deleteByPrimaryKey(String id);

    int insert(QualificationTemplate record);

    int insertSelective(QualificationTemplate record);

    List<QualificationTemplate> selectByExample(QualificationTemplateExample example);

    QualificationTemplate selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QualificationTemplate record, @Param("example") QualificationTemplateExample example);

    int updateByExample(@Param("record") QualificationTemplate record, @Param("example") QualificationTemplateExample example);

    int updateByPrimaryKeySelective(QualificationTemplate record);

    int updateByPrimaryKey(QualificationTemplate record);

    int insertBatch(List<QualificationTemplate> list);

    List<QualificationTemplate> selectByExampleByPage(QualificationTemplateExample example);
}
