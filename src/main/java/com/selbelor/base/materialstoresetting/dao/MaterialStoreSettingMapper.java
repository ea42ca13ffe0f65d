/*
 * Declares the MyBatis mapper for material store setting rows. It counts, deletes, inserts,
 * selects and updates rows either by primary key or by a criteria Example object.
 */
package com.selbelor.base.materialstoresetting.dao;

import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSettingExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MaterialStoreSettingMapper {
    int countByExample(MaterialStoreSettingExample example);

    int deleteByExample(MaterialStoreSettingExample example);

    int deleteByPrimaryKey(String id);

    int insert(MaterialStoreSetting record);

    int insertSelective(MaterialStoreSetting record);

    List<MaterialStoreSetting> selectByExample(MaterialStoreSettingExample example);

    MaterialStoreSetting selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MaterialStoreSetting record, @Param("example") MaterialStoreSettingExample example);

    int updateByExample(@Param("record") MaterialStoreSetting record, @Param("example") MaterialStoreSettingExample example);

    int updateByPrimaryKeySelective(MaterialStoreSetting record);

    int updateByPrimaryKey(MaterialStoreSetting record);

    /**
     * The service assigns ids to items without one before passing the list here.
     */
    int insertBatch(List<MaterialStoreSetting> list);

    /**
     * The service puts this result into the PageView carried by the example.
     */
    List<MaterialStoreSetting> selectByExampleByPage(MaterialStoreSettingExample example);
}
