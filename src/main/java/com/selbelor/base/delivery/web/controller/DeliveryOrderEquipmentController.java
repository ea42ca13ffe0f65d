/*
 * Serves POST endpoints that create, edit, delete and page through equipment numbers tied to
 * delivery-order line items, each handler passing its input almost directly to
 * DeliveryOrderEquipmentService. No handler reads the logged-in user, so neither deletes nor
 * searches are narrowed to the caller's own rows. The search builds a
 * DeliveryOrderEquipmentExample with paging and merges any QueryParamWapper conditions through
 * CriteriaUtils. Results come back wrapped in ResponseResult.
 */
package com.selbelor.base.delivery.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipment;
import com.selbelor.base.delivery.entity.DeliveryOrderEquipmentExample;
import com.selbelor.base.delivery.service.DeliveryOrderEquipmentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("送货单行项设备号")
@Controller
@RequestMapping("deliveryOrderEquipment")
public class DeliveryOrderEquipmentController {
	
	@Resource
	protected DeliveryOrderEquipmentService deliveryOrderEquipmentService;
	
	@ApiOperation(httpMethod = "POST", value = "创建送货单行项设备号")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody DeliveryOrderEquipment deliveryOrderEquipment){
		// The body goes to addObj unchanged, with no null check and no creator or time fields set
		// here. The returned id is read from the same object after the call.
		deliveryOrderEquipmentService.addObj(deliveryOrderEquipment);
		return ResponseResult.success(deliveryOrderEquipment.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑送货单行项设备号")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody DeliveryOrderEquipment deliveryOrderEquipment){
		// Only a blank id is rejected; all other fields reach modifyObj as sent.
		Assert.isNotBlank(deliveryOrderEquipment.getId(), "id 为空，保存失败");
		deliveryOrderEquipmentService.modifyObj(deliveryOrderEquipment);
		return ResponseResult.success();
	}	

	@ApiOperation(httpMethod = "POST", value = "删除送货单行项设备号")
	@RequestMapping(value = "service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(
			@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		DeliveryOrderEquipmentExample example = new DeliveryOrderEquipmentExample();
		// Every listed id is matched with no owner condition, unlike the address controller, so
		// rows go whoever created them.
		example.createCriteria().andIdIn(ids);
		deliveryOrderEquipmentService.deleteByExample(example);
		return ResponseResult.success();
	}
		
	@ApiOperation(httpMethod = "POST", value = "查询送货单行项设备号")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryOrderEquipment", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<DeliveryOrderEquipment>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																@RequestParam(defaultValue = "10") int pageSize,
																@RequestBody(required = false) QueryParamWapper wapper){ 
		DeliveryOrderEquipmentExample example = new DeliveryOrderEquipmentExample();
		// No order clause is set here, unlike the address search, so pages follow the query's
		// default order.
		example.setPageView(new PageView(pageNo, pageSize));
		example.createCriteria();//设置条件为空, 需要用户自己添加
		if(wapper != null){
			// Conditions from the body are merged only when one is sent; otherwise the paged query
			// runs on the empty criteria.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<DeliveryOrderEquipment> pageData = deliveryOrderEquipmentService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
}
