package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSilkExample;

/**
 * 明细-产品丝印或标签 service
 */
public interface SampleComfirmSilkService extends BaseService<SampleComfirmSilk, SampleComfirmSilkExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmSilk t);

}
