/*
 * Stores delivery change plans and pages through them, passing each call to
 * DeliveryChangePlanMapper; callers may preset an id or let one be generated.
 */
package com.selbelor.base.plan.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.plan.dao.DeliveryChangePlanMapper;
import com.selbelor.base.plan.entity.DeliveryChangePlan;
import com.selbelor.base.plan.entity.DeliveryChangePlanExample;
import com.selbelor.base.plan.service.DeliveryChangePlanService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DeliveryChangePlanServiceImpl implements DeliveryChangePlanService {

	@Resource
	private DeliveryChangePlanMapper deliveryChangePlanMapper;

	@Override
	public void addObj(DeliveryChangePlan deliveryChangePlan) {
		// A blank id (null, empty or whitespace) gets a fresh UUID, so an id supplied by the
		// caller is kept.
		if (StringUtils.isBlank(deliveryChangePlan.getId())) {
			deliveryChangePlan.setId(UUIDGenerator.generateUUID());
		}
		deliveryChangePlanMapper.insertSelective(deliveryChangePlan);
	}

	@Override
	public PageView<DeliveryChangePlan> queryObjByPage(DeliveryChangePlanExample example) {
		// The page settings come from the example, so it must carry a non-null PageView; the same
		// object is filled and returned.
		PageView<DeliveryChangePlan> pageView = example.getPageView();
		pageView.setQueryResult(deliveryChangePlanMapper.selectByExampleByPage(example));
		return pageView;
	}
}
