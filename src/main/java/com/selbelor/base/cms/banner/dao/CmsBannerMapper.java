/*
 * Declares the MyBatis data access for banners, in the same shape as the article mapper. It offers
 * by-key and by-example count, delete, insert, select and update, plus a select by page, but has
 * no BLOB variants.
 */
package com.selbelor.base.cms.banner.dao;

import com.selbelor.base.cms.banner.entity.CmsBanner;
import com.selbelor.base.cms.banner.entity.CmsBannerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CmsBannerMapper {
    int countByExample(CmsBannerExample example);

    int deleteByExample(CmsBannerExample example);

    int deleteByPrimaryKey(String id);

    int insert(CmsBanner record);

    int insertSelective(CmsBanner record);

    List<CmsBanner> selectByExample(CmsBannerExample example);

    CmsBanner selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CmsBanner record, @Param("example") CmsBannerExample example);

    int updateByExample(@Param("record") CmsBanner record, @Param("example") CmsBannerExample example);

    int updateByPrimaryKeySelective(CmsBanner record);

    int updateByPrimaryKey(CmsBanner record);
    
    List<CmsBanner> selectByExampleByPage(CmsBannerExample example);
}
