/*
 * Trims a flat list of id/parent-id rows to its leaf rows, in place.
 */
package com.selbelor.base.company.utils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 以 id/父id 键组成树的行列表
 */
public final class ListTreeUtils {

	private ListTreeUtils() {
	}

	/**
	 * 去掉是其他行父节点的行，只留叶子
	 */
	@SuppressWarnings("rawtypes")
	public static void removeNotLeafs(List<Map> list, String idKey, String parentIdKey) {
		// Two passes: collect every parent id, then drop rows whose id is among them. For example,
		// rows 1 (parent null), 2 (parent 1) and 3 (parent 2) keep only 3; ids compare by equals,
		// so their types must match.
		Set<Object> parentIds = new HashSet<>();
		for (Map row : list) {
			Object parentId = row.get(parentIdKey);
			if (parentId != null) {
				parentIds.add(parentId);
			}
		}
		list.removeIf(row -> parentIds.contains(row.get(idKey)));
	}
}
