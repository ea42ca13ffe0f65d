/*
 * Declares the MyBatis operations on upgrade log rows: count, delete, insert, select and update,
 * each either by primary key or by an example of criteria. Selective variants write only the
 * fields that are set.
 */
package com.selbelor.base.autoupdate.dao;

import com.selbelor.base.autoupdate.entity.UpgradeLog;
import com.selbelor.base.autoupdate.entity.UpgradeLogExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UpgradeLogMapper {
    int countByExample(UpgradeLogExample example);

    int deleteByExample(UpgradeLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(UpgradeLog record);

    int insertSelective(UpgradeLog record);

    List<UpgradeLog> selectByExample(UpgradeLogExample example);

    UpgradeLog selectByPrimaryKey(String id);

    /**
     * Both arguments are bound by name, as record and example, so the mapping can tell the new
     * values apart from the criteria.
     */
    int updateByExampleSelective(@Param("record") UpgradeLog record, @Param("example") UpgradeLogExample example);

    int updateByExample(@Param("record") UpgradeLog record, @Param("example") UpgradeLogExample example);

    int updateByPrimaryKeySelective(UpgradeLog record);

    int updateByPrimaryKey(UpgradeLog record);
    
    /**
     * The caller sets a PageView on the example before calling; the service does this for its
     * paged queries.
     */
    List<UpgradeLog> selectByExampleByPage(UpgradeLogExample example);
}
