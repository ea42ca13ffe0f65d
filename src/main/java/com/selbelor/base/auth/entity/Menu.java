/*
 * Plain serializable menu record with String id, parentId, menuCode, menuName and menuUrl.
 * MenuMapper reads and writes it, and MenuExample filters it by ID.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;

public class Menu implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * parentId is a plain String; no check here ties it to any other record or keeps it different
     * from id.
     */
    private String parentId;

    private String menuCode;

    private String menuName;

    private String menuUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
