/*
 * Service contract for query conditions: reads by business id or code, and a batch insert, on top
 * of the generic create, read, update and delete operations inherited from BaseService.
 */
package com.selbelor.base.query.condition.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.query.condition.entity.QueryCondition;
import com.selbelor.base.query.condition.entity.QueryConditionExample;

import java.util.List;

public interface QueryConditionService extends BaseService<QueryCondition, QueryConditionExample, String>{
    List<QueryCondition> findByBusinessId(String queryBusinessId);
    List<QueryCondition> findByBusinessCode(String queryBusinessCode);
    int insertBatch(List<QueryCondition> queryConditions);
}
