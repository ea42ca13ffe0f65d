/*
 * Declares the MyBatis data access calls for company file records: counts, deletes, inserts,
 * selects and updates, either by primary key or by a CompanyFileExample condition, plus a batch
 * insert and a paged select. The @Param names record and example are how the mapping statements
 * refer to both arguments of the two update-by-example calls.
 */
package com.selbelor.base.certification.file.dao;

import com.selbelor.base.certification.file.entity.CompanyFile;
import com.selbelor.base.certification.file.entity.CompanyFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyFileMapper {
    int countByExample(CompanyFileExample example);

    int deleteByExample(CompanyFileExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyFile record);

    int insertSelective(CompanyFile record);

    List<CompanyFile> selectByExample(CompanyFileExample example);

    CompanyFile selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyFile record, @Param("example") CompanyFileExample example);

    int updateByExample(@Param("record") CompanyFile record, @Param("example") CompanyFileExample example);

    int updateByPrimaryKeySelective(CompanyFile record);

    int updateByPrimaryKey(CompanyFile record);

    int insertBatch(List<CompanyFile> list);

    List<CompanyFile> selectByExampleByPage(CompanyFileExample example);
}
