/*
 * A MyBatis mapper for CmsModule rows. It pairs criteria-based count, delete, select and update
 * methods built on CmsModuleExample with primary-key variants, plus a paged select.
 */
package com.selbelor.base.cms.module.dao;

import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CmsModuleMapper {
    int countByExample(CmsModuleExample example);

    int deleteByExample(CmsModuleExample example);

    int deleteByPrimaryKey(String id);

    int insert(CmsModule record);

    int insertSelective(CmsModule record);

    List<CmsModule> selectByExample(CmsModuleExample example);

    CmsModule selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CmsModule record, @Param("example") CmsModuleExample example);

    int updateByExample(@Param("record") CmsModule record, @Param("example") CmsModuleExample example);

    int updateByPrimaryKeySelective(CmsModule record);

    int updateByPrimaryKey(CmsModule record);

    List<CmsModule> selectByExampleByPage(CmsModuleExample example);
}
