/*
 * MyBatis mapper for BackBadReport records. Each operation targets either one row by its String id
 * or the rows matched by a BackBadReportExample. The SQL comes from the mapped statements bound to
 * these method names.
 */
package com.selbelor.base.backorder.dao;

import com.selbelor.base.backorder.entity.BackBadReport;
import com.selbelor.base.backorder.entity.BackBadReportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BackBadReportMapper {
    int countByExample(BackBadReportExample example);

    /**
     * The write methods return the number of rows affected, so 0 means no row matched.
     */
    int deleteByExample(BackBadReportExample example);

    int deleteByPrimaryKey(String id);

    int insert(BackBadReport record);

    int insertSelective(BackBadReport record);

    List<BackBadReport> selectByExample(BackBadReportExample example);

    BackBadReport selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") BackBadReport record, @Param("example") BackBadReportExample example);

    int updateByExample(@Param("record") BackBadReport record, @Param("example") BackBadReportExample example);

    int updateByPrimaryKeySelective(BackBadReport record);

    int updateByPrimaryKey(BackBadReport record);

    List<BackBadReport> selectByExampleByPage(BackBadReportExample example);
}
