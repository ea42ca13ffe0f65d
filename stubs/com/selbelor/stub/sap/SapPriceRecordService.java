/*
 * Stand-in for the SAP connector that writes purchasing info record prices: the SyncPriceService the
 * inquiry's SyncPriceToSapCmd sends each accepted quote through (SAP can't be had here). It refuses a
 * price record the way SAP does when one of the record's keys or its price or validity is missing or
 * wrong, and otherwise answers the number of the info record the price lands in, derived from the
 * record's keys (material, supplier, purchasing organization, plant, info record category).
 */
package com.selbelor.stub.sap;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.inquiry.SyncPriceService;
import com.selbelor.base.inquiry.entity.SystemPrice;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class SapPriceRecordService implements SyncPriceService {

	@Override
	public String sendData(SystemPrice price) {
		require(price.getMaterialCode(), "物料编码");
		require(price.getCompanySapCode(), "供应商SAP编码");
		require(price.getPurchaseOrganization(), "采购组织");
		require(price.getFactoryCode(), "工厂");
		require(price.getInformationRecordCategory(), "信息记录类别");
		require(price.getConditionalType(), "条件类型");
		if (price.getUntaxedUnitPrice() == null || price.getUntaxedUnitPrice().compareTo(BigDecimal.ZERO) <= 0) {
			throw new CommonException("SAP: 价格必须大于0");
		}
		if (price.getPriceEffectiveStartTime() != null && price.getPriceEffectiveEndTime() != null
				&& price.getPriceEffectiveEndTime().before(price.getPriceEffectiveStartTime())) {
			throw new CommonException("SAP: 价格有效截止日期早于起始日期");
		}
		String key = String.join("|", price.getMaterialCode(), price.getCompanySapCode(), price.getPurchaseOrganization(),
				price.getFactoryCode(), price.getInformationRecordCategory());
		// Hashed from the keys, so different keys may collide; SAP draws info record numbers from
		// a number range.
		return String.format("53%08d", (key.hashCode() & Integer.MAX_VALUE) % 100000000);
	}

	private static void require(String value, String name) {
		if (StringUtils.isBlank(value)) {
			throw new CommonException("SAP: " + name + "不能为空");
		}
	}
}
