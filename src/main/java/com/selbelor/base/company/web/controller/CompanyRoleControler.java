/*
 * Spring MVC endpoints that create roles, return a role's authorities, list roles (all or paged)
 * scoped to the current project and company, and assemble the login user's to-do task tips. Both
 * role-list queries build a RoleExample in the same way: managers get no criteria, and everyone
 * else gets two ORed branches. findTodoTask finds every ITaskTipGenerator bean in the Spring
 * context and keeps those whose menu codes overlap the user's authorised menus. It runs them in a
 * parallel stream, copying the caller's security and project context into each worker thread, and
 * turns each tip into a view object carrying its menu URL.
 */
package com.selbelor.base.company.web.controller;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.MenuService;
import com.selbelor.base.auth.service.RoleRightService;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.utils.AuthConstant;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.web.vo.TaskTipVo;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.utils.SpringContextHolder;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色功能实现类
 */
@Api("角色管理")
@Controller("companyRoleControler")
@RequestMapping("roleForCompany")
public class CompanyRoleControler {

	@Resource
	private RoleRightService roleRightService;
	@Autowired
	private RoleService roleService;
	/**
	 * A second RoleService with the same simple name, fully qualified; it returns company Role
	 * entities that carry an authorized flag and answers the authority queries.
	 */
	@Resource(name = "companyRoleService")
	private com.selbelor.base.company.service.RoleService companyRoleService;
	@Autowired
	private MenuService menuService;

	@ApiOperation(value = "添加角色" ,httpMethod = "POST")
	@RequestMapping(value = "service/addRole")
	@ResponseBody
	public ResponseResult<String> addRole(@RequestBody Role role) {
		// Any client-supplied id is discarded, and project, creator and company are always taken
		// from the login context rather than the request body.
		role.setId(null);
		role.setProjectId(ProjectUtils.getProjectId());
		role.setCreateUserId(SpringSecurityUtils.getLoginUserId());
		role.setCompanyId(CompanyUtils.currentCompanyId());
		roleService.addObj(role);
		return ResponseResult.success();
	}


	@GetMapping("authority/{roleId}")
	@ResponseBody
	public ResponseResult<List> authoritiesOfRole(@PathVariable("roleId") String roleId) {
		List list = companyRoleService.queryAuthoritiesOfRole(roleId);
		return ResponseResult.success(list);
	}

	@GetMapping("authority/leaf/{roleId}")
	@ResponseBody
	public ResponseResult<List> leafAuthoritiesOfRole(@PathVariable("roleId") String roleId) {
		List list = companyRoleService.leafAuthoritiesOfRole(roleId);
		return ResponseResult.success(list);
	}

	@ApiOperation(value = "查询所有角色，并标记是否已授权" ,httpMethod = "GET")
	@RequestMapping(value = "service/queryAllRoleWithAuthTag")
	@ResponseBody
	public ResponseResult<List<com.selbelor.base.company.entity.Role>> queryAllRoleWithAuthTag(@ApiParam("用户id") String userId) {
		// A blank user id is rejected before any query runs.
		if (StringUtils.isBlank(userId)){
			throw new CommonException("id为空，不能操作","id_is_blank");
		}
		List<String> roleIds = SpringSecurityUtils.getLoginUserRoleIdList();
		RoleExample roleExample = new RoleExample();
		RoleExample.Criteria criteria = roleExample.createCriteria();
		// Managers leave the criteria empty, so every role matches. Others see (current project
		// AND id in their own role ids) OR (current project AND current company); for example, a
		// user holding role R1 of another company sees R1 plus every role of their own company in
		// this project.
		if (SpringSecurityUtils.isManagerLoginUser()){
		}else {
			criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andIdIn(roleIds);
			RoleExample.Criteria or = roleExample.or();
			or.andProjectIdEqualTo(ProjectUtils.getProjectId()).andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		}
		List<com.selbelor.base.company.entity.Role> allRoles = companyRoleService.selectByExample(roleExample);
		List<Role> rolesOfUser = roleService.queryUserOwnRoles(userId);
		// When the target user has no roles, the list is returned without setting any authorized
		// flag, so each flag keeps whatever the entity defaults to.
		if (CollectionUtils.isEmpty(rolesOfUser)) {
			return ResponseResult.success(allRoles);
		}
		List<String> roleIdsOfUser = new ArrayList<String>();
		for (Role role : rolesOfUser) {
			roleIdsOfUser.add(role.getId());
		}
		// Marks each visible role as authorized when its id is among the target user's role ids.
		for (Role role : allRoles) {
			role.setAuthorized(roleIdsOfUser.contains(role.getId()));
		}
		return ResponseResult.success(allRoles);
	}

