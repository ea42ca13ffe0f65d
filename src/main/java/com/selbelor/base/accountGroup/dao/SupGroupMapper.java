/*
 * Declares the one read query for supplier groups, taking a SupGroupExample with filter groups,
 * ordering and paging.
 */
package com.selbelor.base.accountGroup.dao;

import com.selbelor.base.accountGroup.entity.SupGroup;
import com.selbelor.base.accountGroup.entity.SupGroupExample;

import java.util.List;

/**
 * 供应商分组（对账单按组决定是否自动推送），只读，数据在表里维护
 */
public interface SupGroupMapper {

	List<SupGroup> selectByExample(SupGroupExample example);
}
