/*
 * MyBatis mapper for Demo rows, picked up by the com.selbelor.**.dao scan. It declares key-based
 * and example-based reads and deletes, selective insert and update, a paged select and a batch
 * insert.
 */
package com.selbelor.base.core.dao.demo;

import com.selbelor.base.core.entity.demo.Demo;
import com.selbelor.base.core.entity.demo.DemoExample;

import java.util.List;

public interface DemoMapper {

	int deleteByExample(DemoExample example);

	int deleteByPrimaryKey(String id);

	int insertSelective(Demo record);

	List<Demo> selectByExample(DemoExample example);

	List<Demo> selectByExampleByPage(DemoExample example);

	Demo selectByPrimaryKey(String id);

	int updateByPrimaryKeySelective(Demo record);

	int insertBatch(List<Demo> list);
}
