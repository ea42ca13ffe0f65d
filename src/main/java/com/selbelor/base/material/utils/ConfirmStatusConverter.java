/*
 * Excel export converter that writes the confirm status as text: Constant.YES_INT gives the
 * confirmed label, and any other value, null included, gives the unconfirmed label.
 */
package com.selbelor.base.material.utils;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.excel.ObjToStrConverter;

/**
 * 物料文档确认状态导出为文字
 */
public class ConfirmStatusConverter implements ObjToStrConverter<Integer> {

	@Override
	public String convert(Integer value, Object bean, int row) {
		return Constant.YES_INT.equals(value) ? "已确认" : "未确认";
	}
}
