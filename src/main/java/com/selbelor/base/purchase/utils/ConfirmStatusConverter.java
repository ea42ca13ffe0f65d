/*
 * Converts a confirm status between its integer value and the Chinese label from
 * PurchaseOrderConfirmStatusEnum, for Excel export and import, by a linear scan of the enum's
 * constants.
 */
package com.selbelor.base.purchase.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

/**
 * 订单（行）确认状态在 Excel 中的文字与其值之间的转换
 */
public class ConfirmStatusConverter implements StrToObjConverter<Integer>, ObjToStrConverter<Integer> {

	@Override
	public String convert(Integer status, Object item, int index) {
		for (PurchaseOrderConfirmStatusEnum e : PurchaseOrderConfirmStatusEnum.values()) {
			if (e.getValue().equals(status)) {
				return e.getDesc();
			}
		}
		// A null or unknown status is written as an empty cell.
		return "";
	}

	@Override
	public Integer convert(String content, List<Cell> rows, Sheet sheet) throws Exception {
		for (PurchaseOrderConfirmStatusEnum e : PurchaseOrderConfirmStatusEnum.values()) {
			if (e.getDesc().equals(content)) {
				return e.getValue();
			}
		}
		// Text with no matching label, including a null cell, reads back as null.
		return null;
	}
}
