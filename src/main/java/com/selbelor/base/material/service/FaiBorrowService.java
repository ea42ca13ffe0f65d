package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.FaiBorrow;
import com.selbelor.base.material.entity.FaiBorrowExample;

/**
 * FAI借用 Service接口
 */
public interface FaiBorrowService extends BaseService<FaiBorrow, FaiBorrowExample, String> {

	/**
	 * 送签：发起审批流
	 */
	void sendToSing(String id);
}
