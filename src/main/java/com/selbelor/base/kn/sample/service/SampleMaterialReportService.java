package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleMaterialReport;
import com.selbelor.base.kn.sample.entity.SampleMaterialReportExample;

/**
 * 材料检验报告 service
 */
public interface SampleMaterialReportService extends BaseService<SampleMaterialReport, SampleMaterialReportExample, String> {
}
