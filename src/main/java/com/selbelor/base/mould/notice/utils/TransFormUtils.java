/*
 * Pivots a list of plan rows into four column maps: planned completion time, actual completion
 * time, day difference and plan picture. All four maps are keyed by the plan index as a string.
 * Each cell carries the plan's id, plan type, value and field name, so a caller can lay the maps
 * out as four rows with one cell per index. The returned list keeps that order, and callers read
 * the maps by position.
 */
package com.selbelor.base.mould.notice.utils;

import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

public class TransFormUtils {

	/**
	 * A null list gives null, and an empty list gives four empty maps. Two plans with the same
	 * index share a key, so the later one in the list replaces the earlier cell in every map. A
	 * plan with a null index throws a NullPointerException at toString.
	 */
	public static List<Map<String, MouldNoticeColumnData>> transform(List<MouldNoticePlan> noticePlanList) {
		if (null == noticePlanList) {
			return null;
		}
		Map<String, MouldNoticeColumnData> planCompleteList = new HashMap<String, MouldNoticeColumnData>();// 计划完成
		Map<String, MouldNoticeColumnData> actualCompleteList = new HashMap<String, MouldNoticeColumnData>();// 实际完成
		Map<String, MouldNoticeColumnData> subtractDayList = new HashMap<String, MouldNoticeColumnData>();// 差异天数
		Map<String, MouldNoticeColumnData> planPictureList = new HashMap<String, MouldNoticeColumnData>();// 计划照片
		// 将从计划表查询到的数据放入以下map中
		for (MouldNoticePlan plan : noticePlanList) {
			// 计划完成时间
			MouldNoticeColumnData planComplete = new MouldNoticeColumnData();
			planComplete.setId(plan.getId());
			planComplete.setPlanType(plan.getPlanType());
			planComplete.setValue(plan.getPlanCompleteTime());
			planComplete.setField("planCompleteTime");
			planCompleteList.put(plan.getPlanIndex().toString(), planComplete);
			// 实际完成时间
			MouldNoticeColumnData actualComplete = new MouldNoticeColumnData();
			actualComplete.setId(plan.getId());
			actualComplete.setPlanType(plan.getPlanType());
			actualComplete.setValue(plan.getActualCompleteTime());
			actualComplete.setField("actualCompleteTime");
			actualCompleteList.put(plan.getPlanIndex().toString(), actualComplete);
			// 差异天数（实际-计划时间）
			MouldNoticeColumnData subtractDay = new MouldNoticeColumnData();
			subtractDay.setId(plan.getId());
			subtractDay.setPlanType(plan.getPlanType());
			// A plan without an id gets 0 days, and so does one missing either time.
			if (StringUtils.isEmpty(plan.getId())) {
				subtractDay.setValue(0);
			} else {
				subtractDay.setValue(0);
				if(plan.getPlanCompleteTime()!=null&&plan.getActualCompleteTime()!=null){
					BigDecimal planTime = new BigDecimal(plan.getPlanCompleteTime().getTime());
					BigDecimal actualTime = new BigDecimal(plan.getActualCompleteTime().getTime());
					// The millisecond gap is divided by 86400000, the milliseconds in a day, and
					// rounded half up to a whole number. An actual time 36 hours after the plan
					// gives 129600000 / 86400000 = 1.5, shown as 2, and one 36 hours early gives
					// -2.
					BigDecimal subTime = actualTime.subtract(planTime).divide(new BigDecimal(86400000), 0, BigDecimal.ROUND_HALF_UP);			
					subtractDay.setValue(subTime);
				}
			}
			subtractDay.setField("subtractDay");
			subtractDayList.put(plan.getPlanIndex().toString(), subtractDay);
			// 计划照片
			MouldNoticeColumnData planPicture = new MouldNoticeColumnData();
			planPicture.setId(plan.getId());
			planPicture.setPlanType(plan.getPlanType());
			planPicture.setValue(plan.getPlanPicture());
			planPicture.setField("planPicture");
			planPictureList.put(plan.getPlanIndex().toString(), planPicture);
		}

		List<Map<String, MouldNoticeColumnData>> data = new ArrayList<Map<String, MouldNoticeColumnData>>();
		data.add(planCompleteList);
		data.add(actualCompleteList);
		data.add(subtractDayList);
		data.add(planPictureList);
		return data;
	}
}
