/*
 * Serializable bean for one right held by a role. roleId links it to a Role, keyId and type are
 * free Strings, and createtime is a Date; all have plain accessors and no validation.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;
import java.util.Date;

public class RoleRight implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String roleId;

    private String keyId;

    /**
     * RoleRightExample.andTypeEqualTo matches this field by exact string.
     */
    private String type;

    private Date createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }
}
