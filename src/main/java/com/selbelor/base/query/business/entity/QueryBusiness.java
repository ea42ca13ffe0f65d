/*
 * Plain serializable bean for one query condition record. It holds identifying and descriptive
 * text, two Integer markers and two timestamps as properties, with no checks or defaults.
 * QueryBusinessExample filters on the code, flag and enable properties.
 */
package com.selbelor.base.query.business.entity;

import java.io.Serializable;
import java.util.Date;

public class QueryBusiness implements Serializable {

    /**
     * Set explicitly so the serial version does not depend on the compiler-computed default.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String conditionCode;

    private String conditionName;

    private String conditionType;

    private String conditionDesc;

    /**
     * Integer rather than int, so an unset flag is null. QueryBusinessExample matches it with
     * CONDITION_FLAG =.
     */
    private Integer conditionFlag;

    /**
     * Also nullable. QueryBusinessExample filters on it through IS_ENABLE =.
     */
    private Integer isEnable;

    /**
     * The Date fields are held by reference, and the getters return the same object, so changing
     * that object changes this bean.
     */
    private Date createTime;

    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public Integer getConditionFlag() {
        return conditionFlag;
    }

    public void setConditionFlag(Integer conditionFlag) {
        this.conditionFlag = conditionFlag;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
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
}
