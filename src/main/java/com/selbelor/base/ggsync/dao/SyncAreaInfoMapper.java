/*
 * MyBatis mapper for area records keyed by areaCode. It offers Example-criteria count, select,
 * update and delete, single and batch insert, and paged select. One annotated lookup returns a
 * province's top-level available areas. Update methods take the new values in record and the row
 * filter in example.
 */
package com.selbelor.base.ggsync.dao;

import com.selbelor.base.ggsync.entity.SyncAreaInfo;
import com.selbelor.base.ggsync.entity.SyncAreaInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SyncAreaInfoMapper {
    int countByExample(SyncAreaInfoExample example);

    int deleteByExample(SyncAreaInfoExample example);

    int deleteByPrimaryKey(String areaCode);

    int insert(SyncAreaInfo record);

    int insertSelective(SyncAreaInfo record);

    List<SyncAreaInfo> selectByExample(SyncAreaInfoExample example);

    SyncAreaInfo selectByPrimaryKey(String areaCode);

    int updateByExampleSelective(@Param("record") SyncAreaInfo record, @Param("example") SyncAreaInfoExample example);

    int updateByExample(@Param("record") SyncAreaInfo record, @Param("example") SyncAreaInfoExample example);

    int updateByPrimaryKeySelective(SyncAreaInfo record);

    int updateByPrimaryKey(SyncAreaInfo record);

    int insertBatch(List<SyncAreaInfo> list);

    List<SyncAreaInfo> selectByExampleByPage(SyncAreaInfoExample example);

    @Select("SELECT AREA_CODE AS areaCode, NAME FROM AREA_INFO WHERE PROVINCE = #{ province } AND PARENT IS NULL AND " +
            "IS_AVAILABLE = 'Y'")
    List<SyncAreaInfo> findByProvince(@Param("province") String providence);
}
