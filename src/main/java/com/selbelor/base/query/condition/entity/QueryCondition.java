/*
 * Plain serializable bean for one query condition, linked to a query business by both id and code
 * and carrying a parentId; queryConditionList lets a condition hold further QueryCondition
 * objects, so conditions can be nested into a tree in memory.
 */
package com.selbelor.base.query.condition.entity;

import java.io.Serializable;
import java.util.List;

public class QueryCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String queryBusinessId;

    private String queryBusinessCode;

    private String parentId;

    /** 同一父条件下的条件（不存库） */
    private List<QueryCondition> queryConditionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueryBusinessId() {
        return queryBusinessId;
    }

    public void setQueryBusinessId(String queryBusinessId) {
        this.queryBusinessId = queryBusinessId;
    }

    public String getQueryBusinessCode() {
        return queryBusinessCode;
    }

    public void setQueryBusinessCode(String queryBusinessCode) {
        this.queryBusinessCode = queryBusinessCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the held list itself, not a copy, so changes by the caller show here; it stays null
     * until the setter is called.
     */
    public List<QueryCondition> getQueryConditionList() {
        return queryConditionList;
    }

    public void setQueryConditionList(List<QueryCondition> queryConditionList) {
        this.queryConditionList = queryConditionList;
    }
}
