/*
 * Declares the MyBatis statements for MaterielParity rows: example-based select, paged select and
 * delete; key-based select, delete and selective update; and selective insert.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.MaterielParityExample;
import java.util.List;

/**
 * MyBatis mapper of MaterielParity, with the statements its service calls
 */
public interface MaterielParityMapper {

    int deleteByExample(MaterielParityExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(MaterielParity record);

    List<MaterielParity> selectByExample(MaterielParityExample example);

    List<MaterielParity> selectByExampleByPage(MaterielParityExample example);

    /**
     * MyBatis returns null when no row has the key.
     */
    MaterielParity selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MaterielParity record);
}
