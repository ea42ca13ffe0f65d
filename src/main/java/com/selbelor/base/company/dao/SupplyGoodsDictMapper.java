/*
 * Data access for SupplyGoodsDict records keyed by a String id. It covers reads and deletes by id
 * or by a SupplyGoodsDictExample filter, a paged filtered read, and inserts and updates; no method
 * carries SQL annotations.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.SupplyGoodsDict;
import com.selbelor.base.company.entity.SupplyGoodsDictExample;

import java.util.List;

public interface SupplyGoodsDictMapper {
    int deleteByExample(SupplyGoodsDictExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(SupplyGoodsDict record);

    List<SupplyGoodsDict> selectByExample(SupplyGoodsDictExample example);

    List<SupplyGoodsDict> selectByExampleByPage(SupplyGoodsDictExample example);

    SupplyGoodsDict selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(SupplyGoodsDict record);
}
