package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleTestReport;
import com.selbelor.base.kn.sample.entity.SampleTestReportExample;

/**
 * 检测报告 service
 */
public interface SampleTestReportService extends BaseService<SampleTestReport, SampleTestReportExample, String> {
}
