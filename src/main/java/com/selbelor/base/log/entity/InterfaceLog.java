/*
 * Serializable bean for one interface log entry: code, name, type and status text, begin and end
 * times, a duration, success and error counts, creator, creation time and two free-text fields.
 * Each of the fourteen fields has a plain getter and setter, and nothing is validated or derived.
 */
package com.selbelor.base.log.entity;

import java.io.Serializable;
import java.util.Date;

public class InterfaceLog implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable across builds until the value is changed on
     * purpose.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String interfaceCode;

    private String interfaceName;

    private String interfaceType;

    private String interfaceStatus;

    /**
     * Begin and end are stored separately from interfaceDuration, and nothing here computes one
     * from the others, so writers must keep them consistent.
     */
    private Date interfaceBegintime;

    private Date interfaceEndtime;

    /**
     * Duration is held as a String, not a number, so its unit and format are set by whoever fills
     * it.
     */
    private String interfaceDuration;

    /**
     * Boxed counts: null means not set, which is distinct from zero.
     */
    private Integer successCount;

    private Integer errorCount;

    /**
     * The creator is stored as text, while createTime is a Date.
     */
    private String createUser;

    private Date createTime;

    /**
     * Value and content are plain Strings with no length or format limit checked here.
     */
    private String interfaceValue;

    private String interfaceContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getInterfaceStatus() {
        return interfaceStatus;
    }

    public void setInterfaceStatus(String interfaceStatus) {
        this.interfaceStatus = interfaceStatus;
    }

    public Date getInterfaceBegintime() {
        return interfaceBegintime;
    }

    public void setInterfaceBegintime(Date interfaceBegintime) {
        this.interfaceBegintime = interfaceBegintime;
    }

    public Date getInterfaceEndtime() {
        return interfaceEndtime;
    }

    public void setInterfaceEndtime(Date interfaceEndtime) {
        this.interfaceEndtime = interfaceEndtime;
    }

    public String getInterfaceDuration() {
        return interfaceDuration;
    }

    public void setInterfaceDuration(String interfaceDuration) {
        this.interfaceDuration = interfaceDuration;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(Integer errorCount) {
        this.errorCount = errorCount;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getInterfaceValue() {
        return interfaceValue;
    }

    public void setInterfaceValue(String interfaceValue) {
        this.interfaceValue = interfaceValue;
    }

    public String getInterfaceContent() {
        return interfaceContent;
    }

    public void setInterfaceContent(String interfaceContent) {
        this.interfaceContent = interfaceContent;
    }
}
