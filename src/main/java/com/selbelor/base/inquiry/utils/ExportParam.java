/*
 * Carries the values and the Excel template choice for one export, and OrderExportExcelUtils
 * passes both to the template engine. Builder gathers an order, a template configuration, a
 * supplier company, a purchasing user and a free map of extra values. build puts them under the
 * fixed keys supOrder, templateConf, supCompany, purUser and other, so template expressions must
 * use those names.
 */
package com.selbelor.base.inquiry.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.ExcelTemplatePathEnum;

import java.util.HashMap;
import java.util.Map;

public class ExportParam {

	private Map<String,Object> valMap;
	private ExcelTemplatePathEnum pathEnum;
	public ExportParam() {
		super();
	}
	public ExportParam(Map<String, Object> valMap, ExcelTemplatePathEnum pathEnum) {
		super();
		this.valMap = valMap;
		this.pathEnum = pathEnum;
	}
	
	public static Builder create(ExcelTemplatePathEnum pathEnum) {
		return new Builder(pathEnum);
	}
	public Map<String, Object> getValMap() {
		return valMap;
	}
	public ExcelTemplatePathEnum getPathEnum() {
		return pathEnum;
	}
	public static class Builder{
		
		private InquirySupOrder supOrder;
		private TemplateConf templateConf;
		private Company supCompany;
		private User purUser;
		private Map<String,Object> other;
		
		private ExcelTemplatePathEnum pathEnum;
		/**
		 * This one map is filled and handed to every ExportParam the builder builds, so a second
		 * build overwrites the entries seen by the first.
		 */
		private Map<String,Object > valMap = new HashMap<>(16);
		public Builder(ExcelTemplatePathEnum pathEnum) {
			super();
			this.pathEnum = pathEnum;
		}
		
		
		public ExportParam build() {
			// Values whose setters were never called are still put under their key as null; only
			// the template path is required.
			Assert.isNotNull(pathEnum, "excel模块文件地址必须设置");
			valMap.put("supOrder", supOrder);
			valMap.put("templateConf", templateConf);
			valMap.put("supCompany", supCompany);
			valMap.put("purUser", purUser);
			valMap.put("other", other);
			switch (pathEnum) {
				default:
					break;
			}
			return new ExportParam(valMap, pathEnum);
		}
		
		
		public Builder setSupOrder(InquirySupOrder supOrder) {
			this.supOrder = supOrder;
			return this;
		}
		public Builder setTemplateConf(TemplateConf templateConf) {
			this.templateConf = templateConf;
			return this;
		}
		public Builder setSupCompany(Company supCompany) {
			this.supCompany = supCompany;
			return this;
		}
		public Builder setPurUser(User purUser) {
			this.purUser = purUser;
			return this;
		}
		public Builder setOther(Map<String, Object> other) {
			this.other = other;
			return this;
		}
		public Builder setPathEnum(ExcelTemplatePathEnum pathEnum) {
			this.pathEnum = pathEnum;
			return this;
		}
		
		
		
	}
	
	
	
	
}
