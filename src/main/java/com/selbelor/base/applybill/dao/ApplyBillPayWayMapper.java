/*
 * Declares MyBatis data access for ApplyBillPayWay rows, found by String id or by
 * ApplyBillPayWayExample criteria, with count, select, delete, insert and update operations. Each
 * method runs the mapped statement of the same name.
 */
package com.selbelor.base.applybill.dao;

import com.selbelor.base.applybill.entity.ApplyBillPayWay;
import com.selbelor.base.applybill.entity.ApplyBillPayWayExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplyBillPayWayMapper {

    int countByExample(ApplyBillPayWayExample example);

    int deleteByExample(ApplyBillPayWayExample example);

    int deleteByPrimaryKey(String id);

    int insert(ApplyBillPayWay row);

    int insertSelective(ApplyBillPayWay row);

    List<ApplyBillPayWay> selectByExample(ApplyBillPayWayExample example);

    ApplyBillPayWay selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ApplyBillPayWay row, @Param("example") ApplyBillPayWayExample example);

    int updateByExample(@Param("record") ApplyBillPayWay row, @Param("example") ApplyBillPayWayExample example);

    int updateByPrimaryKeySelective(ApplyBillPayWay row);

    int updateByPrimaryKey(ApplyBillPayWay row);

	List<ApplyBillPayWay> selectByExampleByPage(ApplyBillPayWayExample example);

	/**
	 * Unlike insert, insertBatch takes a single ApplyBillPayWay and returns void, so callers get
	 * no affected-row count back from it.
	 */
	void insertBatch(ApplyBillPayWay row);

}
