/*
 * Plain serializable record of a button: id, menuId, buttonCode and buttonName, all Strings held
 * as set with no validation. ButtonMapper.selectByPrimaryKey returns one of these.
 */
package com.selbelor.base.auth.entity;

import java.io.Serializable;

public class Button implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized Buttons readable after fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String menuId;

    private String buttonCode;

    private String buttonName;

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

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
