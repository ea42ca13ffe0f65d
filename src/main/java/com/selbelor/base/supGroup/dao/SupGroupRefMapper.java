/*
 * Data access contract with one query, returning the SupGroupRef rows that match an example's
 * conditions.
 */
package com.selbelor.base.supGroup.dao;

import com.selbelor.base.supGroup.entity.SupGroupRef;
import com.selbelor.base.supGroup.entity.SupGroupRefExample;

import java.util.List;

/**
 * 供应商账户组与描述的对应，只读，数据在表里维护
 */
public interface SupGroupRefMapper {

	List<SupGroupRef> selectByExample(SupGroupRefExample example);
}
