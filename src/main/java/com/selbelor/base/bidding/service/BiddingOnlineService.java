/*
 * Service contract for online bidding quotes. It adds operations to the generic BaseService CRUD
 * methods: quote submission by a supplier, voiding, marking and unmarking a winning quote,
 * submitting the evaluation result, and a ranking query.
 */
package com.selbelor.base.bidding.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.bidding.entity.BiddingOnline;
import com.selbelor.base.bidding.entity.BiddingOnlineExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface BiddingOnlineService extends BaseService<BiddingOnline, BiddingOnlineExample, String>{
	
	/**
	 * @Description 在线报价  .<br>
	 */
	void insert(Company supCompany, User loginUser, BiddingOnline biddingOnline);
	
	/**
	 * @Description 作废.<br>
	 */
	void batchInvalidationById(List<String> ids);

	/**
	 * @Description 中标.<br>
	 */
	void winTheBiddingById(String id);
	
	/**
	 * @Description 撤销中标.<br>
	 */
	void noWinTheBiddingById(String id);
	
	/**
	 * @Description 提交评标结果.<br>
	 */
	void submitResult(List<BiddingOnline> list);

	/**
	 * The implementation answers this from the ranking select rather than a plain select by
	 * example.
	 */
	List<BiddingOnline> queryAllObj(BiddingOnlineExample example);

}
