package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.TplMouldDetail;
import com.selbelor.base.inquiry.entity.TplMouldDetailExample;

/**
 * 模具成本明细模板；按 id 查询时带出字段定义
 */
public interface TplMouldDetailService extends BaseService<TplMouldDetail, TplMouldDetailExample, String> {
}
