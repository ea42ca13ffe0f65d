/*
 * Declares the MyBatis mapper for MouldNoticeMaterial rows, keyed by a String id, with count,
 * select, insert, update and delete either by key or by a MouldNoticeMaterialExample.
 */
package com.selbelor.base.mould.notice.dao;

import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldNoticeMaterialMapper {
    int countByExample(MouldNoticeMaterialExample example);

    int deleteByExample(MouldNoticeMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldNoticeMaterial record);

    int insertSelective(MouldNoticeMaterial record);

    List<MouldNoticeMaterial> selectByExample(MouldNoticeMaterialExample example);

    MouldNoticeMaterial selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldNoticeMaterial record, @Param("example") MouldNoticeMaterialExample example);

    int updateByExample(@Param("record") MouldNoticeMaterial record, @Param("example") MouldNoticeMaterialExample example);

    int updateByPrimaryKeySelective(MouldNoticeMaterial record);

    int updateByPrimaryKey(MouldNoticeMaterial record);

    /**
     * MouldNoticeMaterialServiceImpl.queryObjByPage calls this and stores the list in the PageView
     * carried by the same example, so paging settings travel inside the example.
     */
    List<MouldNoticeMaterial> selectByExampleByPage(MouldNoticeMaterialExample example);
}
