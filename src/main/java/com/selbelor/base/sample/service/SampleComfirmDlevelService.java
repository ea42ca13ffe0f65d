package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;

/**
 * 明细-器件等级 service
 */
public interface SampleComfirmDlevelService extends BaseService<SampleComfirmDlevel, SampleComfirmDlevelExample, String> {

	/**
	 * 全字段修改：对象中为空的字段也写为空
	 */
	void updateByPrimaryKey(SampleComfirmDlevel t);

}
