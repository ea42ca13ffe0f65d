package com.selbelor.base.categoryref.service;

import com.selbelor.base.categoryref.entity.CompanyCategoryRef;
import com.selbelor.base.categoryref.entity.CompanyCategoryRefExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

/**
 * 品类范围关联表(CompanyCategoryRef)的Service接口
 */
public interface CompanyCategoryRefService extends BaseService<CompanyCategoryRef, CompanyCategoryRefExample, String> {

    
    
	/**
	 *
	 * @Title：deleteByExample
	 * @descripton 删除
	 */
	void deleteByExample(CompanyCategoryRefExample example);
	
	/**
	 *
	 * @Title：updateByExampleSelective
	 * @descripton 更新
	 */
	int updateByExampleSelective(CompanyCategoryRef record, CompanyCategoryRefExample example);

	/**
	 *
	 * @Title：countByExample
	 * @descripton 根据条件查询数量
	 */
	int countByExample(CompanyCategoryRefExample example);

	/**
	 * 根据品类编号查询信息
	 * @Title：findByCompanyCategoryNo
	 * @param companyCategoryNo
	 * @return List<CompanyCategoryRef>
	 */
	List<CompanyCategoryRef> findByCompanyCategoryNo(String companyCategoryNo);
	
	/**
	 * 根据供应商品类编码数组 逻辑删除 品类关联的用户关联
	 * @Title：deleteByCompanyCategoryNo
	 * @param companyCategoryNos
	 */
	void deleteByCompanyCategoryNo(List<String> companyCategoryNos);

	/**
	 * 根据编码 逻辑删除 品类关联的用户关联
	 * @Title：deleteByCompanyCategoryNo
	 * @param companyCategoryNo
	 */
	void deleteByCompanyCategoryNo(String companyCategoryNo);

}
