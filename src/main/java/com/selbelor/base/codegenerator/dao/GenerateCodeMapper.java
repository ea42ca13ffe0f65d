/*
 * MyBatis mapper for GenerateCode config rows, addressed by String primary key or by
 * GenerateCodeExample criteria; the service uses it for config CRUD, duplicate-target checks,
 * paged listing and the conditional currentCode update.
 */
package com.selbelor.base.codegenerator.dao;

import com.selbelor.base.codegenerator.entity.GenerateCode;
import com.selbelor.base.codegenerator.entity.GenerateCodeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface GenerateCodeMapper {
    int countByExample(GenerateCodeExample example);

    int deleteByExample(GenerateCodeExample example);

    int deleteByPrimaryKey(String id);

    int insert(GenerateCode record);

    int insertSelective(GenerateCode record);

    List<GenerateCode> selectByExample(GenerateCodeExample example);

    GenerateCode selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") GenerateCode record, @Param("example") GenerateCodeExample example);

    int updateByExample(@Param("record") GenerateCode record, @Param("example") GenerateCodeExample example);

    int updateByPrimaryKeySelective(GenerateCode record);

    int updateByPrimaryKey(GenerateCode record);

	void insertBatch(List<GenerateCode> list);
	
	List<GenerateCode> selectByExampleByPage(GenerateCodeExample example);

}
