package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleCbcResponse;
import com.selbelor.base.kn.sample.entity.SampleCbcResponseExample;

/**
 * CBC响应 service
 */
public interface SampleCbcResponseService extends BaseService<SampleCbcResponse, SampleCbcResponseExample, String> {
}
