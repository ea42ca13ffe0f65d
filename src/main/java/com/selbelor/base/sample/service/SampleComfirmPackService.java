package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmPackExample;

/**
 * 明细-包装信息 service
 */
public interface SampleComfirmPackService extends BaseService<SampleComfirmPack, SampleComfirmPackExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmPack t);

}
