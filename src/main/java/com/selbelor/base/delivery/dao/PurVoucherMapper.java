/*
 * MyBatis mapper for PurVoucher records: single rows by String id, sets of rows by
 * PurVoucherExample, and a list-based batch insert and paged select, all resolved to mapped SQL by
 * method name.
 */
package com.selbelor.base.delivery.dao;

import com.selbelor.base.delivery.entity.PurVoucher;
import com.selbelor.base.delivery.entity.PurVoucherExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PurVoucherMapper {
    int countByExample(PurVoucherExample example);

    int deleteByExample(PurVoucherExample example);

    int deleteByPrimaryKey(String id);

    int insert(PurVoucher record);

    int insertSelective(PurVoucher record);

    List<PurVoucher> selectByExample(PurVoucherExample example);

    PurVoucher selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") PurVoucher record, @Param("example") PurVoucherExample example);

    int updateByExample(@Param("record") PurVoucher record, @Param("example") PurVoucherExample example);

    int updateByPrimaryKeySelective(PurVoucher record);

    int updateByPrimaryKey(PurVoucher record);

	int insertBatch(List<PurVoucher> list);

	List<PurVoucher> selectByExampleByPage(PurVoucherExample example);
}
