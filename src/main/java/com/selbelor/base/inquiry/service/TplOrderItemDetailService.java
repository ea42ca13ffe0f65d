package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.TplOrderItemDetail;
import com.selbelor.base.inquiry.entity.TplOrderItemDetailExample;

/**
 * 报价行明细模板；按 id 查询时带出字段定义
 */
public interface TplOrderItemDetailService extends BaseService<TplOrderItemDetail, TplOrderItemDetailExample, String> {
}
