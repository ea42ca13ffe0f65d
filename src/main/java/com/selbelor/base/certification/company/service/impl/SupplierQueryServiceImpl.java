/*
 * Answers a supplier lookup by supplierNo with a map of details: classification, establishment
 * date, registered capital and capital type. It also adds lists of the supplier's enabled
 * certifications, enabled patents and enabled purchase categories. Coded values are turned into
 * names through dictionary groups by queryDicItem, and dates are formatted as year-month-day. Each
 * single-value field is added only when the supplier has a value. An unknown supplierNo throws
 * CommonException.
 */
package com.selbelor.base.certification.company.service.impl;

import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.certification.certificate.service.CertificateExpiryService;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;
import com.selbelor.base.certification.patents.service.CompanyPatentsService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyMaterialCategory;
import com.selbelor.base.company.entity.CompanyMaterialCategoryExample;
import com.selbelor.base.company.service.CompanyMaterialCategoryService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.sinolifesdk.service.ResultProcessService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.springframework.stereotype.Service;

@Service
public class SupplierQueryServiceImpl implements ResultProcessService {

	/**
	 * Format used for every date in the reply: four-digit year, two-digit month and two-digit day.
	 */
	private static final String DATE_PATTERN = "yyyy-MM-dd";
	
	/**
	 * Dictionary group codes passed to queryDicItem for applicability, supplier classification and
	 * capital type.
	 */
	private static final String SUITABLE_FOR_DICT_KEY = "apply_to";
	
	private static final String SUPPLIER_TYPE_DICT_KEY = "supplier_classification";
	
	private static final String CAPITAL_TYPE_DICT_KEY = "zr_zibenleixing";
	
	@Resource
	private CompanyService companyService;
	
	@Resource
	private CompanyAuthService companyAuthService;
	
	@Resource
	private CertificateExpiryService certificateExpiryService;
	
	@Resource
	private DicGroupItemService dicGroupItemService;
	
	@Resource
	private CompanyPatentsService companyPatentsService;
	
	@Resource
	private CompanyMaterialCategoryService companyMaterialCategoryService;
	
	@Resource
	private MaterialCategoryService materialCategoryService;
	
	@Override
	public Map<String, Object> processResult(Map<String, Object> objectMap) throws Exception {
		String companyCode = (String) objectMap.get("supplierNo");
		Assert.isNotBlank(companyCode, "supplierNo不能为空");
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		Company supplier = Optional.ofNullable(companyService.queryCompanyByCode(companyCode)).orElseThrow(() -> new CommonException("supplierNo="+companyCode+"的供应商不存在"));
		
		// 供应商分类
		Optional.ofNullable(supplier.getSupplierClassification()).map(Objects::toString).ifPresent(classification -> result.put("supplierType", queryDicItem(SUPPLIER_TYPE_DICT_KEY, classification)));
		
		// 公司成立时间
		Optional.ofNullable(supplier.getCompanyEstablishmentTime()).ifPresent(establishmentTime -> result.put("establishDate", DateFormatUtils.format(establishmentTime, DATE_PATTERN)));
		
		// 注册资金总额
		Optional.ofNullable(supplier.getRegisteredCapital()).ifPresent(tmp -> {
			try {
				result.put("registeredAmount", new BigDecimal(tmp));			
			} catch(Exception e) {
				// 非数字的注册资金不返回
			}
		});
		
		// 注册资本类型
		Optional.ofNullable(supplier.getCapitalType()).ifPresent(capitalType -> result.put("capitalType", queryDicItem(CAPITAL_TYPE_DICT_KEY, capitalType)));
		
		// 各公司资质证书信息
		result.put("certificationList", queryCertificationList(supplier));
		
		// 供应商专利列表
		result.put("patentInfoList", queryPatentInfoList(supplier));
		
		// 供应商物料种类
		result.put("purchaseTypeList", queryPurchaseTypeList(supplier));
		
		return result;
	}
	
