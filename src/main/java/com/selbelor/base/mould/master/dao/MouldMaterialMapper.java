/*
 * Declares the MyBatis mapper for MouldMaterial rows, with counting, insert, update and delete by
 * primary key or MouldMaterialExample filter. MouldMaterialServiceImpl uses it for every
 * operation: deleteByExample serves both deleting by mould id and guarded bulk deletes, and
 * selectByExampleByPage fills a page view.
 */
package com.selbelor.base.mould.master.dao;

import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldMaterialMapper {
    int countByExample(MouldMaterialExample example);

    int deleteByExample(MouldMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldMaterial record);

    int insertSelective(MouldMaterial record);

    List<MouldMaterial> selectByExample(MouldMaterialExample example);

    MouldMaterial selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldMaterial record, @Param("example") MouldMaterialExample example);

    int updateByExample(@Param("record") MouldMaterial record, @Param("example") MouldMaterialExample example);

    int updateByPrimaryKeySelective(MouldMaterial record);

    int updateByPrimaryKey(MouldMaterial record);

    /**
     * Unlike MouldMapper.insertBatch, this returns no affected-row count.
     */
    void insertBatch(List<MouldMaterial> mouldMaterials);

	/**
	 * mybatis查询
	 * 
	 * @param mouldMaterialExample
	 * @return
	 */
	List<MouldMaterial> selectByExampleByPage(MouldMaterialExample mouldMaterialExample);
}
