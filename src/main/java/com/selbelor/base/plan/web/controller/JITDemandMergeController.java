/*
 * Exposes HTTP endpoints under jITDemandMerge for creating, editing, deleting, paging and fetching
 * JIT demand merge records. Create, edit, delete and the single-record lookup are wrapped in
 * command objects and run through the shared OrderCommandInvoker. The paged query instead builds a
 * JITDemandMergeExample and calls JITDemandMergeService directly. Create and edit fill audit
 * fields from the logged-in user, read through SpringSecurityUtils, before the command is built,
 * so the command receives an entity that already carries who changed it and when.
 */
package com.selbelor.base.plan.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.common.OrderCommandInvoker;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.plan.command.jit.merge.CreateJITDemandMergeCommand;
import com.selbelor.base.plan.command.jit.merge.DeleteJITDemandMergeCommand;
import com.selbelor.base.plan.command.jit.merge.GetJITDemandMergeCommand;
import com.selbelor.base.plan.command.jit.merge.ModifyJITDemandMergeCommand;
import com.selbelor.base.plan.entity.JITDemandMerge;
import com.selbelor.base.plan.entity.JITDemandMergeExample;
import com.selbelor.base.plan.service.JITDemandMergeService;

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

@Api(tags = { "JIT需求合并表" })
@Controller
@RequestMapping("jITDemandMerge")
public class JITDemandMergeController {

	// Runs the commands built by create, edit, deleteByfactoryCodes and getJITDemandMerge; the
	// value its invoke call returns is what getJITDemandMerge sends back to the client.
	@Resource
	private OrderCommandInvoker invoker;
	
	// Used only by findByPage; every other endpoint here reaches data through a command instead.
	@Resource
	protected JITDemandMergeService jITDemandMergeService;

	@ApiOperation(httpMethod = "POST", value = "创建JIT需求合并表")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody JITDemandMerge jITDemandMerge) {
		// Both the create and the update audit fields are filled here, so a new record starts with
		// the same user id and nick name as creator and last editor, overwriting any such values
		// sent in the request body.
		User loginUser = SpringSecurityUtils.getLoginUser();
		jITDemandMerge.setCreateTime(new Date());
		jITDemandMerge.setCreateUserId(loginUser.getId());
		jITDemandMerge.setCreateUserName(loginUser.getNickName());
		jITDemandMerge.setUpdateTime(new Date());
		jITDemandMerge.setUpdateUserId(loginUser.getId());
		jITDemandMerge.setUpdateUserName(loginUser.getNickName());
		CreateJITDemandMergeCommand command = new CreateJITDemandMergeCommand(jITDemandMerge);
		invoker.invoke(command);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑JIT需求合并表")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody JITDemandMerge jITDemandMerge) {
		// Only the update stamps are set here; the create fields are passed on exactly as the
		// request body holds them.
		User loginUser = SpringSecurityUtils.getLoginUser();
		jITDemandMerge.setUpdateTime(new Date());
		jITDemandMerge.setUpdateUserId(loginUser.getId());
		jITDemandMerge.setUpdateUserName(loginUser.getNickName());
		ModifyJITDemandMergeCommand command = new ModifyJITDemandMergeCommand(jITDemandMerge);
		invoker.invoke(command);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除JIT需求合并表")
	@RequestMapping(value = "service/deleteByfactoryCodes")
	@ResponseBody
	public ResponseResult<String> deleteByfactoryCodes(@RequestBody List<String> factoryCodes) {
		// The list of factory codes is checked before the delete command is built, so the command
		// is created only after this check.
		Assert.isNotEmpty(factoryCodes, "删除失败,id不能为空");
		DeleteJITDemandMergeCommand command = new DeleteJITDemandMergeCommand(factoryCodes);
		invoker.invoke(command);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询JIT需求合并表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 JITDemandMerge", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<JITDemandMerge>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		JITDemandMergeExample example = new JITDemandMergeExample();
		// Sorts by factory code, then by only the time-of-day part of START_TIME as formatted by
		// TO_CHAR, so the date is ignored: within one factory, a row starting at 08:15:00 comes
		// before one starting at 09:00:00 even when the 08:15 row falls on a later day.
		example.setOrderByClause("FACTORY_CODE,TO_CHAR(START_TIME, 'hh24:mi:ss') ASC");
		example.setPageView(new PageView<>(pageNo, pageSize));
		// The criteria is created before the optional filter is merged into it, and it is also
		// created when wapper is null.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<JITDemandMerge> pageData = jITDemandMergeService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "获取JIT需求合并表:根据物料编号和工厂编号")
	@RequestMapping(value = "service/getJITDemandMerge")
	@ResponseBody
	public ResponseResult<JITDemandMerge> getJITDemandMerge(@RequestParam(required = true) String factoryCode) {
		// The factory code alone selects the record that the get command fetches; the invoker's
		// return value is wrapped in the response as is.
		Assert.isNotBlank(factoryCode, "获取失败，工厂代码不能为空");
		GetJITDemandMergeCommand command = new GetJITDemandMergeCommand(factoryCode);
		JITDemandMerge merge = invoker.invoke(command);
		return ResponseResult.success(merge);
	}

}
