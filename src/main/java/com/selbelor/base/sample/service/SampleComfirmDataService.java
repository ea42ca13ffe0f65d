package com.selbelor.base.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.sample.entity.SampleComfirmDataExample;
import com.selbelor.base.sample.vo.SampleOrderCreateVO;

import java.util.List;

/**
 * 样品认定申请 service
 */
public interface SampleComfirmDataService extends BaseService<SampleComfirmData, SampleComfirmDataExample, String> {

	/**
	 * 导入样品认定申请（PLM 或页面创建）
	 */
	void importFromPlm(List<SampleComfirmData> list);

	/**
	 * 按申请为每个供应商生成样品认定单
	 */
	void genSampleOrder(SampleOrderCreateVO sampleOrders);

}
