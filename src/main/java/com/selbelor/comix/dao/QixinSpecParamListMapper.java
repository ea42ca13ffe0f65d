/*
 * Read-only mapper that selects QixinSpecParamList rows matching a QixinSpecParamListExample.
 */
package com.selbelor.comix.dao;

import com.selbelor.comix.entity.QixinSpecParamList;
import com.selbelor.comix.entity.QixinSpecParamListExample;

import java.util.List;

public interface QixinSpecParamListMapper {

	List<QixinSpecParamList> selectByExample(QixinSpecParamListExample example);
}
