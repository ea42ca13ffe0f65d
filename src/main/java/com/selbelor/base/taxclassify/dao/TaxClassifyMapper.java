/*
 * Data access contract with one query, returning the TaxClassify rows that match an example's
 * conditions.
 */
package com.selbelor.base.taxclassify.dao;

import com.selbelor.base.taxclassify.entity.TaxClassify;
import com.selbelor.base.taxclassify.entity.TaxClassifyExample;

import java.util.List;

/**
 * 物料的税收分类编码，只读，数据在表里维护
 */
public interface TaxClassifyMapper {

	List<TaxClassify> selectByExample(TaxClassifyExample example);
}
