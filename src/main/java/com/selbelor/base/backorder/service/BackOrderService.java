/*
 * Declares the BackOrder service, which adds operations beyond the generic BaseService ones keyed
 * by String. These are a batch import of orders taken from SAP, sending and confirming orders for
 * a given Company and User, an Excel export filtered by a BackOrderExample, and a paged query with
 * explicit page number and size that returns Excel-shaped rows.
 */
package com.selbelor.base.backorder.service;

import com.selbelor.base.backorder.entity.BackOrder;
import com.selbelor.base.backorder.entity.BackOrderExample;
import com.selbelor.base.backorder.vo.BackOrderConfirmVO;
import com.selbelor.base.backorder.vo.BackOrderExcelVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface BackOrderService extends BaseService<BackOrder, BackOrderExample, String>{

	void importFromSap(List<BackOrder> backOrders);

	void send(List<String> ids, Company company, User user);

	void confirm(List<BackOrderConfirmVO> confirmList, Company company, User user);

	List<BackOrderExcelVO> exportToExcel(BackOrderExample backOrderExample);

	PageView<BackOrderExcelVO> findByPageExpire(BackOrderExample backOrderExample, int pageNo, int pageSize);

}
