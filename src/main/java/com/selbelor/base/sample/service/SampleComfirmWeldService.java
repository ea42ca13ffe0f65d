package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;

/**
 * 明细-焊接信息 service
 */
public interface SampleComfirmWeldService extends BaseService<SampleComfirmWeld, SampleComfirmWeldExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmWeld t);

}
