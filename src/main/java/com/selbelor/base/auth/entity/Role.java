/*
 * Serializable bean for a role row. It holds an identity, code and name, a level, project and
 * company scoping, an enable flag, a creator and two timestamps, plus an authorized marker that is
 * not persisted. The two level constants give the values that roleLevel is compared with, but no
 * setter limits it to them.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;
import java.util.Date;

public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 角色级别：系统角色 */
    public static final Integer ROLE_LEVEL_SYS = 0;

    /** 角色级别：自定义角色 */
    public static final Integer ROLE_LEVEL_CUSTOM = 1;

    private String id;

    private String roleCode;

    private String roleName;

    /**
     * Typed as Integer, so the setter accepts null or any number, not just ROLE_LEVEL_SYS (0) and
     * ROLE_LEVEL_CUSTOM (1). Compare it with equals, since both sides are boxed values.
     */
    private Integer roleLevel;

    private String projectId;

    private String companyId;

    private String companySapCode;

    /**
     * An Integer flag rather than a boolean. RoleExample.andIsEnableEqualTo filters on it by exact
     * value, so the stored encoding must match what callers pass.
     */
    private Integer isEnable;

    private String createUserId;

    private Date createTime;

    private Date updateTime;

    /** 是否已授予某个用户（不存库） */
    private Boolean authorized;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns null until a caller sets it, because the field has no default; unboxing it straight
     * into a boolean would throw NullPointerException.
     */
    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }
}
