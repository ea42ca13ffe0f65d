/*
 * Service contract for banner click records: the generic BaseService operations plus increaseCtr,
 * which records one click by a user on a banner.
 */
package com.selbelor.base.advertisement.service;

import com.selbelor.base.advertisement.entity.AdBannerCtr;
import com.selbelor.base.advertisement.entity.AdBannerCtrExample;
import com.selbelor.base.core.service.BaseService;

public interface AdBannerCtrService extends BaseService<AdBannerCtr, AdBannerCtrExample, String> {

    void increaseCtr(AdBannerCtr ctr);
}
