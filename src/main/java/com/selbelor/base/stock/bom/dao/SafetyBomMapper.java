/*
 * MyBatis mapper for SafetyBom rows. It offers CRUD methods keyed either by the String id or by
 * SafetyBomExample criteria, plus a batch insert and a paged select that the service uses for list
 * creation and page queries.
 */
package com.selbelor.base.stock.bom.dao;

import com.selbelor.base.stock.bom.entity.SafetyBom;
import com.selbelor.base.stock.bom.entity.SafetyBomExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SafetyBomMapper {
    int countByExample(SafetyBomExample example);

    int deleteByExample(SafetyBomExample example);

    int deleteByPrimaryKey(String id);

    int insert(SafetyBom record);

    int insertSelective(SafetyBom record);

    List<SafetyBom> selectByExample(SafetyBomExample example);

    SafetyBom selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") SafetyBom record, @Param("example") SafetyBomExample example);

    int updateByExample(@Param("record") SafetyBom record, @Param("example") SafetyBomExample example);

    int updateByPrimaryKeySelective(SafetyBom record);

    int updateByPrimaryKey(SafetyBom record);


    /**
     * 批量插入
     *
     * @param list:
     * @return: int
     */
    int insertBatch(List<SafetyBom> list);

    /**
     * 分页查询
     *
     * @param example:
     * @return: java.util.List<com.selbelor.base.stock.bom.entity.SafetyBom>
     */
    List<SafetyBom> selectByExampleByPage(SafetyBomExample example);
}
