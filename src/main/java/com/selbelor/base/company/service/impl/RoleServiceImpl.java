/*
 * Manages company roles through companyRoleMapper. It builds a role's authority list from its
 * buttons, menus and operators, and can trim that list to tree leaves. It pages and counts roles
 * by company, writing row bounds into the caller's condition map. It adds and updates roles and
 * stamps their times. Before an update, checkAuthorityForManipulateRole lets a manager through,
 * refuses system-level roles to everyone else, and otherwise requires the login user to hold the
 * role; isSystemRole loads the role through get.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyRoleMapper;
import com.selbelor.base.company.entity.Role;
import com.selbelor.base.company.service.RoleService;
import com.selbelor.base.company.utils.ListTreeUtils;
import com.selbelor.base.core.exception.CommonException;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("companyRoleService")
public class RoleServiceImpl implements RoleService{

	/**
	 * Used only by isSystemRole, to log a role that has no level before rejecting it.
	 */
	protected Logger logger = LoggerFactory.getLogger(RoleServiceImpl.class);
	
	@Autowired
	protected CompanyRoleMapper companyRoleMapper;

	public int cancelAllAuthorityWithRole(String roleId) {
		return companyRoleMapper.cancelAllAuthorityWithRole(roleId);
	}

	/**
	 * Concatenates the three mapper results in the order buttons, menus, operators, skipping any
	 * null list. The result is a new list that is never null and may be empty.
	 */
	public List<Map> queryAuthoritiesOfRole(String roleId) {
		List buttons = companyRoleMapper.queryButtonsOfRole(roleId);
		List menus = companyRoleMapper.queryMenusOfRole(roleId);
		List operators = companyRoleMapper.queryOperatorsOfRole(roleId);
		
		List authorities = new ArrayList();
		if(buttons!=null) authorities.addAll(buttons);
		if(menus!=null) authorities.addAll(menus);
		if(operators!=null) authorities.addAll(operators);
		return authorities;
	}

	/**
	 * removeNotLeafs edits the merged list in place, linking rows by their ID and PARENTID keys;
	 * an empty list is returned untouched.
	 */
	public List<Map> leafAuthoritiesOfRole(String roleId) {
		List<Map> authorities = queryAuthoritiesOfRole(roleId);
		if(authorities == null || authorities.isEmpty()) return authorities;
		ListTreeUtils.removeNotLeafs(authorities, "ID", "PARENTID");
		return authorities;
	}

	public List<Role> page(int pageSize, int pageNumber, Map<String, Object> condition) {
		if(pageSize<=0){
			throw new CommonException(String.format("pageSize(%s)不能<=0", pageSize));
		}
		if(pageNumber<=0){
			throw new CommonException(String.format("pageNumber(%s)不能<=0", pageNumber));
		}
		if(condition.get("projectId")==null){
			throw new CommonException("项目ID不能为空");
		}
		if(condition.get("companyId")==null){
			throw new CommonException("公司ID不能为空");
		}
		if(condition.get("userId")==null){
			throw new CommonException("用户ID不能为空");
		}
		
		// Gives a 1-based inclusive row range, e.g. pageSize 10 and pageNumber 3 give rows 21 to
		// 30.
		int startRowNum = (pageNumber - 1) * pageSize + 1;
		int endRowNum = pageNumber * pageSize;
		// The caller's condition map is changed, so these two keys stay in it after the call.
		condition.put("startRowNum", startRowNum);
		condition.put("endRowNum", endRowNum);
		return companyRoleMapper.pageWithCompany(condition);
	}

	public int count(Map<String, Object> condition) {
		if(condition.get("projectId")==null){
			throw new CommonException("项目ID不能为空");
		}
		if(condition.get("companyId")==null){
			throw new CommonException("公司ID不能为空");
		}
		
		// Drops the paging keys so that a map reused from page() counts every matching row, not
		// just one page.
		condition.remove("startRowNum");
		condition.remove("endRowNum");
		return companyRoleMapper.countWithCompany(condition);
	}

	/**
	 * Validation runs before any field is set, so a rejected role is left unchanged.
	 */
	public int addIfNotExistRoleCode(Role role) {
		checkRoleAvailableForAdd(role);
		// createTime and updateTime share this one java.sql.Date instant.
		Date current = new Date(System.currentTimeMillis());
		role.setCreateTime(current);
		role.setUpdateTime(current);
		// A null or negative level falls back to ROLE_LEVEL_CUSTOM; zero and positive levels are
		// kept as given.
		if(role.getRoleLevel()==null||role.getRoleLevel()<0){
			role.setRoleLevel(com.selbelor.base.auth.entity.Role.ROLE_LEVEL_CUSTOM);
		}
		return companyRoleMapper.addIfNotExistRoleCode(role);
	}
	
	/**
	 * Throws CommonException on the first blank field, checking id, code, name, project id and
	 * creator id in that order.
	 */
	protected void checkRoleAvailableForAdd(Role role){
		if(StringUtils.isBlank(role.getId())){
			throw new CommonException("角色ID不能为空");
		}
		if(StringUtils.isBlank(role.getRoleCode())){
			throw new CommonException("角色代码不能为空");
		}
		if(StringUtils.isBlank(role.getRoleName())){
			throw new CommonException("角色名称不能为空");
		}
		if(StringUtils.isBlank(role.getProjectId())){
			throw new CommonException("项目ID不能为空");
		}
		if(StringUtils.isBlank(role.getProjectId())){
			throw new CommonException("项目ID不能为空");
		}
		if(StringUtils.isBlank(role.getCreateUserId())){
			throw new CommonException("创建用户ID不能为空");
		}
	}

	public int update(Role role) {
		// For a manager this check returns at once, so the blank-id test below is what rejects a
		// missing id. For other users, get or hasRoleForLoginUser rejects it first.
		checkAuthorityForManipulateRole(role.getId());
		if(StringUtils.isBlank(role.getId())){
			throw new CommonException("角色ID不能为空");
		}
		
		role.setUpdateTime(new Date(System.currentTimeMillis()));
		return companyRoleMapper.update(role);
	}
	
	/**
	 * The order of checks decides the outcome: a manager passes even on a system role, a system
	 * role is refused before membership is looked at, and every other case needs membership.
	 */
	protected void checkAuthorityForManipulateRole(String roleId) throws CommonException{
		if(SpringSecurityUtils.isManagerLoginUser()){
			return;
		} else if(isSystemRole(roleId)){
			throw new CommonException("非系统管理员用户不可以操作系统角色");
		} else if(hasRoleForLoginUser(roleId)){
			return;
		}
		throw new CommonException("当前用户不属于该角色，无法操作该角色");
	}

	/**
	 * Does a linear scan of the login user's role ids with equals; a null or empty id list gives
	 * false, and a blank roleId throws.
	 */
	protected boolean hasRoleForLoginUser(String roleId) {
		if(StringUtils.isBlank(roleId)){
			throw new CommonException("角色ID不能为空");
		}
		List<String> ids = SpringSecurityUtils.getLoginUserRoleIdList();
		if(CollectionUtils.isEmpty(ids)){ return false; }
		for (String id : ids) {
			if(roleId.equals(id)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws if the role does not exist, or if its level is null (after logging its id, code and
	 * name). Otherwise it returns whether the level equals ROLE_LEVEL_SYS.
	 */
	protected boolean isSystemRole(String roleId) {
		Role role = get(roleId);
		if(role==null){
			throw new CommonException("不存在该角色");
		}
		if(role.getRoleLevel()==null){
			logger.error(String.format("角色级别不能为空, role(id=%s,code=%s,name=%s)", role.getId(), role.getRoleCode(), role.getRoleName()));
			throw new CommonException("更新角色失败");
		}
		return com.selbelor.base.auth.entity.Role.ROLE_LEVEL_SYS.equals(role.getRoleLevel());
	}

	/**
	 * A blank id is rejected before the mapper is called; a missing role comes back from the
	 * mapper.
	 */
	public Role get(String roleId) {
		if(StringUtils.isBlank(roleId)){
			throw new CommonException("角色ID不能为空");
		}
		return companyRoleMapper.get(roleId);
	}

	public List<Role> selectByExample(RoleExample example) {
		return companyRoleMapper.selectByExample(example);
	}

}
