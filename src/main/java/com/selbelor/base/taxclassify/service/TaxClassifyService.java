/*
 * Service contract with one lookup returning the TaxClassify rows that match an example.
 */
package com.selbelor.base.taxclassify.service;

import com.selbelor.base.taxclassify.entity.TaxClassify;
import com.selbelor.base.taxclassify.entity.TaxClassifyExample;

import java.util.List;

/**
 * 物料的税收分类编码，只读，数据在表里维护
 */
public interface TaxClassifyService {

	List<TaxClassify> queryAllObjByExample(TaxClassifyExample example);
}
