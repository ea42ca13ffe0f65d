/*
 * Mapper for QixinBaseGoodsInfo rows: it selects by example and updates by key or by example. The
 * @Param names are how statements refer to record and example.
 */
package com.selbelor.comix.dao;

import com.selbelor.comix.entity.QixinBaseGoodsInfo;
import com.selbelor.comix.entity.QixinBaseGoodsInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QixinBaseGoodsInfoMapper {

	List<QixinBaseGoodsInfo> selectByExample(QixinBaseGoodsInfoExample example);

	int updateByPrimaryKeySelective(QixinBaseGoodsInfo record);

	int updateByExampleSelective(@Param("record") QixinBaseGoodsInfo record,
			@Param("example") QixinBaseGoodsInfoExample example);
}
