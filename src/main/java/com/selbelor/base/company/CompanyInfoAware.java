package com.selbelor.base.company;

import java.util.Map;

/**
 * 提供当前公司信息的接口
 */
public interface CompanyInfoAware {

	/**
	 * 获取当前公司信息
	 * @return 当前公司信息
	 */
	Map<String,Object> getCurrentCompanyInfo();
	
}
