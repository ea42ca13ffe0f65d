/*
 * MyBatis mapper for MaterialFileNotice rows: deletes, single and batch insert, plain and paged
 * selects by example, select by key and selective updates; int results are row counts.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.material.entity.MaterialFileNoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 物料文件通知 数据操作
 */
public interface MaterialFileNoticeMapper {

	int deleteByExample(MaterialFileNoticeExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(MaterialFileNotice record);

	int insertBatch(List<MaterialFileNotice> list);

	List<MaterialFileNotice> selectByExample(MaterialFileNoticeExample example);

	List<MaterialFileNotice> selectByExampleByPage(MaterialFileNoticeExample example);

	MaterialFileNotice selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") MaterialFileNotice record, @Param("example") MaterialFileNoticeExample example);

	int updateByPrimaryKeySelective(MaterialFileNotice record);
}
