package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleTestRequire;
import com.selbelor.base.kn.sample.entity.SampleTestRequireExample;

/**
 * 检验要求 service
 */
public interface SampleTestRequireService extends BaseService<SampleTestRequire, SampleTestRequireExample, String> {
}
