/*
 * Maps ChangeReasonEnum codes to the two Chinese labels and back again; any other input maps to
 * null in both directions.
 */
package com.selbelor.base.plan.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

/**
 * 送货通知单的责任方（{@link ChangeReasonEnum}）与 Excel 中文字的互转
 */
public class ChangeReasonConverter implements StrToObjConverter<String>, ObjToStrConverter<String> {

	@Override
	public String convert(String t, Object item, int index) {
		if (ChangeReasonEnum.PUR.getValue().equals(t)) {
			return "采购方";
		}
		if (ChangeReasonEnum.SUP.getValue().equals(t)) {
			return "供应商";
		}
		// Any other code, null included, yields null; item and index are not used.
		return null;
	}

	@Override
	public String convert(String content, List<Cell> rows, Sheet sheet) throws Exception {
		// Matching is exact, so extra spaces give null; rows and sheet are not consulted.
		if ("采购方".equals(content)) {
			return ChangeReasonEnum.PUR.getValue();
		}
		if ("供应商".equals(content)) {
			return ChangeReasonEnum.SUP.getValue();
		}
		return null;
	}
}
