package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;

/**
 * 明细-认证信息 service
 */
public interface SampleComfirmAuthService extends BaseService<SampleComfirmAuth, SampleComfirmAuthExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmAuth t);

}
