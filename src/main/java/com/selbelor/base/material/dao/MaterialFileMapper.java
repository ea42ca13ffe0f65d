/*
 * MyBatis mapper for MaterialFile rows. It offers deletes, single and batch insert, plain and
 * paged selects, selective updates, and latest-version lookups by lists of material codes or ids.
 * It also has an insert keyed by a material code and a paged select over the His rows.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 物料文件 数据操作
 */
public interface MaterialFileMapper {

	int deleteByExample(MaterialFileExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialFile record);

	int insertBatch(List<MaterialFile> list);

	List<MaterialFile> selectByExample(MaterialFileExample example);

	List<MaterialFile> selectByExampleByPage(MaterialFileExample example);

	MaterialFile selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") MaterialFile record, @Param("example") MaterialFileExample example);

	int updateByPrimaryKeySelective(MaterialFile record);

	/**
	 * 物料最新版本的文档（按物料编码）
	 */
	List<MaterialFile> selectLatestVersionByMaterialCode(@Param("materialCodeList") List<String> materialCodeList);

	/**
	 * 物料最新版本的文档（按物料id）
	 */
	List<MaterialFile> selectLatestVersionByMaterialId(@Param("materialIdList") List<String> materialIdList);

	/**
	 * Takes one material code and returns the row count MyBatis reports for the insert.
	 */
	int insertHisByMaterialCode(String materialCode);

	List<MaterialFile> selectHisByExampleByPage(MaterialFileExample example);
}
