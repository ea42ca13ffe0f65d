/*
 * Stores annual audit plans and their qualification items, and looks up the current purchaser's
 * partner suppliers together with each supplier's access process. Plan rows go through
 * annualAuditMapper and items go through qualificationItemService. Items are linked to a plan by
 * the plan id in QUALIFICATION_REVIEW_ID. The three multi-step writes each run in one transaction.
 * Every write method evicts the whole annualAudit cache, while the three query methods read
 * through that cache, so a cached result lasts until the next write through this class.
 */
package com.selbelor.base.certification.qualification.service.impl;

import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.vo.CompanyProcessVO;
import com.selbelor.base.certification.qualification.dao.AnnualAuditMapper;
import com.selbelor.base.certification.qualification.entity.AnnualAudit;
import com.selbelor.base.certification.qualification.entity.AnnualAuditExample;
import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;
import com.selbelor.base.certification.qualification.service.AnnualAuditService;
import com.selbelor.base.certification.qualification.service.QualificationItemService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.service.CompanyPartnerService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name defaultAnnualAuditService, which callers can use to pick this
 * implementation.
 */
@Service("defaultAnnualAuditService")
public class AnnualAuditServiceImpl implements AnnualAuditService {

	@Resource
	protected AnnualAuditMapper annualAuditMapper;
	@Resource
	protected QualificationItemService qualificationItemService;
	@Resource
	protected CompanyService companyService;
	@Resource
	protected CompanyPartnerService companyPartnerService;
	@Resource
	protected ProcessService processService;

	@Override
	@Transactional
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void addAllAudit(AnnualAudit annualAudit) {
		// Marks the plan enabled and stamps its creation time before the insert; addObj inserts
		// without setting either value.
		annualAudit.setIsEnable(Constant.YES_INT);
		annualAudit.setCreateTime(new Date());
		annualAuditMapper.insertSelective(annualAudit);
		// Runs after the insert because each item takes annualAudit.getId() as its review id, so
		// the id has to be on the object by then.
		addItems(annualAudit);
	}

	@Override
	@Transactional
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void updateAnnualAudit(AnnualAudit annualAudit) {
		QualificationItemExample example = new QualificationItemExample();
		// Removes every item of this plan and then adds the given ones; the plan row itself is not
		// updated here. A null plan id throws from addCriterion before anything is deleted.
		example.createCriteria().andQualificationReviewIdEqualTo(annualAudit.getId());
		qualificationItemService.deleteByExample(example);
		addItems(annualAudit);
	}

	private void addItems(AnnualAudit annualAudit) {
		// A null list adds nothing, so after the delete in updateAnnualAudit the plan is left with
		// no items.
		if (annualAudit.getQualificationItemList() == null) {
			return;
		}
		for (QualificationItem item : annualAudit.getQualificationItemList()) {
			// Drops any id the item carried in, then ties the item to this plan with its own
			// enabled flag and creation time.
			item.setId(null);
			item.setQualificationReviewId(annualAudit.getId());
			item.setIsEnable(Constant.YES_INT);
			item.setCreateTime(new Date());
			qualificationItemService.addObj(item);
		}
	}

	@Override
	@Transactional
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void deleteObjByIds(List<String> ids) {
		// Deletes the plan rows and their items in one transaction. Under Spring's default
		// rollback rule, a RuntimeException from the item delete undoes the plan delete.
		AnnualAuditExample example = new AnnualAuditExample();
		example.createCriteria().andIdIn(ids);
		annualAuditMapper.deleteByExample(example);
		QualificationItemExample itemExample = new QualificationItemExample();
		itemExample.createCriteria().andQualificationReviewIdIn(ids);
		qualificationItemService.deleteByExample(itemExample);
	}

	@Override
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void updateByExampleSelective(AnnualAudit annualAudit, AnnualAuditExample example) {
		annualAuditMapper.updateByExampleSelective(annualAudit, example);
	}

