/*
 * Declares two operations on DeliveryChangePlan records: storing one with addObj, and fetching a
 * page of them chosen by a DeliveryChangePlanExample.
 */
package com.selbelor.base.plan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.entity.DeliveryChangePlan;
import com.selbelor.base.plan.entity.DeliveryChangePlanExample;

/**
 * JIT 计划行的变更记录
 */
public interface DeliveryChangePlanService {

	void addObj(DeliveryChangePlan deliveryChangePlan);

	PageView<DeliveryChangePlan> queryObjByPage(DeliveryChangePlanExample example);
}
