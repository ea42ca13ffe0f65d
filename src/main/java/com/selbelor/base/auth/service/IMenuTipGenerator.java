/*
 * A provider is chosen per menu code through isMatchMenuCode, and generate returns its text.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Menu;

/**
 * 菜单上的待办提示：匹配菜单编码的实现给出该菜单的提示文字
 */
public interface IMenuTipGenerator {

	String generate(Menu menu);

	boolean isMatchMenuCode(String menuCode);
}
