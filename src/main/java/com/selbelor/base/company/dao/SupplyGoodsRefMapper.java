/*
 * Data access for SupplyGoodsRef records keyed by a String id. It covers reads and deletes by id
 * or by a SupplyGoodsRefExample filter, a paged filtered read, and inserts and updates; no method
 * carries SQL annotations.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.SupplyGoodsRef;
import com.selbelor.base.company.entity.SupplyGoodsRefExample;

import java.util.List;

public interface SupplyGoodsRefMapper {
    int deleteByExample(SupplyGoodsRefExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(SupplyGoodsRef record);

    List<SupplyGoodsRef> selectByExample(SupplyGoodsRefExample example);

    List<SupplyGoodsRef> selectByExampleByPage(SupplyGoodsRefExample example);

    SupplyGoodsRef selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SupplyGoodsRef record);
}
