package com.selbelor.base.startup.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.startup.entity.StartupBill;
import com.selbelor.base.startup.entity.StartupBillExample;

import java.util.List;

/**
 * Service for startup bills, which open a reconciliation period. Rows are soft-deleted by clearing
 * IsEnable, and a bill that has been sent can no longer be edited or deleted.
 */
public interface StartupBillService extends BaseService<StartupBill, StartupBillExample, String> {
  
	/**
	 * 删除单据,将删除的数据进行标记是否可用.
	 * @param ids 删除的id
	 */
	void delete(List<String> ids);
	
	/**
	 * 修改数据
	 * @param t
	 */
	void modifyData(StartupBill t);
	
	/**
	 * 发送消息给供应商
	 * @param ids
	 * @param purCompany 
	 */
	void sendToSup(List<String> ids, Company purCompany,User user);
	
	/**
	 * 创建开启账期
	 * @param data
	 */
	void create(StartupBill data);
	
	/**
	 * 关闭超时的开启的单据
	 */
	void closeOverDateBill();
	
	/**
	 * 判断采购商是否存在可用的开启账期
	 * @return 开账单据
	 */
	StartupBill isPurExistStartupBill();
}
