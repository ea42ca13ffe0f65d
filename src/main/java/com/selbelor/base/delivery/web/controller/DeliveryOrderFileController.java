/*
 * Serves POST endpoints that create, edit, delete and page through delivery-order attachment
 * records, passing the storage work to DeliveryOrderFileService. Create is the only handler that
 * reads the security context: it stamps the creator and timestamps before addObj and returns the
 * id read back from the object. Edit requires a non-blank id and delete a non-empty id list. The
 * search builds a DeliveryOrderFileExample with paging plus optional QueryParamWapper conditions,
 * and each result is wrapped in ResponseResult.
 */
package com.selbelor.base.delivery.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.delivery.entity.DeliveryOrderFile;
import com.selbelor.base.delivery.entity.DeliveryOrderFileExample;
import com.selbelor.base.delivery.service.DeliveryOrderFileService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api("送货单附件")
@Controller
@RequestMapping("deliveryOrderFile")
public class DeliveryOrderFileController {
	
	@Resource
	protected DeliveryOrderFileService deliveryOrderFileService;
	
	@ApiOperation(httpMethod = "POST", value = "创建送货单附件")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody DeliveryOrderFile deliveryOrderFile){
		// Creator name, creator id and both timestamps are set on the server and replace any
		// values sent in the body.
		deliveryOrderFile.setCreateUser(SpringSecurityUtils.getLoginUserName());
		deliveryOrderFile.setCreateUserId(SpringSecurityUtils.getLoginUserId());
		// Each new Date() is taken separately, so createTime and updateTime can differ by a
		// millisecond or so.
		deliveryOrderFile.setCreateTime(new Date());
		deliveryOrderFile.setUpdateTime(new Date());
		deliveryOrderFileService.addObj(deliveryOrderFile);
		return ResponseResult.success(deliveryOrderFile.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑送货单附件")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody DeliveryOrderFile deliveryOrderFile){
		// No audit fields are set on edit; once the id is non-blank, the body reaches modifyObj as
		// sent.
		Assert.isNotBlank(deliveryOrderFile.getId(), "id 为空，保存失败");
		deliveryOrderFileService.modifyObj(deliveryOrderFile);
		return ResponseResult.success();
	}	

	@ApiOperation(httpMethod = "POST", value = "删除送货单附件")
	@RequestMapping(value = "service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(
			@RequestBody(required = true) List<String> ids) {
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		DeliveryOrderFileExample example = new DeliveryOrderFileExample();
		// Deletion matches on id alone, with no creator condition, unlike the address controller.
		example.createCriteria().andIdIn(ids);
		deliveryOrderFileService.deleteByExample(example);
		return ResponseResult.success();
	}
		
	@ApiOperation(httpMethod = "POST", value = "查询送货单附件")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue="0"),
		@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue="10"),
		@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 DeliveryOrderFile", paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<DeliveryOrderFile>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
																@RequestParam(defaultValue = "10") int pageSize,
																@RequestBody(required = false) QueryParamWapper wapper){ 
		DeliveryOrderFileExample example = new DeliveryOrderFileExample();
		example.setPageView(new PageView(pageNo, pageSize));
		example.createCriteria();//设置条件为空, 需要用户自己添加
		if(wapper != null){
			// Body conditions are merged only when a body is sent. No order clause is set, so
			// pages follow the query's default order.
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<DeliveryOrderFile> pageData = deliveryOrderFileService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
}
