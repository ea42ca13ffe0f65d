/*
 * Submits one or more suppliers, named by company code, for external payee approval. execute first
 * loads and checks every company, so a status problem stops the batch before any request is sent.
 * process then builds one request map per company from its fields, its valid bank accounts and its
 * enabled attachment files, and sends it through payeeApprove. On an accepted reply it stores the
 * returned numbers and moves the supplier to WAIT_FOR_AUDIT. The caller must set companyCodes
 * before execute runs.
 */
package com.selbelor.base.certification.company.command;

import com.alibaba.fastjson.JSON;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.company.service.SupplierService;
import com.selbelor.base.certification.file.entity.CompanyFileExample;
import com.selbelor.base.certification.file.service.CompanyFileService;
import com.selbelor.base.company.entity.BankAccountExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.BankAccountService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.workflow.common.service.WorkFlowService;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class CompanyApproveCmd extends BaseCommand<String> {

	private static final long serialVersionUID = 1L;
	
	@Resource
	private CompanyService companyService;
	
	@Resource
	private WorkFlowService workFlowService;
	
	@Resource
	private SinoLifeApiService sinolifeApiService;
	
	/**
	 * Input to the command, filled through setCompanyCodes and read by checkAndRetrieveCompanys;
	 * it is held on the bean between the setter call and execute.
	 */
	private List<String> companyCodes;
	
	@Resource
	private BankAccountService bankAccountService;

	@Resource
	private CompanyFileService companyFileService;

	@Resource
	private SupplierService supplierService;

	/**
	 * When false, which is the default if the property is absent, each request also carries
	 * companyId, companyCode and CompanyService as listenerClass.
	 */
	@Value("${sinolife.esb.api.enable:false}")
	private boolean esbApiEnabled;

	/**
	 * One transaction covers every company. CommonException is thrown from lambdas, so it is
	 * unchecked, and Spring by default rolls back on unchecked exceptions. A rejection for a later
	 * company therefore ends the batch after the payeeApprove calls for earlier companies have
	 * already been made. The method always returns null.
	 */
	@Override
	@Transactional
	public String execute(ICommandInvoker context) {
		List<Company> companyList = checkAndRetrieveCompanys();
		process(companyList);
		
		return null;
	}
	
	/**
	 * Codes with no matching company are dropped without error, and it throws only when none
	 * match. Every company found must be POTENIAL or NEW and must pass checkFinishStatus, or the
	 * whole request fails.
	 */
	private List<Company  > checkAndRetrieveCompanys() {
		if (CollectionUtils.isEmpty(companyCodes)) {
			throw new CommonException("companyCodes不能为空");
		}
		CompanyExample example = new CompanyExample();
		example.createCriteria().andCompanyCodeIn(companyCodes);
		List<Company> tmpList = companyService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(tmpList)) {
			throw new CommonException("所选供应商不存在");
		}
		// 校验所选供应商是否可以提交审核
		Project project = ProjectUtils.getProject();
		tmpList.forEach(company -> {
			if (!SupplierStatusEnum.POTENIAL.code().equals(company.getSupplierStatusCode())
					&& !SupplierStatusEnum.NEW.code().equals(company.getSupplierStatusCode())) {
				throw new CommonException("只有潜在或新增供应商才能提交审核");
			}
			supplierService.checkFinishStatus(project, company, "供应商(" + company.getCompanyFullName() + ")的",
					"不能提交审核");
		});
		return tmpList;
	}
	
	/**
	 * Handles companies in list order. The first rejected reply throws, so later companies are
	 * never sent.
	 */
	private void process(List<Company> companyList) {
		User currentUser = SpringSecurityUtils.getLoginUser();
		companyList.forEach(company -> {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("seq", company.getCompanyCode());
			paramMap.put("applySource", "3");
			// Sends "1" while the company has no bepAuditNo, and "2" once an earlier accepted
			// submission has stored one.
			paramMap.put("applyType", StringUtils.isBlank(company.getBepAuditNo()) ? "1" : "2");
			paramMap.put("applyUser", currentUser.getEmail());
			paramMap.put("applyPhone", currentUser.getMobilePhone());
			paramMap.put("applyDate", new Date());
			paramMap.put("applyReason", "");
			paramMap.put("applyUserBranch", company.getInstitutionCode());
			paramMap.put("businessBook", company.getBusinessBook());
			paramMap.put("payeeNo", company.getCompanyCode());
			paramMap.put("payeeName", company.getCompanyFullName());
			paramMap.put("province", company.getProvince());
			paramMap.put("city", company.getCity());
			paramMap.put("corporateCode", company.getCorporateCode());
			paramMap.put("corporateRepresentative", company.getCorporateRepresentative());
			paramMap.put("taxRegistration", company.getTaxNumber());
			paramMap.put("contactPhone", company.getTelephone());
			paramMap.put("mobile", company.getMobilephone());
			paramMap.put("contactEmail", company.getEmail());
			// Objects.equals compares against a boxed Integer 2. A supplierType of 2 sends "2",
			// while 1, null or any non-Integer value sends "3".
			paramMap.put("supplierType", Objects.equals(2, company.getSupplierType()) ? "2" : "3");
			paramMap.put("industryClass", company.getIndustryCode());
			paramMap.put("supplierContacts", company.getContacts());
			paramMap.put("supplierAddress", company.getAddress());
			paramMap.put("isScan", "N");
			paramMap.put("idType", company.getIdType());
			paramMap.put("idNo", company.getIdNumber());
			paramMap.put("taxpayerType", company.getTaxpayerType());
			paramMap.put("invoiceType", company.getInvoiceType());
			
			BankAccountExample example1 = new BankAccountExample();
			example1.createCriteria().andCompanyIdEqualTo(company.getId()).andInvalidFlagEqualTo("N");
			// accountList is added only when the query returns a list; an empty list still adds an
			// empty accountList. Only accounts with invalidFlag "N" are included.
			Optional.ofNullable(bankAccountService.queryAllObjByExample(example1)).ifPresent(list -> {
				List<Map<String, Object>> bankAccountList = list.parallelStream().map(tmp -> {
					Map<String, Object> accountInfo = new HashMap<String, Object>();
					accountInfo.put("accountName", tmp.getAccountName());
					accountInfo.put("accountNo", tmp.getAccountNo());
					accountInfo.put("accountSeq", tmp.getId());
					accountInfo.put("accountProvince", tmp.getAccountProvince());
					accountInfo.put("accountCity", tmp.getAccountCity());
					accountInfo.put("accountArea", tmp.getAccountArea());
					accountInfo.put("accountBank", tmp.getAccountBank());
					accountInfo.put("bankNet", tmp.getBankNet());
					accountInfo.put("privateFlag", tmp.getPrivateFlag());
					accountInfo.put("accountType", tmp.getAccountType());
					accountInfo.put("invalidFlag", tmp.getInvalidFlag());
					return accountInfo;
				}).collect(Collectors.toList());
				paramMap.put("accountList", bankAccountList);
			});
			
			// Each attachment column holds a JSON array of FileData, so one record whose array has
			// two elements adds two entries. Records with a blank attachment are skipped, and
			// fileList is always sent, even when empty.
			List<Map<String, Object>> fileList = new LinkedList<Map<String, Object>>();
			CompanyFileExample example2 = new CompanyFileExample();
			example2.createCriteria().andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);
			Optional.ofNullable(companyFileService.queryAllObjByExample(example2)).ifPresent(list -> list.stream()
					.filter(tmp -> StringUtils.isNotBlank(tmp.getAttachment()))
					.forEach(tmp -> JSON.parseArray(tmp.getAttachment(), FileData.class).forEach(fileData -> {
						Map<String, Object> fileInfo = new HashMap<String, Object>();
						// internetPath wins when it is present, and fileUrl is used only when
						// internetPath is blank.
						if (StringUtils.isNotBlank(fileData.getInternetPath())) {
							fileInfo.put("fileurl", fileData.getInternetPath());
						} else {
							fileInfo.put("fileurl", fileData.getFileUrl());
						}
						fileInfo.put("fileName", fileData.getFileName());
						// The size is sent as text, or as null when the file has none.
						fileInfo.put("fileSize", Objects.toString(fileData.getFileSize(), null));
						fileList.add(fileInfo);
					})));
			paramMap.put("fileList", fileList);
			if(!esbApiEnabled) {
				paramMap.put("companyId", company.getId());
				paramMap.put("companyCode", company.getCompanyCode());
				paramMap.put("listenerClass", CompanyService.class);
			}
			// Only a flag of "Y" counts as accepted; any other reply throws with the reply's
			// message.
			Map<String, Object> result = sinolifeApiService.payeeApprove(paramMap);
			if ("Y".equals(result.get("flag"))) {
				// The bepAuditNo stored here is the key that
				// CompanyApproveResultProcessServiceImpl later uses to find this company when the
				// result comes back.
				company.setBepAuditSn((String) result.get("applyNo"));
				company.setBepAuditNo((String) result.get("bepVoucherNo"));
				companyService.modifyObj(company);
				companyService.updateSupplierStatus(company, SupplierStatusEnum.WAIT_FOR_AUDIT);
			} else {
				throw new CommonException((String) result.get("message"));
			}
		});
	}

	public List<String> getCompanyCodes() {
		return companyCodes;
	}

	public void setCompanyCodes(List<String> companyCodes) {
		this.companyCodes = companyCodes;
	}
}