	@ApiOperation(value = "分页查询所有的角色" ,httpMethod = "POST")
	@RequestMapping(value = "service/queryAllRoleByPage")
	@ResponseBody
	public ResponseResult<PageView<Role>> queryAllRoleByPage(
    		@ApiParam(value = "所在页" ,defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页数量",defaultValue = "10")@RequestParam(defaultValue = "10")int pageSize,
            @ApiParam("查询条件")@RequestBody(required = false) List<QueryParam> queryParams
    		){
    	List<String> roleIds = SpringSecurityUtils.getLoginUserRoleIdList();
    	RoleExample roleExample = new RoleExample();
    	roleExample.setPageView(new PageView(pageNo, pageSize));
    	RoleExample.Criteria criteria = roleExample.createCriteria();
    	if (SpringSecurityUtils.isManagerLoginUser()) {
    	} else {
    		criteria.andProjectIdEqualTo(ProjectUtils.getProjectId()).andIdIn(roleIds);
    		RoleExample.Criteria or = roleExample.or();
    		or.andProjectIdEqualTo(ProjectUtils.getProjectId()).andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
    	}
    	// Each query parameter is added to every ORed branch so the filter narrows both the
    	// own-role branch and the company branch alike.
    	if (CollectionUtils.isNotEmpty(queryParams)){
    		for (RoleExample.Criteria ored : roleExample.getOredCriteria()) {
    			CriteriaUtils.addCriterion(ored, queryParams);
    		}
    	}
    	// Newest roles come first on each page.
    	roleExample.setOrderByClause("CREATE_TIME DESC");
    	PageView<Role> pageData = roleService.queryObjByPage(roleExample);
        return ResponseResult.success(pageData);
    }

	@ApiOperation(value = "查询改角色下，可以查看的待办任务" ,httpMethod = "GET")
	@RequestMapping(value = "service/findTodoTask")
	@ResponseBody
	public ResponseResult<List<TaskTipVo>> findTodoTask() {
		// 获取提醒功能盒子列表
		Map<String, ITaskTipGenerator> beans = SpringContextHolder.getBeans(ITaskTipGenerator.class);
		// With no generator beans the response is success with null data, not an empty list; the
		// same holds below when the user has no authorised menus.
		if (MapUtils.isEmpty(beans)) {
			return ResponseResult.success(null);
		}

		// Captured on the request thread because the parallel workers below do not inherit these
		// thread-local values.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		User user = SpringSecurityUtils.getLoginUser();
		Company company = CompanyUtils.currentCompany();
		boolean isSupCompany = CompanyUtils.isSupCompany();
		Project project = ProjectUtils.getProject();
		// Recorded so cleanup only touches worker threads; a parallel stream may also run work on
		// the calling thread, and clearing there would wipe the request's own context.
		Thread callerThread = Thread.currentThread();

		// 登录用户可以操作的功能
		List<Menu> menuList = getAuthedMenuCodeList();
		if (CollectionUtils.isEmpty(menuList)) {
			return ResponseResult.success(null);
		}
		List<String> menuCodeList = menuList.stream().map(Menu::getMenuCode).collect(Collectors.toList());

		// 匹配登录用户权限待办任务
		List<ITaskTipGenerator> tipGenerators = beans.entrySet().stream().map(Map.Entry::getValue).collect(Collectors.toList());
		// The sort makes the stream ordered, so toList keeps tips grouped by descending generator
		// priority even though generators run concurrently; parallel() switches the whole pipeline
		// to parallel.
		List<TaskTipVo> taskVoList = tipGenerators
				.stream()
				.sorted(Comparator.comparing(ITaskTipGenerator::getPriority).reversed())
				.filter(tipGenerator -> {
					List<String> tipMenuCodeList = tipGenerator.getMatchMenuCode();
					// Generators that declare no menu codes are never run.
					if (CollectionUtils.isEmpty(tipMenuCodeList)) {
						return false;
					}
					boolean anyMatch = tipMenuCodeList.stream().anyMatch(menuCode -> menuCodeList.contains(menuCode));
					return anyMatch;
				})
				.parallel()
				.flatMap(tipGenerator -> {
					// Restores the caller's authentication and project on whichever thread runs
					// this generator, since generate may depend on them.
					SecurityContextHolder.getContext().setAuthentication(authentication);
					ProjectUtils.setInThreadLocal(project);
					List<TaskTip> taskList;
					try {
						taskList = tipGenerator.generate(isSupCompany, user, company);
					} finally {
						if (Thread.currentThread() != callerThread) {
							SecurityContextHolder.clearContext();
							ProjectUtils.setInThreadLocal(null);
						}
					}
					if (CollectionUtils.isEmpty(taskList)) {
						// flatMap treats a null result as an empty stream, so generators returning
						// nothing simply contribute no tips.
						return null;
					}
					return taskList.stream();
				})
				.filter(task -> {
					// Null entries are dropped. A tip survives only if its own menu code is
					// authorised, even when its generator matched on a different code.
					if (task == null){
						return false;
					}
					return menuCodeList.contains(task.getMenuCode());
				})
				.map(task -> {
					TaskTipVo vo = new TaskTipVo(task);
					// The path is the URL of the authorised menu with the tip's code, or null when
					// the code is blank or unmatched.
					vo.setPath(getMenuPath(task.getMenuCode(), menuList));
					return vo;
				})
				.collect(Collectors.toList());

		return ResponseResult.success(taskVoList);
	}

	/**
	 * Looks the code up in the already loaded authorised menus instead of querying again; if two
	 * menus share a code, findAny may return either URL.
	 */
	private String getMenuPath(String menuCode, List<Menu> menuList) {
		if (StringUtils.isBlank(menuCode)) {
			return null;
		}
		return menuList
				.stream()
				.filter(menu -> menuCode.equals(menu.getMenuCode()))
				.map(Menu::getMenuUrl)
				.findAny()
				.orElse(null);
	}

	/**
	 * Maps role ids to menu ids through role-right rows of type "menu", whose keyId holds the menu
	 * id.
	 */
	private List<String> queryMenuIdByRoleId(List<String> roleIds) {
		RoleRightExample roleRightExample = new RoleRightExample();
		roleRightExample.createCriteria()
		.andRoleIdIn(roleIds)
		.andTypeEqualTo("menu");
		List<RoleRight> roleRightList = roleRightService.queryAllObjByExample(roleRightExample);
		List<String> authMenuIds = new ArrayList<>();
		for (RoleRight roleRight : roleRightList) {
			authMenuIds.add(roleRight.getKeyId());
		}
		return authMenuIds;
	}

	/**
	 * Holders of the system manager role get every menu because no criteria is added; anyone else
	 * gets only menus granted to one of their roles, or null when none are granted, which
	 * findTodoTask treats as nothing to show.
	 */
	private List<Menu> getAuthedMenuCodeList(){
		List<String> currentRoleIds =  SpringSecurityUtils.getLoginUserRoleIdList();

		MenuExample menuExample = new MenuExample();
		MenuExample.Criteria criteria = menuExample.createCriteria();
		if (!currentRoleIds.contains(AuthConstant.SYS_MANAGER_ROLE.getId())) {
			List<String> currentMenuIds = queryMenuIdByRoleId(currentRoleIds);
			if (CollectionUtils.isEmpty(currentMenuIds)) {
				return null;
			}
			criteria.andIdIn(currentMenuIds);
		}
		return menuService.queryAllObjByExample(menuExample);
	}
}
