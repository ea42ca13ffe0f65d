/*
 * MyBatis mapper for purchase voucher rows; the Example-based methods take conditions built with
 * BillPurVoucherExample, and the service layer calls these methods.
 */
package com.selbelor.base.purVoucher.dao;

import com.selbelor.base.purVoucher.entity.BillPurVoucher;
import com.selbelor.base.purVoucher.entity.BillPurVoucherExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BillPurVoucherMapper {

    int insertSelective(BillPurVoucher record);

    List<BillPurVoucher> selectByExample(BillPurVoucherExample example);

    /**
     * Paged select; the service passes an example that carries a PageView and stores this list
     * into it.
     */
    List<BillPurVoucher> selectByExampleByPage(BillPurVoucherExample example);

    BillPurVoucher selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(BillPurVoucher record);

    int updateByExampleSelective(@Param("record") BillPurVoucher record, @Param("example") BillPurVoucherExample example);

    int deleteByExample(BillPurVoucherExample example);
}