	/**
	 * Maps each enabled certification of the supplier, skipping null elements, to a string map. An
	 * empty query result gives an empty list.
	 */
	private List<Map<String, String>> queryCertificationList(Company supplier) {
		CompanyAuthExample example = new CompanyAuthExample();
		example.createCriteria().andSupCompanyIdEqualTo(supplier.getId()).andIsEnableEqualTo(Constant.YES_INT);
		return Optional.ofNullable(companyAuthService.queryAllObjByExample(example)).map(list -> list.stream().filter(Objects::nonNull).map(companyAuth -> {
			Map<String, String> certification = new HashMap<String, String>();
			
			// proofNameOrType is set only when the type code is present and
			// findByClassificationCode finds a match. Its value is the match's remark, or the type
			// code when the remark is null.
			Optional.ofNullable(companyAuth.getCertificateTypeCode()).ifPresent(certificateTypeCode -> certificateExpiryService.findByClassificationCode(certificateTypeCode)
					.ifPresent(cert -> certification.put("proofNameOrType", Objects.toString(cert.getRemark(), certificateTypeCode))));
			
			// certifiedAgency is always put, even when its value is null, unlike the optional keys
			// around it.
			certification.put("certifiedAgency", companyAuth.getCertificationAuthority());
			
			Optional.ofNullable(companyAuth.getPatentDesc()).ifPresent(catentDesc -> certification.put("suitableFor", queryDicItem(SUITABLE_FOR_DICT_KEY, catentDesc)));
			
			Optional.ofNullable(companyAuth.getCertificateCreateTime()).ifPresent(createTime -> certification.put("issueDate", DateFormatUtils.format(createTime, DATE_PATTERN)));
			
			Optional.ofNullable(companyAuth.getEndTime()).ifPresent(endTime -> certification.put("effectiveDate", DateFormatUtils.format(endTime, DATE_PATTERN)));
			
			return certification;
		}).collect(Collectors.toList())).orElse(null);
	}

	/**
	 * Maps enabled patents the same way as certifications. Unlike certifications, suitableFor here
	 * is the raw patentDesc with no dictionary lookup.
	 */
	private List<Map<String, String>> queryPatentInfoList(Company supplier) {
		CompanyPatentsExample example = new CompanyPatentsExample();
		example.createCriteria().andSupCompanyIdEqualTo(supplier.getId()).andIsEnableEqualTo(Constant.YES_INT);
		return Optional.ofNullable(companyPatentsService.queryAllObjByExample(example)).map(list -> list.stream().filter(Objects::nonNull).map(patent -> {
			Map<String, String> patentInfo = new HashMap<String, String>();
			
			patentInfo.put("patentName", patent.getPatentName());
			patentInfo.put("awardedAgency", patent.getPatentOrganization());
			patentInfo.put("suitableFor", patent.getPatentDesc());
			Optional.ofNullable(patent.getEndTime()).ifPresent(endTime -> patentInfo.put("effectiveDate", DateFormatUtils.format(endTime, DATE_PATTERN)));
			
			return patentInfo;
		}).collect(Collectors.toList())).orElse(null);
	}

	/**
	 * Works in two steps: it takes the supplier's category links to a list of ids, then returns
	 * the names of the enabled categories among those ids. For example, links to three ids where
	 * one category is disabled give two names.
	 */
	private List<String> queryPurchaseTypeList(Company supplier) {
		CompanyMaterialCategoryExample example = new CompanyMaterialCategoryExample();
		example.createCriteria().andCompanyIdEqualTo(supplier.getId());
		return Optional.ofNullable(companyMaterialCategoryService.queryAllObjByExample(example)).filter(CollectionUtils::isNotEmpty)
				.map(categoryList -> categoryList.stream().filter(Objects::nonNull).map(CompanyMaterialCategory::getMaterialCategoryId).collect(Collectors.toList()))
				.map(categoryIdList -> {
					MaterialCategoryExample e = new MaterialCategoryExample();
					e.createCriteria().andIdIn(categoryIdList).andIsEnableEqualTo(Constant.YES_INT);
					return Optional.ofNullable(materialCategoryService.queryAllObjByExample(e)).map(list -> list.stream().filter(Objects::nonNull)
							.map(MaterialCategory::getCategoryName).collect(Collectors.toList())).orElse(null);
				}).orElse(null);
	}

	/**
	 * Falls back to itemCode when the item is missing, when its name is null or when the lookup
	 * throws, so a dictionary problem never fails the reply. For example, code "A1" with no entry
	 * returns "A1".
	 */
	private String queryDicItem(String groupCode, String itemCode) {
		try {
			DicGroupItem dicGroupItem = dicGroupItemService.queryItems(groupCode, itemCode);
			if(dicGroupItem == null) {
				return itemCode;
			}
			return Objects.toString(dicGroupItem.getName(), itemCode);
		} catch(Exception e) {
			return itemCode;
		}
	}
}
