/*
 * Service contract for FollowPlan that inherits BaseService with FollowPlanExample filters and
 * String ids and adds a batch insert.
 */
package com.selbelor.base.followplan.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.followplan.entity.FollowPlan;
import com.selbelor.base.followplan.entity.FollowPlanExample;

import java.util.List;

public interface FollowPlanService extends BaseService<FollowPlan, FollowPlanExample, String> {
    /**
     * 批量插入计划数据
     *
     * @param list
     * @return
     */
    int insertBatch(List<FollowPlan> list);

}
