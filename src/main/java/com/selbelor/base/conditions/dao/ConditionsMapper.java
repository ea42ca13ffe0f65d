package com.selbelor.base.conditions.dao;

import com.selbelor.base.conditions.entity.Conditions;
import com.selbelor.base.conditions.entity.ConditionsExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 付款条件维护段表
 */
public interface ConditionsMapper {
    /**
     * 创建查询条件，根据example构造查询Wrapper条件
     */
    int countByExample(ConditionsExample example);

    /**
     * 创建删除条件，根据example构造删除Wrapper条件
     */
    int deleteByExample(ConditionsExample example);

    /**
     * 根据主键删除
     */
    int deleteByPrimaryKey(String id);

    /**
     * 插入全部字段
     */
    int insert(Conditions record);

    /**
     * 插入非空的字段
     */
    int insertSelective(Conditions record);

    /**
     * 创建查询条件，根据example构造查询Wrapper条件
     */
    List<Conditions> selectByExample(ConditionsExample example);

    /**
     * 根据主键查询
     */
    Conditions selectByPrimaryKey(String id);

    /**
     * 创建过滤条件，example有属性值则作为where过滤
     */
    int updateByExampleSelective(@Param("record") Conditions record, @Param("example") ConditionsExample example);

    /**
     * 创建过滤条件，example有属性值则作为where过滤
     */
    int updateByExample(@Param("record") Conditions record, @Param("example") ConditionsExample example);

    /**
     * 根据主键修改非空字段
     */
    int updateByPrimaryKeySelective(Conditions record);

    /**
     * 根据主键修改
     */
    int updateByPrimaryKey(Conditions record);

    /**
     * 批量插入
     */
    int insertBatch(List<Conditions> list);

    /**
     * 分页查询
     */
    List<Conditions> selectByExampleByPage(ConditionsExample example);
}
