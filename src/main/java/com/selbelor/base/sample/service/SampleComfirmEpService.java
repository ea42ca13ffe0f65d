package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEpExample;

/**
 * 明细-环保资料 service
 */
public interface SampleComfirmEpService extends BaseService<SampleComfirmEp, SampleComfirmEpExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmEp t);

}
