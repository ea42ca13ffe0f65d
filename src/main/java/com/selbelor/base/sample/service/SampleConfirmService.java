/*
 * Declares the purchaser and supplier actions on sample confirmation orders: three paged queries,
 * plus batch actions that take either whole order numbers (the BySupplier methods) or per-sample
 * rows naming a source order number, material code and order number, each together with the acting
 * user's login name.
 */
package com.selbelor.base.sample.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;
import com.selbelor.base.sample.vo.SampleComfirmInfoVO;
import com.selbelor.base.sample.vo.SampleComfirmOrderVO;
import com.selbelor.base.sample.vo.SampleComfirmQualifiedVO;
import com.selbelor.base.sample.vo.SampleComfirmSendVO;

import java.util.List;

/**
 * 样品认定汇总：采购商与供应商在样品认定单上的操作
 */
public interface SampleConfirmService {

	/**
	 * Returns order-level summary rows, each an order entity extended with its material codes
	 * sorted into eight state slots.
	 */
	PageView<SampleComfirmOrderVO> queryByPageOfSupplier(SampleComfirmOrderExample example, int pageNo, int pageSize);

	PageView<SampleComfirmInfoVO> queryByPageOfSample(SampleComfirmInfoExample example, int pageNo, int pageSize);

	PageView<SampleComfirmInfo> supQueryByPageOfSample(SampleComfirmInfoExample example, int pageNo, int pageSize);

	void purSendBySupplier(List<String> orderNos, String loginName);

	void purSendBySample(List<SampleComfirmSendVO> list, String loginName);

	void purObsoleteBySupplier(List<String> orderNos, String loginName);

	void purObsoleteBySample(List<SampleComfirmSendVO> list, String loginName);

	void supConfirmSample(List<SampleComfirmSendVO> list, String loginName);

	/**
	 * Unlike the other per-sample actions, it takes rows that also carry a supplier code, plus one
	 * status integer shared by the whole list.
	 */
	void purComfirmSample(List<SampleComfirmQualifiedVO> list, int status, String loginName);

	void supRefuseSample(List<SampleComfirmSendVO> list, String loginName);

	/**
	 * The only method here with neither an example nor a login name: a source order number and
	 * material code take the example's place, and whole order entities come back.
	 */
	PageView<SampleComfirmOrder> purDetailSupplierInfo(int pageNo, int pageSize, String sapOrderNo, String materialCode);

	void supSubmitSample(List<SampleComfirmSendVO> list, String loginName);
}
