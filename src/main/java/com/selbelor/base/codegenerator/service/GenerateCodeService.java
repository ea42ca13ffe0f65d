/*
 * Contract for code-generation configs: BaseService supplies CRUD, and these methods hand out one
 * code or a batch for a target key, with company-code shortcuts.
 */
package com.selbelor.base.codegenerator.service;

import com.selbelor.base.codegenerator.entity.GenerateCode;
import com.selbelor.base.codegenerator.entity.GenerateCodeExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface GenerateCodeService extends BaseService<GenerateCode, GenerateCodeExample, String>{
	public String getNextCode(String targetCode);
	
	public List<String> getNextCodes(String targetCode, int quantity);
	
	public String getNextCompanyCode();
	
	public List<String> getNextCompanyCodes(int quantity);
	
}
