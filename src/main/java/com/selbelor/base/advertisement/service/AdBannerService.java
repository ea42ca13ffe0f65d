/*
 * Service contract for banners: the generic BaseService operations plus a bulk switch that enables
 * or disables a list of banners by id.
 */
package com.selbelor.base.advertisement.service;

import com.selbelor.base.advertisement.entity.AdBanner;
import com.selbelor.base.advertisement.entity.AdBannerExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface AdBannerService extends BaseService<AdBanner, AdBannerExample, String> {

    void setIsEnableByIds(List<String> ids, Integer isEnable);
}
