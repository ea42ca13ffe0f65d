/*
 * MyBatis mapper for per-user banner click records, offering lookups, updates and deletes by
 * primary key or by AdBannerCtrExample criteria, plus batch insert, paged select and a click
 * update keyed on banner and user.
 */
package com.selbelor.base.advertisement.dao;

import com.selbelor.base.advertisement.entity.AdBannerCtr;
import com.selbelor.base.advertisement.entity.AdBannerCtrExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdBannerCtrMapper {
    int countByExample(AdBannerCtrExample example);

    int deleteByExample(AdBannerCtrExample example);

    int deleteByPrimaryKey(String id);

    int insert(AdBannerCtr record);

    int insertSelective(AdBannerCtr record);

    List<AdBannerCtr> selectByExample(AdBannerCtrExample example);

    AdBannerCtr selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") AdBannerCtr record, @Param("example") AdBannerCtrExample example);

    int updateByExample(@Param("record") AdBannerCtr record, @Param("example") AdBannerCtrExample example);

    int updateByPrimaryKeySelective(AdBannerCtr record);

    int updateByPrimaryKey(AdBannerCtr record);
    
    int insertBatch(List<AdBannerCtr> list);
    
    List<AdBannerCtr> selectByExampleByPage(AdBannerCtrExample example);

    void increaseClickRate(@Param("adBannerId")String adBannerId, @Param("userId")String userId, @Param("lastClickTime")Date lastClickTime);
}
