package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleSizeReport;
import com.selbelor.base.kn.sample.entity.SampleSizeReportExample;

/**
 * 全尺寸报告 service
 */
public interface SampleSizeReportService extends BaseService<SampleSizeReport, SampleSizeReportExample, String> {
}
