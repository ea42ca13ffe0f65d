/*
 * MyBatis mapper for MouldAdjustDetail rows, offering counts, selects, deletes and updates by a
 * criteria example, plus by-key operations on a String id. MouldAdjustDetailServiceImpl does all
 * of its persistence through this interface.
 */
package com.selbelor.base.mould.adjust.dao;

import com.selbelor.base.mould.adjust.entity.MouldAdjustDetail;
import com.selbelor.base.mould.adjust.entity.MouldAdjustDetailExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MouldAdjustDetailMapper {
    int countByExample(MouldAdjustDetailExample example);

    int deleteByExample(MouldAdjustDetailExample example);

    int deleteByPrimaryKey(String id);

    int insert(MouldAdjustDetail record);

    int insertSelective(MouldAdjustDetail record);

    List<MouldAdjustDetail> selectByExample(MouldAdjustDetailExample example);

    MouldAdjustDetail selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") MouldAdjustDetail record, @Param("example") MouldAdjustDetailExample example);

    int updateByExample(@Param("record") MouldAdjustDetail record, @Param("example") MouldAdjustDetailExample example);

    int updateByPrimaryKeySelective(MouldAdjustDetail record);

    int updateByPrimaryKey(MouldAdjustDetail record);

    /**
     * The service passes an example that carries its PageView and stores this list as that page's
     * result.
     */
    List<MouldAdjustDetail> selectByExampleByPage(MouldAdjustDetailExample example);
}
