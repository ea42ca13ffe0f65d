/*
 * Converts delivery status codes 1 to 4 into their spreadsheet labels and back for jxl-based
 * import and export; codes outside 1–4 and unknown labels both give null.
 */
package com.selbelor.base.delivery.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

public class DeliveryStatusConverter implements StrToObjConverter<Integer>,
		ObjToStrConverter<Integer> {

	@Override
	public String convert(Integer t, Object item, int index) {
		switch (t) {
		case 1:
			return "未发货";
		case 2:
			return "发货在途";
		case 3:
			return "已收货";
		case 4:
			return "香港到货";
		default:
			break;
		}
		return null;
	}
 
	@Override
	public Integer convert(String content, List<Cell> rows, Sheet sheet) throws Exception {
		// A null content makes the String switch throw NullPointerException instead of returning
		// null.
		switch (content) {
		case "未发货":
			return 1;
		case "发货在途":
			return 2;
		case "已收货":
			return 3;
		case "香港到货":
			return 4;
		default:
			break;
		}
		return null;
	}
	
}
