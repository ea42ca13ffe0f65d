/*
 * Service contract for CompanyContrastItem that inherits all its operations from BaseService,
 * typed with its example class and String keys.
 */
package com.selbelor.base.certification.contrast.service;

import com.selbelor.base.certification.contrast.entity.CompanyContrastItem;
import com.selbelor.base.certification.contrast.entity.CompanyContrastItemExample;
import com.selbelor.base.core.service.BaseService;

public interface CompanyContrastItemService extends BaseService<CompanyContrastItem, CompanyContrastItemExample, String> {
}
