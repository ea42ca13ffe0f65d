package com.selbelor.base.conditions.service;

import com.selbelor.base.conditions.entity.Conditions;
import com.selbelor.base.conditions.entity.ConditionsExample;
import com.selbelor.base.core.service.BaseService;

/**   
 * @Description: 条件定义服务接口
 */
public  interface ConditionsService extends BaseService<Conditions,ConditionsExample,String>{


}
