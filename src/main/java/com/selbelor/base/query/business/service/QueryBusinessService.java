/*
 * Service contract for query business modules that extends the generic BaseService operations,
 * keyed by String id, with a lookup by business code and with example-based count and selective
 * update.
 */
package com.selbelor.base.query.business.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.query.business.entity.QueryBusiness;
import com.selbelor.base.query.business.entity.QueryBusinessExample;

public interface QueryBusinessService extends BaseService<QueryBusiness, QueryBusinessExample, String> {
    
  
    /**
     * 根据业务编码加载模块信息
     * @param businessCode
     * @return
     */
    QueryBusiness findByBusinessCode(String businessCode);
   
    int countByExample(QueryBusinessExample example);

    /**
     * 根据条件修改查询业务模块信息
     * @param record
     * @param example
     */
    int updateByExampleSelective(QueryBusiness record, QueryBusinessExample example);
}
