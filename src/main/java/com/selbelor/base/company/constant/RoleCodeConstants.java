/*
 * Supplies a single role-code String constant; the class is abstract, so it cannot be instantiated
 * directly.
 */
package com.selbelor.base.company.constant;

/**
 * 有关角色编码的相关数据
 */
public abstract class RoleCodeConstants {

    public static final String CGJBR = "CGJBR";

}
