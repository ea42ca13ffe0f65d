package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleProcessRequire;
import com.selbelor.base.kn.sample.entity.SampleProcessRequireExample;

/**
 * 过程能力要求 service
 */
public interface SampleProcessRequireService extends BaseService<SampleProcessRequire, SampleProcessRequireExample, String> {
}
