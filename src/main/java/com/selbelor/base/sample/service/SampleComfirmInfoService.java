package com.selbelor.base.sample.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.vo.GroupMaterialVO;

/**
 * 样品认定单的一个样品（一个认定单号下一个物料） service
 */
public interface SampleComfirmInfoService extends BaseService<SampleComfirmInfo, SampleComfirmInfoExample, String> {

	/**
	 * 按源单据号和物料分组的分页查询
	 */
	PageView<GroupMaterialVO> groupMaterialSelectByPage(SampleComfirmInfoExample example, int pageNo, int pageSize);

}
