/*
 * Exposes palette colors through the generic BaseService with String keys, adding no methods of
 * its own.
 */
package com.selbelor.base.palette.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.palette.entity.PaletteColor;
import com.selbelor.base.palette.entity.PaletteColorExample;

public interface PaletteColorService extends BaseService<PaletteColor, PaletteColorExample, String> {
}
