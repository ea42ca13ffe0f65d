/*
 * MyBatis mapper for JingdongBillInfo rows: select by example, update by primary key, or update
 * every row matching an example.
 */
package com.selbelor.jd.dao;

import com.selbelor.jd.entity.JingdongBillInfo;
import com.selbelor.jd.entity.JingdongBillInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JingdongBillInfoMapper {

	List<JingdongBillInfo> selectByExample(JingdongBillInfoExample example);

	int updateByPrimaryKeySelective(JingdongBillInfo record);

	int updateByExampleSelective(@Param("record") JingdongBillInfo record, @Param("example") JingdongBillInfoExample example);
}
