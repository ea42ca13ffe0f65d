/*
 * Static lookups of data dictionary items that fetch the DicGroupItemService bean from
 * SpringContextHolder on each call, so callers need no injection. Which item matches is decided by
 * that service.
 */
package com.selbelor.base.core.utils.dictonary;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.utils.SpringContextHolder;

/**
 * 数据字典的查找：按分组编码和分组项的编码或值找分组项，找不到时返回 null
 */
public final class DicUtils {

	private DicUtils() {
	}

	public static DicGroupItem getDicGroupItemByCode(String dicGroupCode, String dicGroupItemCode) {
		return SpringContextHolder.getOneBean(DicGroupItemService.class).queryItems(dicGroupCode, dicGroupItemCode);
	}

	public static DicGroupItem getDicGroupItemByValue(String dicGroupCode, String dicGroupItemValue) {
		return SpringContextHolder.getOneBean(DicGroupItemService.class).queryItemByValue(dicGroupCode, dicGroupItemValue);
	}
}
