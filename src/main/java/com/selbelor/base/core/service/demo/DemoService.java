package com.selbelor.base.core.service.demo;

import com.selbelor.base.core.entity.demo.Demo;
import com.selbelor.base.core.entity.demo.DemoExample;
import com.selbelor.base.core.service.BaseService;

/**
 * 示例服务：一个实体的增删改查写法
 */
public interface DemoService extends BaseService<Demo, DemoExample, String> {

}
