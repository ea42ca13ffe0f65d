/*
 * Template tag that renders its body once for each enabled module within a begin..end slice.
 * render calls getAllModules, which queries modules whose status equals Constant.YES_INT, sorted
 * by SORT_NO descending, through the service bean from the Spring context. render then clamps
 * begin and end to the list bounds. For each item it binds the module, its index and first and
 * last flags. eval converts attribute text to integers.
 */
package com.selbelor.base.cms.common.tag;

import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.entity.CmsModuleExample;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.beetl.core.Context;
import org.beetl.core.GeneralVarTagBinding;
import org.beetl.core.VirtualAttributeEval;

public class ModuleListTag extends GeneralVarTagBinding implements VirtualAttributeEval {

	private static final String ATTR_NAME_BEGIN = "begin";
	private static final String ATTR_NAME_END = "end";

	@Override
	public void render() {
		List<CmsModule> cmsModules = getAllModules();
		// A null or empty result renders nothing, which also keeps size-1 from going negative
		// below.
		if (CollectionUtils.isEmpty(cmsModules)) {
			return;
		}
		Integer begin = (Integer) this.getAttributeValue(ATTR_NAME_BEGIN);
		Integer end = (Integer) this.getAttributeValue(ATTR_NAME_END);
		// 判定begin end值
		begin = (begin == null || begin < 0) ? 0 : (begin >= cmsModules.size() ? cmsModules.size() - 1 : begin);
		// end is only clamped from above: with 3 modules, 8 becomes 2, while a negative end or one
		// below begin gives no passes.
		end = (end == null || end >= cmsModules.size()) ? cmsModules.size() - 1 : end;

		for (int i = begin; i <= end; i++) {
			Map<String, Object> status = new HashMap<>();
			status.put("current", cmsModules.get(i));
			status.put("index", i);
			status.put("isFirst", i == begin);
			status.put("isLast", i == end);
			this.binds(status);
			this.doBodyRender();
		}
	}

	/**
	 * 获取所有可用的模块对象
	 */
	public List<CmsModule> getAllModules() {
		// getAllModules is public and, unlike render, ignores begin and end.
		CmsModuleExample example = new CmsModuleExample();
		example.createCriteria().andStatusEqualTo(Constant.YES_INT);
		example.setOrderByClause("SORT_NO DESC");
		CmsModuleService cmsModuleService = SpringContextHolder.getOneBean(CmsModuleService.class);
		return cmsModuleService.queryAllObjByExample(example);
	}

	@Override
	public boolean isSupport(Class c, String attr) {
		if (attr.equals(ATTR_NAME_BEGIN)) {
			return c.equals(Integer.class);
		} else if (attr.equals(ATTR_NAME_END)) {
			return c.equals(Integer.class);
		}
		return false;
	}

	@Override
	public Object eval(Object value, String attributeName, Context context) {
		// A null value stays null; only digit text becomes an Integer, and other text becomes
		// null.
		if (value == null) {
			return value;
		}
		switch (attributeName) {
			default: {
				String attrStr = value.toString();
				if (StringUtils.isBlank(attrStr) || !StringUtils.isNumeric(attrStr)) {
					return null;
				}
				return Integer.valueOf(attrStr);
			}
		}
	}

}
