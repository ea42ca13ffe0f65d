package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;

/**
 * 物料属性值 Service接口
 */
public interface MaterialPropValueService extends BaseService<MaterialPropValue, MaterialPropValueExample, String> {
}
