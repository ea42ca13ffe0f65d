/*
 * Spring MVC controller mapped under the materialPropKey path. The container injects the key and
 * value services into protected fields, so subclasses and classes in this package can reach them
 * too.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.material.service.MaterialPropKeyService;
import com.selbelor.base.material.service.MaterialPropValueService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The Swagger tag groups this controller's endpoints under one heading in the generated API
 * documentation.
 */
@Api(tags = { "物料属性key" })
@Controller
@RequestMapping("materialPropKey")
public class MaterialPropKeyController{

    @Resource
    protected MaterialPropKeyService materialPropKeyService;
    @Resource
    protected MaterialPropValueService materialPropValueService;

}
