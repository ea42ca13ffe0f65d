package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmEsdExample;

/**
 * 明细-ESD service
 */
public interface SampleComfirmEsdService extends BaseService<SampleComfirmEsd, SampleComfirmEsdExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmEsd t);

}
