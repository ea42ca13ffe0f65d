/*
 * Serves create, edit, delete and lookup endpoints under jITLeadTime for JIT lead-time records,
 * calling JITLeadTimeService directly for every operation. Create and edit fill audit fields from
 * the logged-in user before handing the entity to the service. Reads come in three forms: a
 * filtered page ordered by update time, a lookup by material and factory code built as an example,
 * and a lookup by id.
 */
package com.selbelor.base.plan.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.plan.entity.JITLeadTime;
import com.selbelor.base.plan.entity.JITLeadTimeExample;
import com.selbelor.base.plan.service.JITLeadTimeService;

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

@Api(tags = { "JIT提前期" })
@Controller
@RequestMapping("jITLeadTime")
public class JITLeadTimeController {

	// The only data path in this controller; unlike the demand merge endpoints, it has no command
	// invoker.
	@Resource
	protected JITLeadTimeService jITLeadTimeService;
	
	@ApiOperation(httpMethod = "POST", value = "创建JIT提前期")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody JITLeadTime jITLeadTime) {
		// A new lead time gets the same creator and updater, taken from the login user's id and
		// nick name, overriding those fields from the body.
		User loginUser = SpringSecurityUtils.getLoginUser();
		jITLeadTime.setCreateTime(new Date());
		jITLeadTime.setCreateUserId(loginUser.getId());
		jITLeadTime.setCreateUserName(loginUser.getNickName());
		jITLeadTime.setUpdateTime(new Date());
		jITLeadTime.setUpdateUserId(loginUser.getId());
		jITLeadTime.setUpdateUserName(loginUser.getNickName());
		jITLeadTimeService.addObj(jITLeadTime);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "编辑JIT提前期")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody JITLeadTime jITLeadTime) {
		// The id is checked first, before the login user is read and the update fields are
		// stamped; modifyObj receives the entity only after this check.
		Assert.isNotBlank(jITLeadTime.getId(), "id 为空，保存失败");
		User loginUser = SpringSecurityUtils.getLoginUser();
		jITLeadTime.setUpdateTime(new Date());
		jITLeadTime.setUpdateUserId(loginUser.getId());
		jITLeadTime.setUpdateUserName(loginUser.getNickName());
		jITLeadTimeService.modifyObj(jITLeadTime);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "批量删除JIT提前期")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestBody List<String> codes) {
		// The body is a list of codes handed to deleteObjByCodes in a single call, so one request
		// can remove several records.
		Assert.isNotEmpty(codes, "删除失败,标识号不能为空");
		jITLeadTimeService.deleteObjByCodes(codes);
		return ResponseResult.success();
	}

	@ApiOperation(httpMethod = "POST", value = "查询JIT提前期")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
			@ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 JITLeadTime", paramType = "body", dataType = "QueryParamWapper") })
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<JITLeadTime>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required = false) QueryParamWapper wapper) {
		JITLeadTimeExample example = new JITLeadTimeExample();
		// Rows are ordered from the oldest update time; pageNo and pageSize default to 0 and 10
		// when the query omits them.
		example.setOrderByClause("UPDATE_TIME ASC");
		example.setPageView(new PageView<>(pageNo, pageSize));
		// The criteria exists before the optional wapper filter is merged into it, including when
		// no filter is sent.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<JITLeadTime> pageData = jITLeadTimeService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}
	
	@ApiOperation(httpMethod = "POST", value = "获取提前期信息")
	@RequestMapping(value = "service/getLeadTimeByMaterialAndFactoryCode")
	@ResponseBody
	public ResponseResult<JITLeadTime> getLeadTimeByMaterialAndFactoryCode(
			@RequestParam(required = true) String material,
			@RequestParam(required = true) String factoryCode) {
		JITLeadTimeExample example = new JITLeadTimeExample();
		// Both material code and factory code must match; the combined example goes to
		// queryObjByExample, and the single JITLeadTime it returns becomes the response data.
		example.createCriteria().andMaterialCodeEqualTo(material).andFactoryCodeEqualTo(factoryCode);
		return ResponseResult.success(jITLeadTimeService.queryObjByExample(example));
	}
	
	@ApiOperation(httpMethod = "POST", value = "根据ID获取提前期信息")
	@RequestMapping(value = "service/getLeadTimeById")
	@ResponseBody
	public ResponseResult<JITLeadTime> getLeadTimeByMaterialAndFactoryCode(
			@RequestParam(required = true) String id) {
		// Looks up one lead time by primary id; this method shares its Java name with the material
		// and factory lookup but is mapped to its own path and takes only an id.
		return ResponseResult.success(jITLeadTimeService.queryObjById(id));
	}
}
