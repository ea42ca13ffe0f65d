package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;

/**
 * 明细-规格书 service
 */
public interface SampleComfirmSpecService extends BaseService<SampleComfirmSpec, SampleComfirmSpecExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmSpec t);

}
