/*
 * Renders an Integer flag for bill export, with 0 as "否" and 1 as "是".
 */
package com.selbelor.base.voucher.utils;

import com.selbelor.base.utils.excel.IntegerConverter;

/**
 * @ClassName ForBillIntegerConverter
 */

public class ForBillIntegerConverter extends IntegerConverter {

	@Override
	public String convert(Integer value, Object item, int index) {
		String result = "";
		// Any other value yields an empty string, and item and index are not used.
		if(value == 0){
			result = "否";
		}else if(value ==1){
			result = "是";
		}
		return result;
	}
}
