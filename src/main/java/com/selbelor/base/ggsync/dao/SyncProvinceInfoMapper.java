/*
 * MyBatis mapper for provinces keyed by province. It provides Example-criteria CRUD, batch insert,
 * paged select, and an annotated query that lists every province.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncProvinceInfo;
import com.selbelor.base.ggsync.entity.SyncProvinceInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SyncProvinceInfoMapper {
    int countByExample(SyncProvinceInfoExample example);

    int deleteByExample(SyncProvinceInfoExample example);

    int deleteByPrimaryKey(String province);

    int insert(SyncProvinceInfo record);

    int insertSelective(SyncProvinceInfo record);

    List<SyncProvinceInfo> selectByExample(SyncProvinceInfoExample example);

    SyncProvinceInfo selectByPrimaryKey(String province);

    int updateByExampleSelective(@Param("record") SyncProvinceInfo record, @Param("example") SyncProvinceInfoExample example);

    int updateByExample(@Param("record") SyncProvinceInfo record, @Param("example") SyncProvinceInfoExample example);

    int updateByPrimaryKeySelective(SyncProvinceInfo record);

    int updateByPrimaryKey(SyncProvinceInfo record);

    int insertBatch(List<SyncProvinceInfo> list);

    List<SyncProvinceInfo> selectByExampleByPage(SyncProvinceInfoExample example);

    /**
     * With no WHERE clause, every PROVINCE_INFO row is returned. Only PROVINCE and NAME are
     * selected, so the other fields of each result stay unset.
     */
    @Select("SELECT PROVINCE, NAME FROM PROVINCE_INFO")
    List<SyncProvinceInfo> findAll();
}
