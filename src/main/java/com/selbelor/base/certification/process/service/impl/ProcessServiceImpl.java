/*
 * Stores Process records through ProcessMapper behind the process cache region and ties admission
 * to supplier status through CompanyService. admit runs addObj and then updates the supplier's
 * status in one transaction, with both values taken from the process's accessProcess code. Lookups
 * and the paged company query with a count are cached by redisKeyGenerator, while write methods
 * evict the whole region.
 */
package com.selbelor.base.certification.process.service.impl;

import com.selbelor.base.certification.process.dao.ProcessMapper;
import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.entity.ProcessExample;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.AccessProcessEnum;
import com.selbelor.base.certification.process.util.AuthenticationEnum;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.web.interceptor.ProjectInitInterceptor;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultProcessService")
public class ProcessServiceImpl implements ProcessService {

	private Logger log = LoggerFactory.getLogger(ProjectInitInterceptor.class);
	@Resource
	protected ProcessMapper processMapper;
	
	@Resource
	protected CompanyService companyService;
	
	@Resource
	private CompanyPartnerMapper companyPartnerMapper;
	
	/**
	 * Requires a processId. isSend becomes CERTIFICATION_SUCCESS when accessProcess equals the
	 * NOT_REVIEW code, and UNCERTIFIED for any other value, null included. The process is then
	 * enabled and time-stamped, any process found for the same company is deleted, and the new one
	 * is inserted.
	 */
	@CacheEvict(value = "process", allEntries = true)
	@Transactional
	@Override
	public void addObj(Process process) {
		Assert.isNotBlank(process.getProcessId(), "准入流程ID不能为空");
		Integer isSendCode = AccessProcessEnum.NOT_REVIEW.getCode().equals(process.getAccessProcess()) ? AuthenticationEnum.CERTIFICATION_SUCCESS.getCode() : AuthenticationEnum.UNCERTIFIED.getCode();
		process.setIsSend(isSendCode);
		process.setIsEnable(Constant.YES_INT);
		process.setCreateTime(new Date());
		process.setUpdateTime(new Date());
		// queryObjByCompanyId returns only the first match, so at most one earlier row is removed.
		// It also asserts a non-blank companyId, so a process without a company fails here. The
		// call goes through this rather than the Spring proxy, so its cache is bypassed.
		Optional.ofNullable(queryObjByCompanyId(process.getCompanyId())).map(Process::getId).ifPresent(this::deleteObjById);
		processMapper.insertSelective(process);
	}

	@CacheEvict(value = "process", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		processMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "process", allEntries = true)
	@Override
	public void modifyObj(Process process) {
		if (StringUtils.isBlank(process.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		processMapper.updateByPrimaryKeySelective(process);
	}
	
	@CacheEvict(value = "process", allEntries = true)
	@Override
	public void updateById(Process process) {
		if (StringUtils.isBlank(process.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// Unlike modifyObj, this calls updateByPrimaryKey instead of the selective update.
		processMapper.updateByPrimaryKey(process);
	}


	@Cacheable(value="process", keyGenerator="redisKeyGenerator")
	@Override
	public Process queryObjById(String id) {
		return processMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value="process", keyGenerator="redisKeyGenerator")
	@Override
	public List<Process> queryAllObjByExample(ProcessExample example) {
		return processMapper.selectByExample(example);
	}

	@Cacheable(value="process", keyGenerator="redisKeyGenerator")
	@Override
	public PageView<Process> queryObjByPage(ProcessExample example) {
		PageView<Process> pageView = example.getPageView();
		pageView.setQueryResult(processMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Cacheable(value="process", keyGenerator="redisKeyGenerator")
	@Override
	public Process queryObjByCompanyId(String companyId) {
		// A blank id is rejected. When a company has several rows the first returned is used, and
		// when it has none the method returns null.
		Assert.isNotBlank(companyId, "供应商的ID不能为空");
		ProcessExample example = new ProcessExample();
		example.createCriteria().andCompanyIdEqualTo(companyId);
		List<Process> list = processMapper.selectByExample(example);
		return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
	}

	/**
	 * Runs the page query and a separate count with the same filters and sets both on the
	 * example's page view. roleEnum is passed to the mapper as partnerRoleCode.
	 */
	@Cacheable(value="process", keyGenerator="redisKeyGenerator")
	@Override
	public PageView<Company> queryAllCompnayByPage(CompanyExample example, String purCompanyId, String roleEnum, Map<String,Object> queryMap) {
		List<Company> list = processMapper.selectCompanyAndProcessInfoByPage(example, purCompanyId, roleEnum,queryMap);
		int count = processMapper.selectCompanyAndProcessInfoCount(purCompanyId, roleEnum,queryMap);
		PageView<Company> pageView = example.getPageView();
		pageView.setQueryResult(list);
		pageView.setRowCount(count);
		log.info(purCompanyId, list.toString());
		System.out.println(count);
		return pageView;
	}

	/**
	 * This method is not cached, and unlike queryAllCompnayByPage it sets no row count.
	 */
	@Override
	public PageView<Company> queryCompanyByPage(CompanyExample companyExample, ProcessExample processExample,
			String purCompanyId, String partnerRoleCode) {
		PageView<Company> pageView = companyExample.getPageView();
		pageView.setQueryResult(processMapper.queryCompanyByPage(companyExample,processExample,purCompanyId,partnerRoleCode));
		return pageView;
	}

	@CacheEvict(value = "process", allEntries = true)
	@Override
	public int countByExample(ProcessExample example) {
		return processMapper.countByExample(example);
	}
	
	@CacheEvict(value = "process", allEntries = true)
	@Override
	public void deleteByExample(ProcessExample example) {
		// A null example or an empty criteria list is refused, so this method cannot clear the
		// whole table.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		processMapper.deleteByExample(example);
	}

	@CacheEvict(value = "process", allEntries = true)
	@Transactional
	@Override
	public void addAll(List<Process> list) {
		// Inserts the records as given, without the defaults or the per-company replacement that
		// addObj applies.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> {
			this.processMapper.insertSelective(record);
		});
	}
	
	/**
	 * addObj runs first and applies its own isSend rule. The supplier is then loaded by the
	 * process's companyId and set to POTENIAL when accessProcess is NOT_REVIEW, in line with
	 * CERTIFICATION_SUCCESS, and to ADMITTING otherwise. Both steps share this transaction, so a
	 * failing status update rolls back the insert.
	 */
	@CacheEvict(value = "process", allEntries = true)
	@Transactional	
	@Override
	public void admit(Process process) {
		addObj(process);
		Company supCompany = companyService.queryObjById(process.getCompanyId());
		SupplierStatusEnum status = AccessProcessEnum.NOT_REVIEW.getCode().equals(process.getAccessProcess()) ?
				SupplierStatusEnum.POTENIAL : SupplierStatusEnum.ADMITTING;
		companyService.updateSupplierStatus(supCompany, status);
	}
	
}
