/*
 * Spring service that grants rights to a role, marked @Primary so it is preferred over the
 * RoleRightServiceImpl it extends. authorized clears all the role's rights through RoleService and
 * then adds each requested menu, button or operator right. Buttons and operators also grant their
 * owning menu, and every menu grant climbs the parent chain, so the role keeps each menu leading
 * to what it holds. Grants go through authorizeIfNotExist, so a menu reached twice is stored once,
 * and the returned counts sum the mapper's results.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.auth.dao.ButtonMapper;
import com.selbelor.base.auth.dao.MenuMapper;
import com.selbelor.base.auth.dao.OperatorMapper;
import com.selbelor.base.auth.entity.Button;
import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.Operator;
import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.service.impl.RoleRightServiceImpl;
import com.selbelor.base.company.dao.CompanyRoleMapper;
import com.selbelor.base.company.service.RoleService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("roleRightServiceBaseCompany")
@Primary
public class RoleRightServiceBaseCompany extends RoleRightServiceImpl {

	private static Logger logger = LoggerFactory.getLogger(RoleRightServiceBaseCompany.class);

	@Autowired
	protected RoleService roleService;

	@Autowired
	protected CompanyRoleMapper roleMapper;

	@Resource
	protected MenuMapper menuMapper;
	@Resource
	protected ButtonMapper buttonMapper;
	@Resource
	protected OperatorMapper operatorMapper;

	@Transactional
	public void authorized(String roleId, List<RoleRight> rights) {
		if (StringUtils.isBlank(roleId)) {
			throw new CommonException("角色ID不能为空");
		}
		// 取消角色的所有权限
		roleService.cancelAllAuthorityWithRole(roleId);
		// 重新添加完整的权限
		if (rights == null || rights.isEmpty()) {
			// A null or empty list leaves the role with no rights at all, because the clearing
			// above has already run.
			return;
		}
		// 重新整理权限，将其父权限都添加至角色的权限列表里
		int count = 0;
		for (RoleRight roleRight : rights) {
			String type = roleRight.getType();
			if (StringUtils.isBlank(roleRight.getKeyId()) || StringUtils.isBlank(type)) {
				throw new CommonException("roleRight的keyId为空或者type为空");
			}
			// Each requested right is given the role, the time and a new id before insertion;
			// derived menu rights copy the role and time through newMenuRoleRight.
			roleRight.setRoleId(roleId);
			roleRight.setCreatetime(new Date());
			roleRight.setId(UUIDGenerator.generateUUID());
			if ("menu".equals(type)) {
				count += insertMenuWithParent(roleRight);
			} else if ("buttons".equals(type)) {
				count += insertButtonWithParent(roleRight);
			} else if ("operator".equals(type)) {
				count += insertOperatorWithParent(roleRight);
			} else {
				throw new CommonException(String.format("不支持类型为%s的授权", type));
			}
			logger.debug(String.format("总共授予角色（%s）%s个权限", roleId, count));
		}
	}

	protected int authorizeIfNotExist(RoleRight roleRight) {
		// A zero result is read as an existing grant for this role, type and key. This is what
		// keeps a shared parent menu from being stored twice when several rights lead to it.
		int result = roleMapper.authorizeIfNotExist(roleRight);
		if (result == 0) {
			logger.debug(String.format("角色[%s]已经存在类型为[%s]的权限[%s]", roleRight.getRoleId(), roleRight.getType(),
					roleRight.getKeyId()));
		} else {
			logger.debug(String.format("授权角色[%s]类型为[%s]的权限[%s]成功", roleRight.getRoleId(), roleRight.getType(),
					roleRight.getKeyId()));
		}
		return result;
	}

	protected int insertButtonWithParent(RoleRight roleRight) {
		if (!"buttons".equals(roleRight.getType())) {
			throw new IllegalArgumentException("该方法只能插入button权限，当前为:" + roleRight.getType());
		}

		// The button's own grant is made first, then its menu and that menu's ancestors. A missing
		// button or a blank menuId leaves only the button grant.
		int result = authorizeIfNotExist(roleRight);

		Button button = buttonMapper.selectByPrimaryKey(roleRight.getKeyId());
		if (!(button == null || StringUtils.isBlank(button.getMenuId()))) {
			RoleRight menuRoleRight = newMenuRoleRight(roleRight, button.getMenuId());
			result += insertMenuWithParent(menuRoleRight);
		}
		return result;
	}

	protected int insertMenuWithParent(RoleRight roleRight) {
		if (!"menu".equals(roleRight.getType())) {
			throw new IllegalArgumentException("该方法只能插入button权限，当前为:" + roleRight.getType());
		}

		int result = authorizeIfNotExist(roleRight);
		// A menu id that is not found gives null here, and the walk then stops.
		Menu menu = menuMapper.selectByPrimaryKey(roleRight.getKeyId());
		// The walk stops at a menu with no parentId or a missing parent row; otherwise it recurses
		// one level up. For example, a chain C→B→A yields up to three grants.
		if (menu == null || menu.getParentId() == null) {
			return result;
		}
		Menu parentMenu = menuMapper.selectByPrimaryKey(menu.getParentId());

		if (parentMenu == null) {
			return result;
		}
		RoleRight newRoleRight = newMenuRoleRight(roleRight, parentMenu.getId());
		result += insertMenuWithParent(newRoleRight);
		return result;
	}

	/**
	 * 插入操作权限，并且该操作权限依附的父菜单一并授权给到角色
	 */
	protected int insertOperatorWithParent(RoleRight roleRight) {
		if (!"operator".equals(roleRight.getType())) {
			throw new IllegalArgumentException("该方法只能插入button权限，当前为:" + roleRight.getType());
		}
		int result = authorizeIfNotExist(roleRight);

		// Works like insertButtonWithParent: the operator is granted first, then the menu it
		// belongs to along with that menu's ancestors.
		Operator operator = operatorMapper.selectByPrimaryKey(roleRight.getKeyId());
		if (!(operator == null || StringUtils.isBlank(operator.getMenuId()))) {
			RoleRight menuRoleRight = newMenuRoleRight(roleRight, operator.getMenuId());
			result += insertMenuWithParent(menuRoleRight);
		}

		return result;
	}

	protected RoleRight newMenuRoleRight(RoleRight roleRight, String keyId) {
		// Builds a menu-type right with a new id, the same role and the same creation time. The
		// type is fixed to menu so the right passes insertMenuWithParent's type check.
		RoleRight newRoleRight = new RoleRight();
		newRoleRight.setRoleId(roleRight.getRoleId());
		newRoleRight.setId(UUIDGenerator.generateUUID());
		newRoleRight.setKeyId(keyId);
		newRoleRight.setCreatetime(roleRight.getCreatetime());
		newRoleRight.setType("menu");
		return newRoleRight;
	}
}
