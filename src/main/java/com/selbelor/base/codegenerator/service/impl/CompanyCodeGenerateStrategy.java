/*
 * Builds company codes as a yyyyMMddHHmmss timestamp followed by six random digits, twenty
 * characters in all. The timestamp is taken once per call, so every code in one batch shares the
 * same prefix and differs only in its suffix.
 */
package com.selbelor.base.codegenerator.service.impl;

import com.selbelor.base.codegenerator.entity.GenerateCode;
import com.selbelor.base.codegenerator.service.GenerateStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.stereotype.Component;

@Component
public class CompanyCodeGenerateStrategy extends GenerateStrategy {

	private static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	@Override
	public List<String> generateNextCode(GenerateCode currentCode, int quantity) {
		List<String> result = new ArrayList<>(quantity);

		String prefix = DateFormatUtils.format(new Date(), YYYYMMDDHHMMSS);
		for (int i = 0; i < quantity; i++) {
			String code = prefix + generateSuffix();
			result.add(code);
		}
		return result;
	}

	private String generateSuffix(){
		// The upper bound is exclusive, so the value lies in 0..999998; leftPad then widens short
		// values, e.g. 42 becomes "000042".
		int nextInt = RandomUtils.nextInt(0, 999999);

		return StringUtils.leftPad(Integer.toString(nextInt), 6, '0');
	}
}
