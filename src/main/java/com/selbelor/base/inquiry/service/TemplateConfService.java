package com.selbelor.base.inquiry.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.entity.TemplateConfExample;

/**
 * 询报价模板；按 id 查询时带出各部分的字段定义和明细模板
 */
public interface TemplateConfService extends BaseService<TemplateConf, TemplateConfExample, String> {
}
