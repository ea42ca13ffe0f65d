/*
 * Serializable bean for an operator record that ties a code and a name to a menu through menuId;
 * every field is a plain String with a getter and setter and no checks or defaults.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;

public class Operator implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Holds only the menu's id, not a Menu object; nothing here checks that the menu exists.
     */
    private String menuId;

    private String operatorCode;

    private String operatorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
