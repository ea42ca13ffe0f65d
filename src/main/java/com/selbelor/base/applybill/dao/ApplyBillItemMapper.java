/*
 * Declares MyBatis data access for ApplyBillItem rows: count, select, delete and update by String
 * primary key or by criteria held in an ApplyBillItemExample, plus inserts. Each call runs the
 * mapped statement whose id matches the method name.
 */
package com.selbelor.base.applybill.dao;

import com.selbelor.base.applybill.entity.ApplyBillItem;
import com.selbelor.base.applybill.entity.ApplyBillItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ApplyBillItemMapper {
    int countByExample(ApplyBillItemExample example);

    /**
     * For delete, insert and update statements the returned int is the number of rows the database
     * reports as affected, so 0 means nothing matched.
     */
    int deleteByExample(ApplyBillItemExample example);

    int deleteByPrimaryKey(String id);

    int insert(ApplyBillItem row);

    int insertSelective(ApplyBillItem row);

    List<ApplyBillItem> selectByExample(ApplyBillItemExample example);

    ApplyBillItem selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ApplyBillItem row, @Param("example") ApplyBillItemExample example);

    int updateByExample(@Param("record") ApplyBillItem row, @Param("example") ApplyBillItemExample example);

    int updateByPrimaryKeySelective(ApplyBillItem row);

    int updateByPrimaryKey(ApplyBillItem row);

	List<ApplyBillItem> selectByExampleByPage(ApplyBillItemExample example);
	
	List<ApplyBillItem> selectAllByExampleByPage(ApplyBillItemExample example);
}
