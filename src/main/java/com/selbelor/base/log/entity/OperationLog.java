/*
 * Serializable bean for one operation log entry: project, acting user id and name, target, method,
 * origin IP and URL, result, creation time and params text. Each field has a plain getter and
 * setter, and nothing is validated or derived.
 */
package com.selbelor.base.log.entity;

import java.io.Serializable;
import java.util.Date;

public class OperationLog implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable until the value is changed on purpose.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String projectId;

    /**
     * User id and name are separate Strings, and nothing here keeps them matched.
     */
    private String userId;

    private String userName;

    private String target;

    private String method;

    private String originIp;

    private String originUrl;

    /**
     * Result and params are held as plain text; any structure inside them is set by the writer.
     */
    private String result;

    /**
     * The only Date field; no default time is assigned here.
     */
    private Date createTime;

    private String params;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOriginIp() {
        return originIp;
    }

    public void setOriginIp(String originIp) {
        this.originIp = originIp;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
