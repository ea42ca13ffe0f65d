/*
 * Data-access contract for DicGroup rows. Single rows are reached by a String id, and sets of rows
 * through a DicGroupExample holding criteria, order-by text and a PageView. Plain and by-page
 * example queries are both offered.
 */
package com.selbelor.base.core.dao.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;

import java.util.List;

public interface DicGroupMapper {

	int countByExample(DicGroupExample example);

	int deleteByExample(DicGroupExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(DicGroup record);

	List<DicGroup> selectByExample(DicGroupExample example);

	List<DicGroup> selectByExampleByPage(DicGroupExample example);

	DicGroup selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(DicGroup record);
}
