/*
 * Contract for adding, updating, deleting by id and paging through lead-time detail rows, with
 * filters and paging passed in a JITLeadTimeDetailExample.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.JITLeadTimeDetail;
import com.selbelor.base.plan.entity.JITLeadTimeDetailExample;

/**
 * JIT 前置期明细
 */
public interface JITLeadTimeDetailService {

	void addObj(JITLeadTimeDetail jitLeadTimeDetail);

	void modifyObj(JITLeadTimeDetail jitLeadTimeDetail);

	void deleteObjById(String id);

	PageView<JITLeadTimeDetail> queryObjByPage(JITLeadTimeDetailExample example);
}
