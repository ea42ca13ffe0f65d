package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;
import com.selbelor.base.sample.enums.SampleComfirmOrderStatus;

/**
 * 样品认定单（一个供应商一张） service
 */
public interface SampleComfirmOrderService extends BaseService<SampleComfirmOrder, SampleComfirmOrderExample, String> {

	/**
	 * 把该认定单号的认定单改为给定状态
	 */
	void modifySampleComfirmOrderStatus(String orderNo, SampleComfirmOrderStatus status);

}
