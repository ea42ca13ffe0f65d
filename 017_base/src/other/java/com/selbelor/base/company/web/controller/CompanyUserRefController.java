/*
 * Serves the companyUserRef endpoints that manage links between companies and users: create, edit,
 * delete by id, paged query, and addUser, which saves a new user account and then links it to the
 * current company. Each handler hands persistence to the injected services and returns a success
 * ResponseResult. Validation failures throw CommonException before any service call is made. In
 * addUser the link record reads user.getId() after userService.addObj, having cleared the id
 * beforehand, so the link carries whatever id the save left on the object.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 企业用户关联表 Controller
 */
@Api(value = "企业用户关联表")
@Controller
@RequestMapping("companyUserRef")
public class CompanyUserRefController {

	/**
	 * Used by the create, edit, delete and paged-query handlers, and by addUser for the link
	 * record.
	 */
	@Resource
	protected CompanyUserRefService companyUserRefService;

	@Resource
	private UserService userService;

	@ApiOperation(value = "创建企业用户关联表", httpMethod = "POST")
	@RequestMapping(value = "service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody CompanyUserRef companyUserRef) {
		// The body is stored as sent, with no field checks in this handler.
		companyUserRefService.addObj(companyUserRef);
		return ResponseResult.success();
	}

	@ApiOperation(value = "编辑企业用户关联表", httpMethod = "POST")
	@RequestMapping(value = "service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody CompanyUserRef companyUserRef) {
		// isBlank rejects null, empty and whitespace-only ids, so an edit without a target fails
		// with the id_is_blank key before modifyObj runs.
		if (StringUtils.isBlank(companyUserRef.getId())) {
			throw new CommonException("Id为空", "id_is_blank");
		}
		companyUserRefService.modifyObj(companyUserRef);
		return ResponseResult.success();
	}

	@ApiOperation(value = "删除企业用户关联表", httpMethod = "POST")
	@RequestMapping(value = "service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// required=true only makes Spring refuse a missing parameter; this check also rejects a
		// present but empty or whitespace value such as id=" ".
		if (StringUtils.isBlank(id)) {
			throw new CommonException("Id为空", "id_is_blank");
		}
		companyUserRefService.deleteObjById(id);
		return ResponseResult.success();
	}

	@ApiOperation(value = "查询企业用户关联表", httpMethod = "POST")
	@RequestMapping(value = "service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<CompanyUserRef>> findByPage(
			@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 CompanyUserRef") @RequestBody(required = false) QueryParamWapper wapper) {
		// The page view rides on the example. Criteria are built only when a body is sent, so with
		// no body every row is paged through; pageNo defaults to 0 here.
		CompanyUserRefExample example = new CompanyUserRefExample();
		example.setPageView(new PageView<CompanyUserRef>(pageNo, pageSize));
		if (wapper != null) {
			CompanyUserRefExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria,wapper);
		}
		PageView<CompanyUserRef> pageData = companyUserRefService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(value = "添加用户帐号", httpMethod = "POST")
	@RequestMapping(value = "service/addUser")
	@ResponseBody
	public ResponseResult<String> addUser(@RequestBody User user) {
		/**
		 * 判空
		 * 判断账号、手机号、email的位数
		 */

		if (StringUtils.isBlank(user.getEmail())) {
			// The checks run in order email, login name, mobile phone, password, and the first
			// blank one aborts. The third argument names the field for the message key.
			throw new CommonException("Email值不能为空", "base_canot_be_null", "Email");
		}
		if (StringUtils.isBlank(user.getLoginName())) {
			throw new CommonException("账号不能为空", "base_canot_be_null", "账号");
		}
		if (StringUtils.isBlank(user.getMobilePhone())) {
			throw new CommonException("手机号不能为空", "base_canot_be_null", "手机号");
		}
		if (StringUtils.isBlank(user.getPassword())) {
			throw new CommonException("密码不能为空", "base_canot_be_null", "密码");
		}

		// Length limits are 255 characters for the login name and email and 11 for the mobile
		// phone. For example, a 12-character phone number fails with length_canot_exceed and the
		// limit 11.
		if (user.getLoginName().length()>255){
			throw new CommonException("用户账号名称不能超过规定长度", "length_canot_exceed", "用户账号名称",255);
		}
		if (user.getMobilePhone().length()>11){
			throw new CommonException("用户手机号不能超过规定长度", "length_canot_exceed", "用户手机号",11);
		}
		if (user.getEmail().length()>255){
			throw new CommonException("用户邮箱号不能超过规定长度", "length_canot_exceed", "用户邮箱号",255);
		}

		// Nulling the id stops a client-supplied id from being used. The user is marked enabled
		// and stamped with the code of the current project context.
		user.setId(null);
		user.setIsEnable(Constant.YES_INT);
		user.setProjectCode(ProjectUtils.getProject().getProjectCode());
		userService.addObj(user);

		// The link ties the new user to the current project id and company id and gets its own
		// creation time.
		CompanyUserRef companyUserRef = new CompanyUserRef();
		companyUserRef.setProjectId(ProjectUtils.getProjectId());
		companyUserRef.setCompanyId(CompanyUtils.currentCompanyId());
		companyUserRef.setUserId(user.getId());
		companyUserRef.setCreateTime(new Date());
		companyUserRefService.addObj(companyUserRef);
		return ResponseResult.success();
	}
}
