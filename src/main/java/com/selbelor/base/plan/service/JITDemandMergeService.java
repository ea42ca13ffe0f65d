/*
 * Declares batch operations on JITDemandMerge entries: adding or updating a whole list, deleting
 * the entries a JITDemandMergeExample matches, and fetching matches either all at once or as a
 * PageView page.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;
import java.util.List;

/**
 * JIT 需求合并时段（按工厂）
 */
public interface JITDemandMergeService {

	void addAll(List<JITDemandMerge> list);

	void modifyObjByList(List<JITDemandMerge> list);

	void deleteObjByExample(JITDemandMergeExample example);

	List<JITDemandMerge> queryAllObjByExample(JITDemandMergeExample example);

	PageView<JITDemandMerge> queryObjByPage(JITDemandMergeExample example);
}
