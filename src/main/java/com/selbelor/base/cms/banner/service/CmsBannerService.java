/*
 * Service contract for banner records, taking its create, read, update, delete and paging
 * operations from the generic base service.
 */
package com.selbelor.base.cms.banner.service;

import com.selbelor.base.cms.banner.entity.CmsBanner;
import com.selbelor.base.cms.banner.entity.CmsBannerExample;
import com.selbelor.base.core.service.BaseService;

public interface CmsBannerService extends BaseService<CmsBanner, CmsBannerExample, String> {

}
