/*
 * Converts an integer enable flag to and from its spreadsheet label for jxl-based import and
 * export: 1 maps to "可用" and 0 to "已刪除", and any other value or text gives null.
 */
package com.selbelor.base.delivery.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

public class DeliveryOrderItemIsEnableConverter implements StrToObjConverter<Integer>,
		ObjToStrConverter<Integer> {

	@Override
	public String convert(Integer t, Object item, int index) {
		// A null t throws NullPointerException when it is unboxed for the switch.
		switch (t) {
		case 0:
			return "已刪除";
		case 1:
			return "可用";
		default:
			break;
		} 
		return null;
	}
 
	@Override
	public Integer convert(String content, List<Cell> rows, Sheet sheet) throws Exception {
		switch (content) {
		case "可用":
			return 1;
		case "已刪除":
			return 0;
		default:
			break;
		}
		return null;
	}
	
}