	@Override
	public PageView<CompanyProcessVO> findCompanyBy(String partnerRoleCode, int pageNo, int pageSize,
			List<String> supplierIds, Map<String, Object> queryMap) {
		List<String> partnerIds = partnerIds(partnerRoleCode);
		// A null queryMap throws here. Type "query" keeps partners inside supplierIds; any other
		// type, or no type, keeps those outside it. With partners [A, B, C] and supplierIds [B],
		// "query" gives [B] and anything else gives [A, C].
		boolean among = "query".equals(queryMap.get("type"));
		List<String> ids = partnerIds.stream().filter(id -> supplierIds.contains(id) == among).collect(Collectors.toList());
		PageView<CompanyProcessVO> pageView = new PageView<>(pageNo, pageSize);
		// With no ids left, the company query is skipped and an empty page is returned; the row
		// count is not set on this path.
		if (ids.isEmpty()) {
			pageView.setQueryResult(Collections.emptyList());
			return pageView;
		}
		CompanyExample example = new CompanyExample();
		// A separate PageView<Company> is needed because the company query pages Company rows
		// while the result is a PageView<CompanyProcessVO>. Its count and rows are copied over
		// below.
		example.setPageView(new PageView<>(pageNo, pageSize));
		example.createCriteria().andIdIn(ids);
		PageView<Company> page = companyService.queryObjByPage(example);
		pageView.setRowCount(page.getRowCount());
		pageView.setQueryResult(withProcess(page.getQueryResult()));
		return pageView;
	}

	@Override
	public List<CompanyProcessVO> findCompanyBy(String partnerRoleCode, int pageNo, int pageSize, List<String> supplierIds) {
		// Keeps only partners listed in supplierIds and returns every matching company in one list
		// rather than a page.
		List<String> ids = partnerIds(partnerRoleCode).stream().filter(supplierIds::contains).collect(Collectors.toList());
		if (ids.isEmpty()) {
			return new ArrayList<>();
		}
		CompanyExample example = new CompanyExample();
		example.createCriteria().andIdIn(ids);
		return withProcess(companyService.queryAllObjByExample(example));
	}

	/**
	 * Ids of the current purchaser's suppliers in the partner role.
	 */
	private List<String> partnerIds(String partnerRoleCode) {
		CompanyPartnerExample example = new CompanyPartnerExample();
		// The purchaser is whatever CompanyUtils.currentCompanyId() returns at call time, so the
		// same role code can give different partners for different callers.
		example.createCriteria().andCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andPartnerRoleCodeEqualTo(partnerRoleCode);
		return companyPartnerService.queryAllObjByExample(example).stream().map(CompanyPartner::getPartnerCompanyId)
				.collect(Collectors.toList());
	}

	private List<CompanyProcessVO> withProcess(List<Company> companies) {
		return companies.stream().map(company -> {
			CompanyProcessVO vo = new CompanyProcessVO();
			// Copies same-named properties from the company onto the VO, then makes one process
			// lookup per company, so a page of n companies costs n extra lookups.
			BeanUtils.copyProperties(company, vo);
			vo.setProcess(processService.queryObjByCompanyId(company.getId()));
			return vo;
		}).collect(Collectors.toList());
	}

	@Override
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void addObj(AnnualAudit t) {
		annualAuditMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void deleteObjById(String id) {
		annualAuditMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "annualAudit", allEntries = true)
	public void modifyObj(AnnualAudit t) {
		// Stops with an error before any write when the id is blank, then stamps updateTime.
		Assert.isNotBlank(t.getId(), "id 为空，无法更新");
		t.setUpdateTime(new Date());
		annualAuditMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "annualAudit", keyGenerator = "redisKeyGenerator")
	public AnnualAudit queryObjById(String id) {
		return annualAuditMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "annualAudit", keyGenerator = "redisKeyGenerator")
	public List<AnnualAudit> queryAllObjByExample(AnnualAuditExample example) {
		return annualAuditMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "annualAudit", keyGenerator = "redisKeyGenerator")
	public PageView<AnnualAudit> queryObjByPage(AnnualAuditExample example) {
		// The example must carry a PageView, or this throws. That same object is filled with rows
		// and returned, and no row count is set here.
		PageView<AnnualAudit> pageView = example.getPageView();
		pageView.setQueryResult(annualAuditMapper.selectByExampleByPage(example));
		return pageView;
	}
}
