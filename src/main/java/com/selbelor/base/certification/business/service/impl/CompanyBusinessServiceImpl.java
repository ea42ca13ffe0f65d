/*
 * Implements the CompanyBusiness service on top of CompanyBusinessMapper with Spring caching.
 * Reads are cached in the companyBusiness cache under keys from redisKeyGenerator, and every write
 * method evicts all entries of that cache so later reads go back to the mapper. batchInsert
 * replaces one company's records for one project inside a transaction and turns the submitted
 * finish flags into a single 0/1 completion result.
 */
package com.selbelor.base.certification.business.service.impl;

import com.selbelor.base.certification.business.dao.CompanyBusinessMapper;
import com.selbelor.base.certification.business.entity.CompanyBusiness;
import com.selbelor.base.certification.business.entity.CompanyBusinessExample;
import com.selbelor.base.certification.business.service.CompanyBusinessService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyBusinessService")
public class CompanyBusinessServiceImpl implements CompanyBusinessService {

    @Resource
    protected CompanyBusinessMapper companyBusinessMapper;

    @CacheEvict(value = "companyBusiness", allEntries = true)
    @Override
    public void addObj(CompanyBusiness t) {
        companyBusinessMapper.insertSelective(t);
    }

    /**
     * Runs in one transaction. An empty or null list returns before the mapper is touched, and
     * records without an id get a generated UUID, so each row reaches the batch insert with a key.
     */
    @Transactional
    @CacheEvict(value = "companyBusiness", allEntries = true)
    @Override
    public void addAll(List<CompanyBusiness> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        this.companyBusinessMapper.insertBatch(list);
    }

    @CacheEvict(value = "companyBusiness", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        companyBusinessMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "companyBusiness", allEntries = true)
    @Override
    public void deleteByExample(CompanyBusinessExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requires at least one criteria group, so a delete can't run without a WHERE condition
        // and clear the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyBusinessMapper.deleteByExample(example);
    }

    @CacheEvict(value = "companyBusiness", allEntries = true)
    @Override
    public void modifyObj(CompanyBusiness t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        companyBusinessMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = "companyBusiness", keyGenerator = "redisKeyGenerator")
    @Override
    public CompanyBusiness queryObjById(String id) {
        return companyBusinessMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "companyBusiness", keyGenerator = "redisKeyGenerator")
    @Override
    public List<CompanyBusiness> queryAllObjByExample(CompanyBusinessExample example) {
        return companyBusinessMapper.selectByExample(example);
    }

    @Cacheable(value = "companyBusiness", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<CompanyBusiness> queryObjByPage(CompanyBusinessExample example) {
        // The caller must attach a PageView to the example beforehand; that same object is filled
        // with the query result and returned.
        PageView<CompanyBusiness> pageView = example.getPageView();
        pageView.setQueryResult(companyBusinessMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Transactional
    @CacheEvict(value = "companyBusiness", allEntries = true)
    @Override
    public Integer batchInsert(String projectId, Company company, List<CompanyBusiness> companyBusinessList) {
        if (CollectionUtils.isEmpty(companyBusinessList)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        // The delete and the reinserts share one transaction, so a runtime failure during any
        // insert also rolls back the removal of the old records for this project and company.
        CompanyBusinessExample BusinessExample = new CompanyBusinessExample();
        BusinessExample.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId());
        List<Integer> list = new ArrayList<>();
        //删除该项目下该公司的企业业务基本情况
        companyBusinessMapper.deleteByExample(BusinessExample);
        for (CompanyBusiness companyBusiness : companyBusinessList) {
            // Client ids are discarded, and project, company, enabled state and update time are
            // overwritten, so the submitted rows land under the given project and company; an
            // existing create time is kept.
            companyBusiness.setId(null);
            companyBusiness.setProjectId(projectId);
            companyBusiness.setSupCompanyId(company.getId());
            companyBusiness.setIsEnable(Constant.YES_INT);
            companyBusiness.setUpdateTime(new Date());
            if (companyBusiness.getCreateTime() == null) {
                companyBusiness.setCreateTime(new Date());
            }
            Integer finishFlag = companyBusiness.getFinishFlag();
            companyBusiness.setFinishFlag(finishFlag);
            //重新插入企业业务基本情况
            companyBusinessMapper.insertSelective(companyBusiness);
            list.add(finishFlag);
        }
        // Any flag equal to NO_INT makes the result 0, otherwise it is 1. For example, flags
        // [YES_INT, NO_INT] give 0, while [YES_INT, YES_INT] or a single null flag give 1.
        if (list.contains(Constant.NO_INT)) {
            return 0;
        } else {
            return 1;
        }
    }
}
