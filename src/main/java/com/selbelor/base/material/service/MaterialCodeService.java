package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialCode;
import com.selbelor.base.material.entity.MaterialCodeExample;

/**
 * 物料编码 Service接口
 */
public interface MaterialCodeService extends BaseService<MaterialCode, MaterialCodeExample, String> {
}
