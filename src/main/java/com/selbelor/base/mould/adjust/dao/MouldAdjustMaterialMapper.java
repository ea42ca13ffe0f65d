/*
 * MyBatis mapper for MouldAdjustMaterial rows, used by MouldAdjustMaterialServiceImpl for every
 * database call it makes. Besides the by-key operations on a String id, it works through criteria
 * examples, including the adjustDetailId filter that clears one detail's materials.
 */
package com.selbelor.base.mould.adjust.dao;

import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterial;
import com.selbelor.base.mould.adjust.entity.MouldAdjustMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldAdjustMaterialMapper {
    int countByExample(MouldAdjustMaterialExample example);

    /**
     * Deletes every row matching the example's criteria, so an example with no criteria can reach
     * the whole table.
     */
    int deleteByExample(MouldAdjustMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldAdjustMaterial record);

    int insertSelective(MouldAdjustMaterial record);

    List<MouldAdjustMaterial> selectByExample(MouldAdjustMaterialExample example);

    MouldAdjustMaterial selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldAdjustMaterial record, @Param("example") MouldAdjustMaterialExample example);

    int updateByExample(@Param("record") MouldAdjustMaterial record, @Param("example") MouldAdjustMaterialExample example);

    int updateByPrimaryKeySelective(MouldAdjustMaterial record);

    int updateByPrimaryKey(MouldAdjustMaterial record);

    /**
     * The example carries the page settings, and the service stores the result in that example's
     * PageView.
     */
    List<MouldAdjustMaterial> selectByExampleByPage(MouldAdjustMaterialExample example);
}
