/*
 * MyBatis mapper for invoice voucher rows. Criteria built in a BillVoucherExample select, count,
 * update or delete rows, and each write returns the number of rows affected.
 */
package com.selbelor.base.voucher.dao;

import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 发票凭证行项Mapper接口
 */
public interface BillVoucherMapper {

    int countByExample(BillVoucherExample example);

    int deleteByExample(BillVoucherExample example);

    int deleteByPrimaryKey(String id);

    int insert(BillVoucher record);

    int insertSelective(BillVoucher record);

    List<BillVoucher> selectByExample(BillVoucherExample example);

    BillVoucher selectByPrimaryKey(String id);

    /**
     * The record and example parameter names are what the mapped SQL refers to; selective updates
     * write only the non-null fields of record.
     */
    int updateByExampleSelective(@Param("record") BillVoucher record, @Param("example") BillVoucherExample example);

    int updateByExample(@Param("record") BillVoucher record, @Param("example") BillVoucherExample example);

    int updateByPrimaryKeySelective(@Param("record") BillVoucher record);

    int updateByPrimaryKey(BillVoucher record);

    /**
     * Inserts the whole list in one statement; the service assigns ids before calling.
     */
    int insertBatch(List<BillVoucher> records);

	List<BillVoucher> selectByExampleByPage(BillVoucherExample example);
}
