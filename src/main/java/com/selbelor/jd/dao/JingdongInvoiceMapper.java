/*
 * MyBatis mapper for JingdongInvoice rows: selective insert, selective update by key, and load by
 * String id.
 */
package com.selbelor.jd.dao;

import com.selbelor.jd.entity.JingdongInvoice;

public interface JingdongInvoiceMapper {

	int insertSelective(JingdongInvoice record);

	int updateByPrimaryKeySelective(JingdongInvoice record);

	JingdongInvoice selectByPrimaryKey(String id);
}
