/*
 * Offers two POST endpoints under JitMaterialDemand for APS material demand data. One builds an
 * Aps2SrmJitPlanCommand, runs it through OrderCommandInvoker and replies with an empty success.
 * The other returns the rows from JITMaterialDemandService.getApsMaterial as a list of maps.
 */
package com.selbelor.base.plan.web.controller;

import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.plan.command.jit.plan.Aps2SrmJitPlanCommand;
import com.selbelor.base.plan.service.JITMaterialDemandService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api("物料需求")
@RestController
@RequestMapping("JitMaterialDemand")
public class JITMaterialDemandController {
	
	private static final Logger logger = LoggerFactory.getLogger(JITMaterialDemandController.class);
	
	@Resource
	private OrderCommandInvoker invoker; 
	
	@Resource
	private JITMaterialDemandService jitMaterialDemandService; 
	
	@ApiOperation(httpMethod = "POST", value = "获取APS物料需求数据")
	@RequestMapping(value = "service/getApsMaterial")
	@ResponseBody
	public ResponseResult<String> getApsMaterial(String token) {
		// The command is built with no arguments, and nothing it produces is returned; the reply
		// is always an empty success once invoke completes.
		Aps2SrmJitPlanCommand command = new Aps2SrmJitPlanCommand();
		invoker.invoke(command);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "获取APS物料需求数据")
	@RequestMapping(value = "service/getApsMaterialText")
	@ResponseBody
	public ResponseResult<List<Map<String, Object>>> getApsMaterialText() {
		// The service result is returned without any filtering or paging.
		List<Map<String, Object>> data = jitMaterialDemandService.getApsMaterial();
		return ResponseResult.success(data);
	}
}
