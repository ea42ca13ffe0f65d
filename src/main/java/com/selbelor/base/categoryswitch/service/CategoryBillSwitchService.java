package com.selbelor.base.categoryswitch.service;

import com.selbelor.base.categoryswitch.entity.CategoryBillSwitch;
import com.selbelor.base.categoryswitch.entity.CategoryBillSwitchExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 品类开关(CategoryBillSwitch)的Service接口
 */
public interface CategoryBillSwitchService extends BaseService<CategoryBillSwitch, CategoryBillSwitchExample, String> {

	/**
	 *
	 * @Title：deleteByExample
	 * @descripton 删除
	 */
	void deleteByExample(CategoryBillSwitchExample example);
	
	/**
	 *
	 * @Title：updateByExampleSelective
	 * @descripton 更新
	 */
	int updateByExampleSelective(CategoryBillSwitch record, CategoryBillSwitchExample example);
	
	/**
	 *
	 * @Title：countByExample
	 * @descripton 根据条件查询数量
	 */
	int countByExample(CategoryBillSwitchExample example);

	/**
	 * Full insert of the record; the implementation calls the mapper's insert rather than
	 * insertSelective, assigns no id, and evicts the categoryBillSwitch cache.
	 */
	int insert(CategoryBillSwitch record);

	/**
	 * Full primary-key update, kept apart from the selective modifyObj path; the implementation
	 * runs it in a transaction and evicts the cache.
	 */
	int updateByPrimaryKey(CategoryBillSwitch record);
	
}
