/*
 * Submits a batch of companies, looked up by code, for supplier audit through the external payee
 * approval API. `execute` first validates everything in `checkAndRetrieveCompanys`, then `process`
 * sends one approval request per company. A "Y" flag stores the returned audit numbers and moves
 * the company to WAIT_FOR_AUDIT. Any other flag throws and stops the batch. `companyCodes` must be
 * set through its setter before `execute` runs.
 */
package com.selbelor.base.company.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/** 
 * 审核供应商
 * 
 */
@Component
public class CompanyApproveCmd extends BaseCommand<String> {

	private static final long serialVersionUID = 1L;

	@Resource
	private CompanyService companyService;
	@Resource
	private WorkFlowService workFlowService;
	@Resource
	private SinoLifeApiService sinolifeApiService;
	
	private List<String> companyCodes;
	
	@Override
	@Transactional
	public String execute(ICommandInvoker context) {
		// All validation finishes before any API call, so one company with the wrong status
		// rejects the whole batch before anything is sent.
		List<Company> companyList = checkAndRetrieveCompanys();
		process(companyList);
		return null;
	}
	
	/**
	 * 校验并获取
	 */
	private List<Company> checkAndRetrieveCompanys() {
		
		// Rejects both a null list and an empty list.
		if (CollectionUtils.isEmpty(companyCodes)) {
			throw new CommonException("companyCodes不能为空");
		}
		
		CompanyExample example = new CompanyExample();
		example.createCriteria().andCompanyCodeIn(companyCodes);
		// Codes with no matching company are dropped without error; for codes [A, B] where only A
		// exists, processing continues with A alone.
		List<Company> tmpList = companyService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(tmpList)) {
			throw new CommonException("所选供应商不存在");
		}
		
		// The first company whose status is neither POTENIAL nor NEW throws, so no company in the
		// list is submitted.
		tmpList.forEach(company -> {
			if (!(SupplierStatusEnum.POTENIAL.code().equals(company.getSupplierStatusCode())
					|| SupplierStatusEnum.NEW.code().equals(company.getSupplierStatusCode()))) {
				throw new CommonException("只有潜在或新增供应商才能提交审核");
			}
		});
		
		return tmpList;
	}
	
	/**
	 * 送审
	 * @param companyList 已校验
	 */
	private void process(List<Company> companyList) {
		companyList.forEach(company -> {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("seq", company.getId());
			paramMap.put("applySource", 3);
			// Gives 1 while no BEP audit number is recorded and 2 once one exists, such as the
			// number saved after an earlier successful approval.
			paramMap.put("applyType", StringUtils.isBlank(company.getBepAuditNo()) ? 1 : 2);
			paramMap.put("applyUser", company);
			paramMap.put("applyPhone", company);
			paramMap.put("applyDate", company);
			paramMap.put("applyReason", company);
			paramMap.put("applyUserBranch", company);
			paramMap.put("payeeNo", company.getCompanyCode());
			paramMap.put("payeeName", company.getCompanyFullName());
			paramMap.put("businessBook", company.getBusinessBook());
			paramMap.put("province", company.getProvince());
			paramMap.put("city", company.getCity());
			paramMap.put("corporateCode", company);
			paramMap.put("corporateRepresentative", company);
			paramMap.put("taxRegistration", company.getTaxCert());
			paramMap.put("contactPhone", company.getTelephone());
			// Only an Integer equal to 1 maps to "1"; null or any other value maps to "2".
			paramMap.put("supplierType", Integer.valueOf(1).equals(company.getSupplierType()) ? "1" : "2");
			paramMap.put("industryClass", company.getIndustryCode());
			paramMap.put("supplierContacts", company);
			paramMap.put("supplierAddress", company);
			paramMap.put("isScan", company);
			paramMap.put("idType", company.getIdType());
			paramMap.put("idNo", company.getIdNumber());
			paramMap.put("taxpayerType", company);
			paramMap.put("invoiceType", company);
			paramMap.put("accountList", company);
			paramMap.put("fileList", company);
			paramMap.put("companyId", company.getId());
			paramMap.put("companyCode", company.getCompanyCode());
			paramMap.put("listenerClass", CompanyService.class);
			Map<String, Object> result = sinolifeApiService.payeeApprove(paramMap);
			// Only the exact string "Y" counts as success.
			if ("Y".equals(result.get("flag"))) {
				company.setBepAuditSn((String) result.get("applyNo"));
				company.setBepAuditNo((String) result.get("bepVoucherNo"));
				// Persists the returned audit numbers before the status change.
				companyService.modifyObj(company);
				// 状态修改为 审核中
				companyService.updateSupplierStatus(company, SupplierStatusEnum.WAIT_FOR_AUDIT);
			} else {
				// Throwing here skips the remaining companies, and the exception leaves the
				// transactional `execute`.
				throw new CommonException((String) result.get("message"));
			}
		});
	}

	public List<String> getCompanyCodes() {
		return companyCodes;
	}

	/**
	 * Must be called with a non-empty list before `execute`, or validation fails.
	 */
	public void setCompanyCodes(List<String> companyCodes) {
		this.companyCodes = companyCodes;
	}

}
