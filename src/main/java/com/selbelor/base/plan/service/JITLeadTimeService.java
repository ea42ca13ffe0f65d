/*
 * Contract for maintaining lead-time rows. It covers insert, update and bulk delete by a list of
 * keys. It also offers lookups that return one row by id, the first match of an example, every
 * match, or one page of matches.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.JITLeadTime;
import com.selbelor.base.plan.entity.JITLeadTimeExample;
import java.util.List;

/**
 * JIT 前置期（工厂、物料到需求时点的提前量）
 */
public interface JITLeadTimeService {

	void addObj(JITLeadTime jitLeadTime);

	void modifyObj(JITLeadTime jitLeadTime);

	/**
	 * 按编码删除前置期
	 */
	void deleteObjByCodes(List<String> codes);

	JITLeadTime queryObjById(String id);

	/**
	 * 条件下的第一条前置期，没有时为 null
	 */
	JITLeadTime queryObjByExample(JITLeadTimeExample example);

	List<JITLeadTime> queryAllObjByExample(JITLeadTimeExample example);

	PageView<JITLeadTime> queryObjByPage(JITLeadTimeExample example);
}
