/*
 * MyBatis mapper for CompanyProductService rows: count, delete, insert, select and update, either
 * by String primary key or by a CompanyProductServiceExample criteria object, plus a paged select.
 * MyBatis binds each method to the mapped statement with the same id, and the int results of write
 * and count methods are affected or counted row numbers.
 */
package com.selbelor.base.certification.productservice.dao;

import com.selbelor.base.certification.productservice.entity.CompanyProductService;
import com.selbelor.base.certification.productservice.entity.CompanyProductServiceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyProductServiceMapper {
    int countByExample(CompanyProductServiceExample example);

    int deleteByExample(CompanyProductServiceExample example);

    /**
    * deleteByPrimaryKey:根据主键删除数据库的记录. <br/>
    */
    int deleteByPrimaryKey(String id);

    int insert(CompanyProductService record);

    int insertSelective(CompanyProductService record);

    List<CompanyProductService> selectByExample(CompanyProductServiceExample example);

    CompanyProductService selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyProductService record, @Param("example") CompanyProductServiceExample example);

    int updateByExample(@Param("record") CompanyProductService record, @Param("example") CompanyProductServiceExample example);

    int updateByPrimaryKeySelective(CompanyProductService record);

    int updateByPrimaryKey(CompanyProductService record);

    List<CompanyProductService> selectByExampleByPage(CompanyProductServiceExample example);
}
