/*
 * Exposes HTTP endpoints under smsRecord/service for creating, editing, bulk-deleting and
 * page-querying SmsRecord rows. Each endpoint delegates to SmsRecordService and wraps the outcome
 * in a ResponseResult written to the response body. Create and edit take the entity as the JSON
 * body, and delete takes a JSON array of ids. Paging takes the page number and size as query
 * parameters, with an optional JSON filter body.
 */
package com.selbelor.base.msg.sms.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.msg.sms.entity.SmsRecord;
import com.selbelor.base.msg.sms.entity.SmsRecordExample;
import com.selbelor.base.msg.sms.service.SmsRecordService;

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

@Api(tags = {"T_BASE_SMS_RECORD"})
@Controller
@RequestMapping("smsRecord")
public class SmsRecordController {

	// Injected by the container; every endpoint goes through this service.
	@Resource
	protected SmsRecordService smsRecordService;




	// httpMethod only documents the API; @RequestMapping without a method attribute maps every
	// HTTP method to these handlers.
	@ApiOperation(httpMethod = "POST", value = "创建T_BASE_SMS_RECORD")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody SmsRecord smsRecord){
		// The returned id is read from the entity after addObj, so it is whatever addObj left on
		// the object.
		smsRecordService.addObj(smsRecord);
		return ResponseResult.success(smsRecord.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑T_BASE_SMS_RECORD")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody SmsRecord smsRecord){
		// An update without an id is refused before it reaches the service.
		Assert.isNotBlank(smsRecord.getId(),"id 为空，保存失败");
		smsRecordService.modifyObj(smsRecord);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除T_BASE_SMS_RECORD")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids){
		// An empty id list is refused, so the delete never runs with an empty IN list.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		SmsRecordExample example = new SmsRecordExample();
		example.createCriteria().andIdIn(ids);
		smsRecordService.deleteByExample(example);
		return ResponseResult.success();
	}



	@ApiOperation(httpMethod = "POST", value = "查询T_BASE_SMS_RECORD")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 SmsRecord",paramType = "body", dataType = "QueryParamWapper"),
    	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SmsRecord>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
														  @RequestParam(defaultValue = "10") int pageSize,
														  @RequestBody(required = false) QueryParamWapper wapper){
		SmsRecordExample example=new SmsRecordExample();
		// pageNo and pageSize go straight into PageView; with no query parameters this asks for
		// page 0 with 10 rows.
		example.setPageView(new PageView(pageNo,pageSize));
		example.createCriteria();
		// Without a body, the query runs with only the bare criteria created above.
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SmsRecord> pageData=smsRecordService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
