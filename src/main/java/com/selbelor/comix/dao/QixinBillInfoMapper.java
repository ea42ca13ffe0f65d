/*
 * Mapper for QixinBillInfo rows: it selects by example and updates by primary key or by example,
 * and each update returns an int.
 */
package com.selbelor.comix.dao;

import com.selbelor.comix.entity.QixinBillInfo;
import com.selbelor.comix.entity.QixinBillInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QixinBillInfoMapper {

	List<QixinBillInfo> selectByExample(QixinBillInfoExample example);

	int updateByPrimaryKeySelective(QixinBillInfo record);

	int updateByExampleSelective(@Param("record") QixinBillInfo record, @Param("example") QixinBillInfoExample example);
}
