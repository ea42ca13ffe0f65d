/*
 * MyBatis mapper for annual audit plan records, keyed by a String id, where each method is bound
 * by name to a mapped SQL statement and the example object carries the generated WHERE criteria.
 * The controller reaches these rows through its service layer.
 */
package com.selbelor.base.certification.qualification.dao;

import com.selbelor.base.certification.qualification.entity.AnnualAudit;
import com.selbelor.base.certification.qualification.entity.AnnualAuditExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The int returned by the count, insert, update and delete methods is the number of rows MyBatis
 * reports for the statement.
 */
public interface AnnualAuditMapper {
    int countByExample(AnnualAuditExample example);

    int deleteByExample(AnnualAuditExample example);

    int deleteByPrimaryKey(String id);

    int insert(AnnualAudit record);

    int insertSelective(AnnualAudit record);

    List<AnnualAudit> selectByExample(AnnualAuditExample example);

    AnnualAudit selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AnnualAudit record, @Param("example") AnnualAuditExample example);

    int updateByExample(@Param("record") AnnualAudit record, @Param("example") AnnualAuditExample example);

    int updateByPrimaryKeySelective(AnnualAudit record);

    int updateByPrimaryKey(AnnualAudit record);

    /**
     * Takes the whole list in one call, so a single statement inserts every record.
     */
    int insertBatch(List<AnnualAudit> list);
    /**
     * Uses the same example type as selectByExample; paging values travel inside the example.
     */
    List<AnnualAudit> selectByExampleByPage(AnnualAuditExample example);

}
