/*
 * MyBatis mapper for banner rows, with the same shape as the click mapper: lookups, updates and
 * deletes by primary key or AdBannerExample criteria, plus batch insert and paged select, used by
 * AdBannerServiceImpl.
 */
package com.selbelor.base.advertisement.dao;

import com.selbelor.base.advertisement.entity.AdBanner;
import com.selbelor.base.advertisement.entity.AdBannerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdBannerMapper {
    int countByExample(AdBannerExample example);

    int deleteByExample(AdBannerExample example);

    int deleteByPrimaryKey(String id);

    int insert(AdBanner record);

    int insertSelective(AdBanner record);

    List<AdBanner> selectByExample(AdBannerExample example);

    AdBanner selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AdBanner record, @Param("example") AdBannerExample example);

    int updateByExample(@Param("record") AdBanner record, @Param("example") AdBannerExample example);

    int updateByPrimaryKeySelective(AdBanner record);

    int updateByPrimaryKey(AdBanner record);
    
    int insertBatch(List<AdBanner> list);
    
    List<AdBanner> selectByExampleByPage(AdBannerExample example);
}
