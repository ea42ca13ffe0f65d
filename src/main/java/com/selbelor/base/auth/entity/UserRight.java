/*
 * Serializable bean for one right granted straight to a user. userId names the user, keyId and
 * type are free Strings, and createTime is a Date, all set through plain accessors with no checks.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;
import java.util.Date;

public class UserRight implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String userId;

    private String keyId;

    /**
     * A free String; nothing here limits which values it may hold.
     */
    private String type;

    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
