/*
 * Mapper with a single selective insert of a TAdayoRepairLog record.
 */
package com.selbelor.base.purchase.dao;

import com.selbelor.base.purchase.entity.TAdayoRepairLog;

public interface TAdayoRepairLogMapper {

	int insertSelective(TAdayoRepairLog record);
}
