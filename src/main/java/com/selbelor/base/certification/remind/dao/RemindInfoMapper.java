/*
 * MyBatis mapper for reminder records, with the usual count, delete, insert, select and update
 * operations by String id or by RemindInfoExample criteria. It adds one paged select that also
 * takes a list of institution codes.
 */
package com.selbelor.base.certification.remind.dao;

import com.selbelor.base.certification.remind.entity.RemindInfo;
import com.selbelor.base.certification.remind.entity.RemindInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RemindInfoMapper {
    int countByExample(RemindInfoExample example);

    int deleteByExample(RemindInfoExample example);

    int deleteByPrimaryKey(String id);

    int insert(RemindInfo record);

    int insertSelective(RemindInfo record);

    List<RemindInfo> selectByExample(RemindInfoExample example);

    RemindInfo selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") RemindInfo record, @Param("example") RemindInfoExample example);

    int updateByExample(@Param("record") RemindInfo record, @Param("example") RemindInfoExample example);

    int updateByPrimaryKeySelective(RemindInfo record);

    int updateByPrimaryKey(RemindInfo record);

    List<RemindInfo> selectByExampleByPage(RemindInfoExample example);

    /**
     * Binds the code list as institutionCodeList next to the example, so the mapping statement can
     * combine both when picking rows.
     */
    List<RemindInfo> selectByExample2ByPage(@Param("institutionCodeList") List<String> institutionCodeList, @Param("example") RemindInfoExample example);
}
