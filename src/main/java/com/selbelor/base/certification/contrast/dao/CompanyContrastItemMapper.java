/*
 * MyBatis mapper for CompanyContrastItem rows, called by CompanyContrastItemServiceImpl. That
 * service uses insertSelective, deleteByPrimaryKey, updateByPrimaryKeySelective,
 * selectByPrimaryKey, selectByExample, deleteByExample and selectByExampleByPage, with filters
 * carried in a CompanyContrastItemExample.
 */
package com.selbelor.base.certification.contrast.dao;

import com.selbelor.base.certification.contrast.entity.CompanyContrastItem;
import com.selbelor.base.certification.contrast.entity.CompanyContrastItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyContrastItemMapper {
    int countByExample(CompanyContrastItemExample example);

    int deleteByExample(CompanyContrastItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(CompanyContrastItem record);

    int insertSelective(CompanyContrastItem record);

    List<CompanyContrastItem> selectByExample(CompanyContrastItemExample example);

    CompanyContrastItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CompanyContrastItem record, @Param("example") CompanyContrastItemExample example);

    int updateByExample(@Param("record") CompanyContrastItem record, @Param("example") CompanyContrastItemExample example);

    int updateByPrimaryKeySelective(CompanyContrastItem record);

    int updateByPrimaryKey(CompanyContrastItem record);

    /**
     * The service passes an example that carries a PageView and stores this list as that page's
     * query result.
     */
    List<CompanyContrastItem> selectByExampleByPage(CompanyContrastItemExample example);
}
