package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;

/**
 * 物料属性组 Service接口
 */
public interface MaterialPropKeyGroupService extends BaseService<MaterialPropKeyGroup, MaterialPropKeyGroupExample, String> {
}
