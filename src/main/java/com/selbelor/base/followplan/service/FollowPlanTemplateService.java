/*
 * Service contract for FollowPlanTemplate that takes all its operations from BaseService with
 * FollowPlanTemplateExample filters and String ids.
 */
package com.selbelor.base.followplan.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.followplan.entity.FollowPlanTemplate;
import com.selbelor.base.followplan.entity.FollowPlanTemplateExample;

public interface FollowPlanTemplateService extends BaseService<FollowPlanTemplate, FollowPlanTemplateExample, String> {
}
