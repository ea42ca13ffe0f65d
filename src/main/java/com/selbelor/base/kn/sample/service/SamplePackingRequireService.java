package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SamplePackingRequire;
import com.selbelor.base.kn.sample.entity.SamplePackingRequireExample;

/**
 * 包装与运输要求 service
 */
public interface SamplePackingRequireService extends BaseService<SamplePackingRequire, SamplePackingRequireExample, String> {
}
