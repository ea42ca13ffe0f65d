/*
 * Registers a Spring MVC controller under the supplierMaterial path, grouped under the Swagger tag
 * shown, holding an injected SupplierMaterialService; it declares no request-handling methods of
 * its own.
 */
package com.selbelor.base.material.web.controller;

import com.selbelor.base.material.service.SupplierMaterialService;

import io.swagger.annotations.Api;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(tags = "供应商物料")
@Controller
@RequestMapping("supplierMaterial")
public class SupplierMaterialController {

	private static final Logger logger = LoggerFactory.getLogger(SupplierMaterialController.class);

	@Resource
	protected SupplierMaterialService supplierMaterialService;

}
