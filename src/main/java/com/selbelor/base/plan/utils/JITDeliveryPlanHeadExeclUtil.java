/*
 * Builds the ordered column list that binds Excel column titles to properties of JIT delivery plan
 * rows, with a converter on the columns whose values need translating. The boolean picks one of
 * two layouts that share most columns but differ in some property names and in a few columns that
 * only one layout has. The order of the add calls is the column order.
 */
package com.selbelor.base.plan.utils;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.ArrayList;
import java.util.List;

public class JITDeliveryPlanHeadExeclUtil {

	/**
	 * When isPur is true the list gains a send-status column, reads material and date data from
	 * materialCode, materialDescride, arryvalTime and unit, and ends with send time and operator;
	 * otherwise it reads materialNo, materialDesc, deliveryDate and orderUnit and ends with the
	 * person who placed the order.
	 */
	public static List<TitleAndModelKey> getTitleAndModelKeys(boolean isPur){
		// A single converter instance serves every date column in both directions, so all of them
		// write and read minute precision with no seconds.
		DateConverter dateConverter = new DateConverter();
		dateConverter.setDateFormat("yyyy-MM-dd HH:mm");
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();

		// Only the exact string "1" gives the yes text; any other value, null included, gives the
		// no text.
		ObjToStrConverter<String> jitItem = (t, item, index) -> {
			return "1".equals(t) ? "是" : "否";
		};
		
		// Maps the one-letter codes N, S, Y and P to delivery-status labels; a null or unknown
		// code gives an empty cell rather than an error.
		ObjToStrConverter<String> usedStatus = (t, item, index) -> {
			if("N".equals(t)) {
				return "未发货";
			}else if("S".equals(t)){
				return "已关闭";
			}else if("Y".equals(t)) {
				return "全部发货";
			}else if("P".equals(t)) {
				return "部分发货";
			}else {
				return "";
			}
		};
		
		
		// equals is called on the constant, so a null status is safe and prints as not sent.
		ObjToStrConverter<Integer> sendStatus = (t, item, index) -> {
			if (Constant.YES_INT.equals(t)) {
				return "已发送";
			} else {
				return "未发送";
			}
		};
		TitleAndModelKey usedStatusKey = ExcelUtils.createTitleAndModelKey("发货状态", "usedStatus");
		usedStatusKey.setToStrConverter(usedStatus);
		titleAndModelKeys.add(usedStatusKey);
		if(isPur) {
			TitleAndModelKey sendStatusKey = ExcelUtils.createTitleAndModelKey("发送状态", "status");
			sendStatusKey.setToStrConverter(sendStatus);
			titleAndModelKeys.add(sendStatusKey);
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂代码", "factoryCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("工厂名称", "factoryName"));
		if(isPur) {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编号", "materialCode"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDescride"));
		}else {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编号", "materialNo"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料描述", "materialDesc"));
		}
		TitleAndModelKey isJit = ExcelUtils.createTitleAndModelKey("JIT标识", "jitItem");
		isJit.setToStrConverter(jitItem);
		titleAndModelKeys.add(isJit);
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料组", "materialGroup"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外部物料组", "externalMaterialGroup"));
		if(isPur) {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("成品编码", "finishedProductCode"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("成品描述", "finishedProductDesc"));
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("需求数量", "consumeMunber"));
			TitleAndModelKey  arryvalTime= ExcelUtils.createTitleAndModelKey("要求送达时间", "arryvalTime");
			arryvalTime.setToStrConverter(dateConverter);
			arryvalTime.setToObjConverter(dateConverter);
			titleAndModelKeys.add(arryvalTime);
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "unit"));
		}else {
			// In this layout deliveryDate backs the required-arrival column, while the other
			// layout binds the same property to its send-time column further down, so one property
			// has a different title depending on isPur.
			TitleAndModelKey deliveryDate = ExcelUtils.createTitleAndModelKey("要求送达时间", "deliveryDate");
			deliveryDate.setToStrConverter(dateConverter);
			deliveryDate.setToObjConverter(dateConverter);
			titleAndModelKeys.add(deliveryDate);
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计量单位", "orderUnit"));
		}
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("分配数量", "deliveryQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("已收货数量", "receivedQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("在途数量", "onwayQuantity"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商企业名称", "supCompanyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supCompanySapCode"));
		if(isPur) {
			TitleAndModelKey deliveryDate = ExcelUtils.createTitleAndModelKey("发送时间", "deliveryDate");
			deliveryDate.setToStrConverter(dateConverter);
			deliveryDate.setToObjConverter(dateConverter);
			titleAndModelKeys.add(deliveryDate);
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("操作人", "purUserName"));
		}else {
			titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("下单负责人", "purUserName"));
		}
		// Both layouts end with the remark column.
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "purRemark"));
		return titleAndModelKeys;
	}
}
