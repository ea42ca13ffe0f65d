package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmMslExample;

/**
 * 明细-MSL service
 */
public interface SampleComfirmMslService extends BaseService<SampleComfirmMsl, SampleComfirmMslExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmMsl t);

}
