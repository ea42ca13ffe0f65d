/*
 * Exposes HTTP endpoints under "userRight" that create, edit, delete and page through UserRight
 * records by delegating to UserRightService. Each endpoint wraps its outcome in a ResponseResult.
 * Requests are turned into UserRightExample criteria here, and the service runs them. Deletes are
 * always limited to an explicit id list, and paging builds a PageView from the query parameters
 * before the service fills it.
 */
package com.selbelor.base.auth.web.controller;

import com.selbelor.base.auth.entity.UserRight;
import com.selbelor.base.auth.entity.UserRightExample;
import com.selbelor.base.auth.service.UserRightService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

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

@Api("用户权限表")
@Controller
@RequestMapping("userRight")
public class UserRightController {
	@Resource
	protected UserRightService userRightService;

	@ApiOperation(httpMethod = "POST", value = "创建用户权限表")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody UserRight userRight) {
		this.userRightService.addObj(userRight);
		// Returns whatever id the record holds after addObj; addObj itself does not generate one.
		return ResponseResult.success(userRight.getId());
	}

	@ApiOperation(httpMethod = "POST", value = "编辑用户权限表")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody UserRight userRight) {
		// The service checks the id again, but failing here skips the service call and its cache
		// eviction.
		Assert.isNotBlank(userRight.getId(), "id 为空，保存失败");
		this.userRightService.modifyObj(userRight);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "删除用户权限表")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
		// An empty or missing id list is rejected before any criteria are built.
		Assert.isNotEmpty(ids, "删除失败,id不能为空");
		UserRightExample example = new UserRightExample();
		// The IN condition gives the example a criteria group, which the service requires before
		// it will delete.
		example.createCriteria().andIdIn(ids);
		this.userRightService.deleteByExample(example);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询用户权限表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 UserRight", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<UserRight>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		UserRightExample example = new UserRightExample();
		// The service reads this page view from the example, so it must be attached before
		// queryObjByPage is called.
		example.setPageView(new PageView(pageNo, pageSize));
		example.createCriteria();
		// When the body is absent, no conditions are added, and the page is filtered only by what
		// createCriteria set up.
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// The result is cached under a key from redisKeyGenerator until a write to UserRight
		// evicts the cache.
		PageView<UserRight> pageData = this.userRightService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
}
