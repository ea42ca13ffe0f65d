package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;

/**
 * 物料属性key Service接口
 */
public interface MaterialPropKeyService extends BaseService<MaterialPropKey, MaterialPropKeyExample, String> {
}
