package com.selbelor.base.mould.check.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.check.entity.Check;
import com.selbelor.base.mould.check.entity.CheckExample;

import java.util.List;

public interface CheckService extends BaseService<Check, CheckExample, String> {

	/**
	 * 发送给供应商
	 * 
	 * @param ids
	 * @param loginUser
	 */
	void sendToSup(List<String> ids, User loginUser);
	
	/**
	 * 作废
	 * 
	 * @param checkIdList
	 * @param loginUser
	 */
	void invalid(List<String> checkIdList, User loginUser);

	/**
	 * 确认
	 * 
	 * @param checkIdList
	 * @param loginUser
	 */
	void confirmForConceiveSup(List<String> checkIdList, User loginUser, Company purCompany);

	/**
	 * 供应商盘点完毕,发送给采购和主模具供应商
	 * 
	 * @param checkIdList
	 * @param loginUser
	 */
	void sendToPurAndMould(List<String> checkIdList, User loginUser);

	/**
	 * 生成盘点通知单
	 * 
	 * @param ids
	 * @param purCompany
	 * @param loginUser
	 */
	void createCheckData(List<String> ids, Company purCompany, User loginUser);

	/**
	 * 新增盘点通知单
	 * @param check 
	 */
	void insert(Check check);
	
}
