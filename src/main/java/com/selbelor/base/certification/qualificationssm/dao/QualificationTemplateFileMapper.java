/*
 * Declares the MyBatis mapper for QualificationTemplateFile records, in the same shape as the
 * template mapper: String primary keys, QualificationTemplateFileExample criteria, and int row
 * counts from writes.
 */
package com.selbelor.base.certification.qualificationssm.dao;

import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFile;
import com.selbelor.base.certification.qualificationssm.entity.QualificationTemplateFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualificationTemplateFileMapper {
    int countByExample(QualificationTemplateFileExample example);

    int deleteByExample(QualificationTemplateFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(QualificationTemplateFile record);

    int insertSelective(QualificationTemplateFile record);

    List<QualificationTemplateFile> selectByExample(QualificationTemplateFileExample example);

    /**
     * This is a single-object MyBatis select, so it yields null rather than throwing when no row
     * has the given id.
     */
    QualificationTemplateFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") QualificationTemplateFile record, @Param("example") QualificationTemplateFileExample example);

    int updateByExample(@Param("record") QualificationTemplateFile record, @Param("example") QualificationTemplateFileExample example);

    int updateByPrimaryKeySelective(QualificationTemplateFile record);

    int updateByPrimaryKey(QualificationTemplateFile record);

    int insertBatch(List<QualificationTemplateFile> list);

    /**
     * It takes no separate offset or size argument, so any paging limits must travel inside the
     * example object.
     */
    List<QualificationTemplateFile> selectByExampleByPage(QualificationTemplateFileExample example);
}
