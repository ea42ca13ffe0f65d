/*
 * Serves one endpoint under rightForCompany that grants or revokes rights for a role. It first
 * confirms the role exists, then that the role belongs to the current company, then that a
 * system-level role is only changed by a manager login, and only then hands the rights list to
 * RoleRightService.authorized. The role is checked for null before any of its fields are read.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "权限控制")
@Controller("companyOperatorController")
@RequestMapping("rightForCompany")
public class OperatorController {
	
	@Resource
	private RoleRightService rightService;

	@Resource
	private RoleService roleService;

	@ApiOperation(value = "对角色授权或取消授权", httpMethod = "POST")
	@RequestMapping(value = "service/authorizedOperator")
	@ResponseBody
	public ResponseResult<String> authorizedOperator(@ApiParam("角色id") @RequestParam String roleId,@RequestBody List<RoleRight> rights){
		// The role is loaded first so the ownership and level checks can read its fields.
		Role role = roleService.queryObjById(roleId);
		if(role==null){
			throw new CommonException("该数据不存在", "do_not_exists","角色数据");
		}
		// Objects.equals tolerates null on either side, so two null company ids count as a match.
		if(!Objects.equals(CompanyUtils.currentCompanyId(), role.getCompanyId())){
			throw new CommonException("该角色不是当前企业的创建，无法更改权限", "do_not_exists","角色数据");
		}
		// A system-level role passes only when the logged-in user is a manager; other roles skip
		// this check.
		if(Role.ROLE_LEVEL_SYS.equals(role.getRoleLevel()) && !SpringSecurityUtils.isManagerLoginUser()){
			throw new CommonException("该角色是系统角色无法修改", "can_not_delete_sys_role");
		}
		// The rights are only applied after all three checks have passed.
		rightService.authorized(roleId, rights);
		return ResponseResult.success();
	}
	
}
