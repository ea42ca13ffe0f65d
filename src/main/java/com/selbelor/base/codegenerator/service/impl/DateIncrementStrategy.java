/*
 * Generates date-stamped serials: today's yyyyMMdd followed by a counter zero-padded to the width
 * of maxCode. It resumes from currentCode or, when that is blank, from startCode, increments
 * within a day, restarts at startCode on a new day, and throws past maxCode.
 */
package com.selbelor.base.codegenerator.service.impl;

import com.selbelor.base.codegenerator.entity.GenerateCode;
import com.selbelor.base.codegenerator.service.GenerateStrategy;
import com.selbelor.base.core.exception.CommonException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Component;

@Component
public class DateIncrementStrategy extends GenerateStrategy {

	private String dateFormatter = "yyyyMMdd";

	@Override
	public List<String> generateNextCode(GenerateCode currentCode, int quantity) {
		// 1.获取上一次的
		String code = currentCode.getCurrentCode();
		if (StringUtils.isBlank(code)) {
			code = currentCode.getStartCode();
		}

		if (StringUtils.isBlank(code)) {
			throw new CommonException("配置异常，编码生成规则中，没有起始编码");
		}
		
		String maxCode = currentCode.getMaxCode();
		if (StringUtils.isBlank(maxCode)) {
			maxCode = "9999999";
		}
		if (StringUtils.isNotBlank(maxCode) && !StringUtils.isNumeric(maxCode)) {
			throw new CommonException("配置异常，编码生成规则中，最大值参数异常");
		}
		// Padding width comes from maxCode, so the default 9999999 gives seven digits.
		int maxLength = maxCode.length();
		List<String> nextCodes = new ArrayList<>(quantity);
		for (int i = 0; i < quantity; i++) {
			String date = DateFormatUtils.format(new Date(), dateFormatter);
			// A code without today's date belongs to an earlier day, so the counter restarts at
			// startCode without incrementing; with startCode 1, maxCode 99999 and date D it yields
			// D00001.
			if (!code.contains(date)) {
				code = currentCode.getStartCode();
			} else {
				// Stripping the date leaves the counter: D00041 becomes 00041, then 42, and is
				// padded back to D00042.
				code = code.replaceAll(date, "");
				BigDecimal bigDecimal = new BigDecimal(code);
				code = bigDecimal.add(new BigDecimal(1)).toString();
			}
			
			BigDecimal maxCodeBd = new BigDecimal(maxCode);
			// Checked before padding, so with maxCode 99999 a counter of 100000 throws.
			if(maxCodeBd.compareTo(new BigDecimal(code)) < 0) {
				throw new CommonException("流水号已经到了最大值，无法生成流水号了");
			}
			code = date + StringUtils.leftPad(code, maxLength, "0");
			nextCodes.add(new String(code));
		}
		return nextCodes;
	}
	
	/**
	 * Prints five codes from a sample config whose current counter is close to maxCode.
	 */
	public static void main(String[] args) {
		DateIncrementStrategy strategy = new DateIncrementStrategy();
		GenerateCode code = new GenerateCode();
		code.setStartCode("1");
		code.setCurrentCode("2017082899998");
		code.setMaxCode("99999");
		try {
			System.out.println(strategy.generateNextCode(code,5));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
