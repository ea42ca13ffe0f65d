/*
 * MyBatis mapper for the template center table. Each method pairs with a mapped statement, most of
 * them taking a TemplateCenterExample that carries the filter conditions. Update methods that take
 * both a record and an example name them "record" and "example" so the mapped statements can refer
 * to each one separately. The service layer uses the selective insert and update, the paged
 * select, and the batch insert.
 */
package com.selbelor.base.template.center.dao;

import com.selbelor.base.template.center.entity.TemplateCenter;
import com.selbelor.base.template.center.entity.TemplateCenterExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TemplateCenterMapper {
 	
	int countByExample(TemplateCenterExample example);

	int deleteByExample(TemplateCenterExample example);

	int deleteByPrimaryKey(String id);

	int insert(TemplateCenter record);

	int insertSelective(TemplateCenter record);

	List<TemplateCenter> selectByExampleWithBLOBs(TemplateCenterExample example);

	List<TemplateCenter> selectByExample(TemplateCenterExample example);

	TemplateCenter selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") TemplateCenter record, @Param("example") TemplateCenterExample example);

	int updateByExampleWithBLOBs(@Param("record") TemplateCenter record, @Param("example") TemplateCenterExample example);

	int updateByExample(@Param("record") TemplateCenter record, @Param("example") TemplateCenterExample example);

	int updateByPrimaryKeySelective(TemplateCenter record);

	int updateByPrimaryKeyWithBLOBs(TemplateCenter record);

	int updateByPrimaryKey(TemplateCenter record);

	/**
	 * Inserts every record in the list in one call; the service fills blank ids before calling it.
	 */
	int insertBatch(List<TemplateCenter> list);

	/**
	 * Backs paged queries; the service puts the returned rows into the PageView carried by the
	 * example.
	 */
	List<TemplateCenter> selectByExampleByPage(TemplateCenterExample example);
}
