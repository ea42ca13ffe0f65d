/*
 * MyBatis mapper for the category bill-switch table. Its rows are selected through
 * CategoryBillSwitchExample criteria, and CategoryBillSwitchServiceImpl calls it, adding caching
 * and transactions around the calls.
 */
package com.selbelor.base.categoryswitch.dao;

import com.selbelor.base.categoryswitch.entity.CategoryBillSwitch;
import com.selbelor.base.categoryswitch.entity.CategoryBillSwitchExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CategoryBillSwitchMapper {
	int countByExample(CategoryBillSwitchExample example);

	int deleteByExample(CategoryBillSwitchExample example);

	int deleteByPrimaryKey(String id);

	int insert(CategoryBillSwitch record);

	int insertSelective(CategoryBillSwitch record);

	List<CategoryBillSwitch> selectByExample(CategoryBillSwitchExample example);

	CategoryBillSwitch selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") CategoryBillSwitch record,
			@Param("example") CategoryBillSwitchExample example);

	int updateByExample(@Param("record") CategoryBillSwitch record,
			@Param("example") CategoryBillSwitchExample example);

	int updateByPrimaryKeySelective(CategoryBillSwitch record);

	int updateByPrimaryKey(CategoryBillSwitch record);
	
	/**
	 * Paged form of selectByExample; queryObjByPage stores its result into the PageView that the
	 * given example carries.
	 */
	List<CategoryBillSwitch> selectByExampleByPage(CategoryBillSwitchExample example);
}
