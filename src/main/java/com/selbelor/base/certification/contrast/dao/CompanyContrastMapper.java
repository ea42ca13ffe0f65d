/*
 * MyBatis mapper for CompanyContrast records, with the same set of operations as the item mapper
 * beside it. Filters go in a CompanyContrastExample, and single rows are addressed by a String id.
 */
package com.selbelor.base.certification.contrast.dao;

import com.selbelor.base.certification.contrast.entity.CompanyContrast;
import com.selbelor.base.certification.contrast.entity.CompanyContrastExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyContrastMapper {
    /**
     * Returns how many rows match the example's criteria.
     */
    int countByExample(CompanyContrastExample example);

    int deleteByExample(CompanyContrastExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyContrast record);

    int insertSelective(CompanyContrast record);

    List<CompanyContrast> selectByExample(CompanyContrastExample example);

    CompanyContrast selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyContrast record, @Param("example") CompanyContrastExample example);

    int updateByExample(@Param("record") CompanyContrast record, @Param("example") CompanyContrastExample example);

    int updateByPrimaryKeySelective(CompanyContrast record);

    int updateByPrimaryKey(CompanyContrast record);

    /**
     * Paged counterpart of selectByExample, taking the same example type.
     */
    List<CompanyContrast> selectByExampleByPage(CompanyContrastExample example);
}
