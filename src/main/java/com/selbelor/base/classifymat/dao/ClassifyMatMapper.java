package com.selbelor.base.classifymat.dao;

import com.selbelor.base.classifymat.entity.ClassifyMat;
import com.selbelor.base.classifymat.entity.ClassifyMatExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 税务分类客户物料码表
 */
public interface ClassifyMatMapper {
    /**
     * 创建查询条件，根据example构造查询Wrapper条件
     */
    int countByExample(ClassifyMatExample example);

    /**
     * 创建删除条件，根据example构造删除Wrapper条件
     */
    int deleteByExample(ClassifyMatExample example);

    /**
     * 根据主键删除
     */
    int deleteByPrimaryKey(String id);

    /**
     * 插入全部字段
     */
    int insert(ClassifyMat record);

    /**
     * 插入非空的字段
     */
    int insertSelective(ClassifyMat record);

    /**
     * 创建查询条件，根据example构造查询Wrapper条件
     */
    List<ClassifyMat> selectByExample(ClassifyMatExample example);

    /**
     * 根据主键查询
     */
    ClassifyMat selectByPrimaryKey(String id);

    /**
     * 创建过滤条件，example有属性值则作为where过滤
     */
    int updateByExampleSelective(@Param("record") ClassifyMat record, @Param("example") ClassifyMatExample example);

    /**
     * 创建过滤条件，example有属性值则作为where过滤
     */
    int updateByExample(@Param("record") ClassifyMat record, @Param("example") ClassifyMatExample example);

    /**
     * 根据主键修改非空字段
     */
    int updateByPrimaryKeySelective(ClassifyMat record);

    /**
     * 根据主键修改
     */
    int updateByPrimaryKey(ClassifyMat record);

    /**
     * 分页查询
     */
    List<ClassifyMat> selectByExampleByPage(ClassifyMatExample example);
}
