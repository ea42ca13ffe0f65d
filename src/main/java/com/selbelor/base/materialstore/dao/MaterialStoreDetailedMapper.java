/*
 * Declares the MyBatis mapper for MaterialStoreDetailed rows, keyed by a String id, with selects,
 * counts, updates and deletes filtered by a MaterialStoreDetailedExample. MyBatis binds each
 * method name to a mapped statement.
 */
package com.selbelor.base.materialstore.dao;

import com.selbelor.base.materialstore.entity.MaterialStoreDetailed;
import com.selbelor.base.materialstore.entity.MaterialStoreDetailedExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialStoreDetailedMapper {
    int countByExample(MaterialStoreDetailedExample example);

    int deleteByExample(MaterialStoreDetailedExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialStoreDetailed record);

    int insertSelective(MaterialStoreDetailed record);

    List<MaterialStoreDetailed> selectByExample(MaterialStoreDetailedExample example);

    MaterialStoreDetailed selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialStoreDetailed record, @Param("example") MaterialStoreDetailedExample example);

    int updateByExample(@Param("record") MaterialStoreDetailed record, @Param("example") MaterialStoreDetailedExample example);

    int updateByPrimaryKeySelective(MaterialStoreDetailed record);

    int updateByPrimaryKey(MaterialStoreDetailed record);

    /**
     * Receives the whole list in one call; MaterialStoreDetailedServiceImpl.addAll skips it for an
     * empty list and fills blank ids first.
     */
    int insertBatch(List<MaterialStoreDetailed> list);

    /**
     * queryObjByPage stores these rows in the example's PageView.
     */
    List<MaterialStoreDetailed> selectByExampleByPage(MaterialStoreDetailedExample example);
}
