package com.selbelor.base.core.service.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 数据字典分组服务；分组编码全表唯一
 */
public interface DicGroupService extends BaseService<DicGroup, DicGroupExample, String> {

}
