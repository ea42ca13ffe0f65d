/*
 * Guards an operation by loading the logged-in user's roles through the RoleService bean and
 * throwing CommonException unless one role's code equals the required code.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class RoleCheckUtils {

    /**
     * 检查当前用户是否拥有指定角色，没有则抛出异常
     *
     * @param roleCode 需要的角色编码
     */
    public static void requireRole(String roleCode) {

        String currentUserId = SpringSecurityUtils.getLoginUserId();
        // The service is fetched from the Spring context on each call because this static method
        // has no injected fields.
        RoleService roleService = SpringContextHolder.getOneBean(RoleService.class);

        List<Role> ownRoles = roleService.queryUserOwnRoles(currentUserId);
        // An empty or null role list denies access outright; the code match is exact and
        // case-sensitive.
        if (CollectionUtils.isEmpty(ownRoles) || ownRoles.stream().noneMatch(role -> role.getRoleCode().equals(roleCode))) {
            throw new CommonException("您没有操作权限");
        }
    }
}
