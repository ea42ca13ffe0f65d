package com.selbelor.base.kn.sample.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.kn.sample.entity.SampleShapeRequire;
import com.selbelor.base.kn.sample.entity.SampleShapeRequireExample;

/**
 * 外观及功能检查要求 service
 */
public interface SampleShapeRequireService extends BaseService<SampleShapeRequire, SampleShapeRequireExample, String> {
}
