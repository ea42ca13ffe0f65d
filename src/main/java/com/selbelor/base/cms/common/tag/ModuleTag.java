/*
 * Template tag that looks up one module by its code and makes it available to its body. render
 * reads moduleCode and gets the module service bean from the Spring context. It binds the module
 * found for that code and then renders the body. eval keeps moduleCode as text and turns other
 * values into integers.
 */
package com.selbelor.base.cms.common.tag;

import com.selbelor.base.cms.module.entity.CmsModule;
import com.selbelor.base.cms.module.service.CmsModuleService;
import com.selbelor.base.utils.SpringContextHolder;

import org.apache.commons.lang.StringUtils;
import org.beetl.core.Context;
import org.beetl.core.GeneralVarTagBinding;
import org.beetl.core.VirtualAttributeEval;

public class ModuleTag extends GeneralVarTagBinding implements VirtualAttributeEval {

	/**
	 * 模块编码
	 */
	private static final String ATTR_NAME_MODULE_CODE = "moduleCode";

	@Override
	public Object eval(Object value, String attributeName, Context context) {
		if (value == null) {
			return value;
		}
		switch (attributeName) {
			case (ATTR_NAME_MODULE_CODE): {
				return value.toString();
			}
			default: {
				String attrStr = value.toString();
				if (StringUtils.isBlank(attrStr) || !StringUtils.isNumeric(attrStr)) {
					return null;
				}
				return Integer.valueOf(attrStr);
			}
		}
	}

	@Override
	public boolean isSupport(Class c, String attributeName) {
		// Only moduleCode as String is reported as supported.
		if (attributeName.equals(ATTR_NAME_MODULE_CODE)) {
			return c.equals(String.class);
		}
		return false;
	}

	@Override
	public void render() {
		String moduleCode = (String) this.getAttributeValue(ATTR_NAME_MODULE_CODE);
		// Only a null code stops rendering; a blank code still goes to the lookup.
		if (moduleCode == null) {
			return;
		}
		CmsModuleService cmsModuleService = SpringContextHolder.getOneBean(CmsModuleService.class);
		CmsModule cmsModule = cmsModuleService.queryObjByCode(moduleCode);
		// When no module matches, nothing is bound, but the body below still renders once.
		if (cmsModule != null) {
			this.binds(cmsModule);
		}
		this.doBodyRender();
	}

}
