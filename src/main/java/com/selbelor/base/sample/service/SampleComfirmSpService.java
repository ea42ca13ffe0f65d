package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpExample;

/**
 * 明细-产品供应保证 service
 */
public interface SampleComfirmSpService extends BaseService<SampleComfirmSp, SampleComfirmSpExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmSp t);

}
