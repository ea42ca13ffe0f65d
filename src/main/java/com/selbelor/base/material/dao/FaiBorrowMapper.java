/*
 * MyBatis mapper for FaiBorrow rows: deletes by example or key, single and batch insert, plain and
 * paged selects by example, select by key and selective update by key.
 */
package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.FaiBorrow;
import com.selbelor.base.material.entity.FaiBorrowExample;

import java.util.List;

/**
 * FAI借用单 数据操作
 */
public interface FaiBorrowMapper {

	int deleteByExample(FaiBorrowExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(FaiBorrow record);

	int insertBatch(List<FaiBorrow> list);

	List<FaiBorrow> selectByExample(FaiBorrowExample example);

	List<FaiBorrow> selectByExampleByPage(FaiBorrowExample example);

	FaiBorrow selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(FaiBorrow record);
}
