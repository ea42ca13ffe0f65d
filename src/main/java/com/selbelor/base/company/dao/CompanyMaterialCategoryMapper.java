/*
 * MyBatis data-access operations for CompanyMaterialCategory rows, plus two queries that return a
 * MaterialCategoryDto list and a String list instead of entities. Each method maps to the
 * statement with the same id, and int results are affected-row counts.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.dto.MaterialCategoryDto;
import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyMaterialCategoryMapper {
    int countByExample(CompanyMaterialCategoryExample example);

    int deleteByExample(CompanyMaterialCategoryExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyMaterialCategory record);

    int insertSelective(CompanyMaterialCategory record);

    List<CompanyMaterialCategory> selectByExample(CompanyMaterialCategoryExample example);

    CompanyMaterialCategory selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyMaterialCategory record, @Param("example") CompanyMaterialCategoryExample example);

    int updateByExample(@Param("record") CompanyMaterialCategory record, @Param("example") CompanyMaterialCategoryExample example);

    int updateByPrimaryKeySelective(CompanyMaterialCategory record);

    int updateByPrimaryKey(CompanyMaterialCategory record);

    int insertBatch(List<CompanyMaterialCategory> companyMaterialCategoryList);

    List<CompanyMaterialCategory> selectByExampleByPage(CompanyMaterialCategoryExample companyMaterialCategoryExample);

    /**
     * Its only named parameter is parentId, and it returns MaterialCategoryDto objects rather than
     * CompanyMaterialCategory rows.
     */
    List<MaterialCategoryDto> getMaterialCategoryDtos(@Param("parentId") String parentId);
    /**
     * The id list is bound as categoryIds. The result is plain Strings, so a caller gets no entity
     * fields back.
     */
    List<String> getDistinctCompanyMaterialCategorys(@Param("categoryIds") List<String> categoryIds);

}
