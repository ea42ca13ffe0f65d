/*
 * Menu service contract that adds nothing to BaseService beyond the Menu, MenuExample and String
 * id types.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;
import com.selbelor.base.core.service.BaseService;

public interface MenuService extends BaseService<Menu, MenuExample, String> {
}
