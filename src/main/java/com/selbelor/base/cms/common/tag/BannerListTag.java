/*
 * Template tag that renders its body once for each enabled banner within a begin..end slice.
 * render loads every banner whose enable flag equals Constant.YES_INT, sorted by SORT_NO
 * descending. It then clamps the begin and end attributes to the list bounds. For each item it
 * binds the banner, its index and first and last flags. eval turns attribute text into integers.
 */
package com.selbelor.base.cms.common.tag;

import com.selbelor.base.cms.banner.entity.CmsBanner;
import com.selbelor.base.cms.banner.entity.CmsBannerExample;
import com.selbelor.base.cms.banner.service.CmsBannerService;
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

public class BannerListTag extends GeneralVarTagBinding implements VirtualAttributeEval {

	private static final String ATTR_NAME_BEGIN = "begin";
	private static final String ATTR_NAME_END = "end";
	@SuppressWarnings("unused")
	private static final String ATTR_NAME_IS_SHOW_ALL = "isShowAll";

	@Override
	public Object eval(Object value, String attributeName, Context context) {
		if (value == null) {
			return value;
		}
		switch (attributeName) {
			default: {
				String attrStr = value.toString();
				// Only digit text becomes an Integer; anything else becomes null, which render
				// treats as unset.
				if (StringUtils.isBlank(attrStr) || !StringUtils.isNumeric(attrStr)) {
					return null;
				}
				return Integer.valueOf(attrStr);
			}
		}
	}

	@Override
	public boolean isSupport(Class c, String attributeName) {
		if (attributeName.equals(ATTR_NAME_BEGIN)) {
			return c.equals(Integer.class);
		} else if (attributeName.equals(ATTR_NAME_END)) {
			return c.equals(Integer.class);
		}
		return false;
	}

	@Override
	public void render() {
		List<CmsBanner> banners = getAllBanner();
		if (CollectionUtils.isEmpty(banners)) {
			return;
		}
		Integer begin = (Integer) this.getAttributeValue(ATTR_NAME_BEGIN);
		Integer end = (Integer) this.getAttributeValue(ATTR_NAME_END);
		// 判定begin end值
		begin = (begin == null || begin < 0) ? 0 : (begin >= banners.size() ? banners.size() - 1 : begin);
		// end is only clamped from above: with 5 banners, null or 9 becomes 4. A negative end, or
		// one below begin, leaves the loop with no passes.
		end = (end == null || end >= banners.size()) ? banners.size() - 1 : end;

		for (int i = begin; i <= end; i++) {
			Map<String, Object> status = new HashMap<>();
			status.put("current", banners.get(i));
			status.put("index", i);
			// isFirst and isLast compare against the clamped bounds, not the ends of the whole
			// list.
			status.put("isFirst", i == begin);
			status.put("isLast", i == end);
			this.binds(status);
			this.doBodyRender();
		}
	}

	private List<CmsBanner> getAllBanner() {
		CmsBannerExample example = new CmsBannerExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);
		example.setOrderByClause("SORT_NO DESC");
		CmsBannerService cmsBannerService = SpringContextHolder.getOneBean(CmsBannerService.class);
		return cmsBannerService.queryAllObjByExample(example);
	}

}
