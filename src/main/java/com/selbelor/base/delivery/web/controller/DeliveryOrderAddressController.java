/*
 * Serves POST endpoints that create, edit, delete, page through and list delivery-order receiving
 * addresses, passing the storage work to DeliveryOrderAddressService. Each query handler builds a
 * DeliveryOrderAddressExample, merges any caller-supplied QueryParamWapper conditions through
 * CriteriaUtils, and wraps the outcome in ResponseResult. Deletion and the paged search are tied
 * to the logged-in user as creator, while the department lookup returns enabled addresses whoever
 * created them. Inputs are checked with Assert before any service call.
 */
package com.selbelor.base.delivery.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.entity.DeliveryOrderAddress;
import com.selbelor.base.delivery.entity.DeliveryOrderAddressExample;
import com.selbelor.base.delivery.service.DeliveryOrderAddressService;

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

/**
 * Swagger lists these endpoints under the tag given here, and every path below is prefixed with
 * deliveryOrderAddress.
 */
@Api(tags = "采购订单-收货地址")
@Controller
@RequestMapping("deliveryOrderAddress")
public class DeliveryOrderAddressController {
	
	@Resource
	protected DeliveryOrderAddressService deliveryOrderAddressService;
	@Resource
	protected DepartmentService departmentService;
	
	@ApiOperation(httpMethod = "POST", value = "创建采购订单-收货地址")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody DeliveryOrderAddress deliveryOrderAddress){
		// Only the body is null-checked here. The logged-in user and current company are handed to
		// insertObj, and the returned id is read from the same object afterwards, so it reflects
		// any id set during insertion.
		Assert.isNotNull(deliveryOrderAddress, "数据为空，创建失败");
		deliveryOrderAddressService.insertObj(deliveryOrderAddress, SpringSecurityUtils.getLoginUser(), CompanyUtils.currentCompany());
		return ResponseResult.success(deliveryOrderAddress.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑采购订单-收货地址")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody DeliveryOrderAddress deliveryOrderAddress){
		// A blank id stops the edit before the service is called. Unlike create, only the
		// logged-in user is passed, not the company.
		Assert.isNotBlank(deliveryOrderAddress.getId(), "id 为空，保存失败");
		deliveryOrderAddressService.modifyAddress(deliveryOrderAddress, SpringSecurityUtils.getLoginUser());
		return ResponseResult.success();
	}	

	@ApiOperation(httpMethod = "POST", value = "删除采购订单-收货地址")
	@RequestMapping(value = "service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(
			@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		DeliveryOrderAddressExample example = new DeliveryOrderAddressExample();
		// Both conditions sit on one criteria and are ANDed, so ids created by other users are
		// skipped rather than rejected. For ids [a, b] where only a belongs to the caller, only a
		// is deleted.
		example.createCriteria().andIdIn(ids).andCreaterIdEqualTo(SpringSecurityUtils.getLoginUser().getId());
		deliveryOrderAddressService.deleteByExample(example);
		return ResponseResult.success();
	}
		
	@ApiOperation(httpMethod = "POST", value = "查询采购订单-收货地址")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryOrderAddress", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<DeliveryOrderAddress>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																@RequestParam(defaultValue = "10") int pageSize,
																@RequestBody(required = false) QueryParamWapper wapper){ 
		DeliveryOrderAddressExample example = new DeliveryOrderAddressExample();
		// Rows come newest first. When the parameters are absent, paging uses the request defaults
		// of page 0 with 10 rows.
		example.setOrderByClause("CREATE_TIME DESC");
		example.setPageView(new PageView(pageNo, pageSize));
		User loginUser = SpringSecurityUtils.getLoginUser();
		// The creator filter is set before any wapper conditions are merged, so the base query
		// covers only addresses the caller created.
		example.createCriteria().andCreaterIdEqualTo(loginUser.getId());
		if(wapper != null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<DeliveryOrderAddress> pageData = deliveryOrderAddressService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "根据部门ID查询收货地址")
	@RequestMapping(value = "service/findByDepartId")
	@ResponseBody
	public ResponseResult<List<DeliveryOrderAddress>> findByDepartId(
			@RequestBody(required = false) QueryParamWapper wapper,
			@RequestParam String departId) {
		Assert.isNotBlank(departId, "查询失败，机构ID不能为空");
		DeliveryOrderAddressExample deliveryOrderAddressExample = new DeliveryOrderAddressExample();
		// This query has no creator filter and no paging: every enabled address of the given
		// department is returned, whoever created it.
		deliveryOrderAddressExample.createCriteria().andInstitutionsIdEqualTo(departId)
						.andIsEnbleEqualTo(Constant.YES_INT);
		if(wapper != null){
			CriteriaUtils.addExample(deliveryOrderAddressExample, wapper);
		}
		List<DeliveryOrderAddress> addressList = deliveryOrderAddressService.queryAllObjByExample(deliveryOrderAddressExample);
		return ResponseResult.success(addressList);
	}
}
