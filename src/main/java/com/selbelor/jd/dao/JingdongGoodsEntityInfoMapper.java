/*
 * MyBatis mapper for JingdongGoodsEntityInfo rows, with a select by example and selective updates
 * by key or by example.
 */
package com.selbelor.jd.dao;

import com.selbelor.jd.entity.JingdongGoodsEntityInfo;
import com.selbelor.jd.entity.JingdongGoodsEntityInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JingdongGoodsEntityInfoMapper {

	List<JingdongGoodsEntityInfo> selectByExample(JingdongGoodsEntityInfoExample example);

	int updateByPrimaryKeySelective(JingdongGoodsEntityInfo record);

	int updateByExampleSelective(@Param("record") JingdongGoodsEntityInfo record,
			@Param("example") JingdongGoodsEntityInfoExample example);
}
