/*
 * Menu data access: insert, update and delete of single rows by id, plus two MenuExample queries.
 * One of those queries is the paged variant, which receives the PageView that the example carries.
 */
package com.selbelor.base.auth.dao;

import com.selbelor.base.auth.entity.Menu;
import com.selbelor.base.auth.entity.MenuExample;

import java.util.List;

public interface MenuMapper {

    int deleteByPrimaryKey(String id);

    int insertSelective(Menu record);

    List<Menu> selectByExample(MenuExample example);

    Menu selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Menu record);

    List<Menu> selectByExampleByPage(MenuExample example);
}
