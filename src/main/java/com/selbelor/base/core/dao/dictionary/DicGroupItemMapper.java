/*
 * Data-access contract for DicGroupItem rows. Single rows are addressed by a String id. Sets of
 * rows are addressed by a DicGroupItemExample, which carries criteria, ordering and a PageView. A
 * by-page query sits beside the plain example query.
 */
package com.selbelor.base.core.dao.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;

import java.util.List;

public interface DicGroupItemMapper {

	int countByExample(DicGroupItemExample example);

	int deleteByExample(DicGroupItemExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(DicGroupItem record);

	List<DicGroupItem> selectByExample(DicGroupItemExample example);

	List<DicGroupItem> selectByExampleByPage(DicGroupItemExample example);

	DicGroupItem selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(DicGroupItem record);
}
