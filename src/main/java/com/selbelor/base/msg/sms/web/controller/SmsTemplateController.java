/*
 * Provides HTTP endpoints under smsTemplate/service to create, edit, delete by id list and page
 * through SmsTemplate rows. Every handler hands its input to SmsTemplateService and returns a
 * ResponseResult in the body. Entities and id arrays arrive as JSON bodies. Paging reads pageNo
 * and pageSize from the query string and accepts an optional QueryParamWapper body that
 * CriteriaUtils turns into filter conditions.
 */
package com.selbelor.base.msg.sms.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.msg.sms.entity.SmsTemplate;
import com.selbelor.base.msg.sms.entity.SmsTemplateExample;
import com.selbelor.base.msg.sms.service.SmsTemplateService;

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

@Api(tags = {"SMS消息模板"})
@Controller
@RequestMapping("smsTemplate")
public class SmsTemplateController {

	// Container-injected service that performs all template persistence for this controller.
	@Resource
	protected SmsTemplateService smsTemplateService;
	
	// The POST in the annotation is documentation only; the mapping itself has no method
	// restriction.
	@ApiOperation(httpMethod = "POST", value = "创建SMS消息模板")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody SmsTemplate smsTemplate){
		smsTemplateService.addObj(smsTemplate);
		// The id is taken from the template object after addObj returns, so any id assigned during
		// the insert is what the caller receives.
		return ResponseResult.success(smsTemplate.getId());
	}
	
	@ApiOperation(httpMethod = "POST", value = "编辑SMS消息模板")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody SmsTemplate smsTemplate){
		// A blank id aborts the edit before modifyObj runs.
		Assert.isNotBlank(smsTemplate.getId(),"id 为空，保存失败");
		smsTemplateService.modifyObj(smsTemplate);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除SMS消息模板")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids){
		// A missing or empty list is rejected first; otherwise every template whose id is in the
		// list is deleted in one call.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		SmsTemplateExample example = new SmsTemplateExample();
		example.createCriteria().andIdIn(ids);
		smsTemplateService.deleteByExample(example);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询SMS消息模板")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo",required = false,value = "所在页",paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize",required = false,value = "每页数量",paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper",required = false,value = "查询条件,属性名请参考 SmsTemplate",paramType = "body", dataType = "QueryParamWapper"),
    	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<SmsTemplate>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
														  @RequestParam(defaultValue = "10") int pageSize,
														  @RequestBody(required = false) QueryParamWapper wapper){
		SmsTemplateExample example=new SmsTemplateExample();
		// With defaults, the request becomes page 0 of size 10; the numbers are passed on
		// unchanged.
		example.setPageView(new PageView(pageNo,pageSize));
		example.createCriteria();
		// createCriteria above runs whether or not a filter arrives, so both paths query through
		// the same example object.
		if(wapper!=null){
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<SmsTemplate> pageData=smsTemplateService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}


}
