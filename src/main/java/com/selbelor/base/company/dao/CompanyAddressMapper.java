/*
 * MyBatis data-access operations for CompanyAddress rows. Each method is bound to the mapped
 * statement of the same id; the int results are affected-row counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyAddress;
import com.selbelor.base.company.entity.CompanyAddressExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyAddressMapper {
    int countByExample(CompanyAddressExample example);

    int deleteByExample(CompanyAddressExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyAddress record);

    int insertSelective(CompanyAddress record);

    List<CompanyAddress> selectByExample(CompanyAddressExample example);

    CompanyAddress selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyAddress record, @Param("example") CompanyAddressExample example);

    int updateByExample(@Param("record") CompanyAddress record, @Param("example") CompanyAddressExample example);

    int updateByPrimaryKeySelective(CompanyAddress record);

    int updateByPrimaryKey(CompanyAddress record);

    /**
     * Declared void, so unlike insert, this batch insert reports no row count to the caller.
     */
    void insertBatch(List<CompanyAddress> companyAddressList);

    /**
     * Takes only the example object, with no separate page argument.
     */
    List<CompanyAddress> selectByExampleByPage(CompanyAddressExample companyAddressExample);
}
