/*
 * Declares MyBatis mapper operations for CompanyFinance records: count, select, insert, update and
 * delete. Each works either by primary key or by a CompanyFinanceExample criteria object, and a
 * second select variant takes the same example.
 */
package com.selbelor.base.certification.finance.dao;

import com.selbelor.base.certification.finance.entity.CompanyFinance;
import com.selbelor.base.certification.finance.entity.CompanyFinanceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyFinanceMapper {
    int countByExample(CompanyFinanceExample example);

    int deleteByExample(CompanyFinanceExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyFinance record);

    int insertSelective(CompanyFinance record);

    List<CompanyFinance> selectByExample(CompanyFinanceExample example);

    CompanyFinance selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyFinance record, @Param("example") CompanyFinanceExample example);

    int updateByExample(@Param("record") CompanyFinance record, @Param("example") CompanyFinanceExample example);

    int updateByPrimaryKeySelective(CompanyFinance record);

    int updateByPrimaryKey(CompanyFinance record);

    List<CompanyFinance> selectByExampleByPage(CompanyFinanceExample example);
}
