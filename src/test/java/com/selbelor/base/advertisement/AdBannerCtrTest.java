/*
 * Checks that AdBannerCtrService.increaseCtr keeps one T_AD_BANNER_CTR row per banner and user,
 * and raises its CLICK_RATE on each call.
 */
package com.selbelor.base.advertisement;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.advertisement.entity.AdBannerCtr;
import com.selbelor.base.advertisement.service.AdBannerCtrService;
import com.selbelor.base.msg.MsgTestSupport;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Banner clicks: the first click of a user makes the record, later ones count up on it.
 */
public class AdBannerCtrTest extends MsgTestSupport {

	@Autowired
	private AdBannerCtrService adBannerCtrService;

	@Test
	public void clicksOfAUserCountUpOnOneRecord() {
		// A fresh banner id keeps earlier rows out of the count, so three calls must read back
		// exactly 3; queryForObject also fails if more than one row was made.
		String bannerId = newId();
		for (int i = 0; i < 3; i++) {
			AdBannerCtr ctr = new AdBannerCtr();
			ctr.setAdBannerId(bannerId);
			ctr.setUserId("admin");
			adBannerCtrService.increaseCtr(ctr);
		}
		assertEquals(Integer.valueOf(3), jdbcTemplate.queryForObject(
				"select CLICK_RATE from T_AD_BANNER_CTR where AD_BANNER_ID = ? and USER_ID = 'admin'", Integer.class, bannerId));
	}
}
