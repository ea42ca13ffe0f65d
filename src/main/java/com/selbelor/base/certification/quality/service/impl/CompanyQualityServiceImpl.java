/*
 * Implements the quality record service over CompanyQualityMapper. Every write evicts the whole
 * companyQuality cache, and every read is cached under keys from redisKeyGenerator, so a read
 * after any write through this class goes back to the mapper. batchInsert replaces one supplier's
 * records within one project in a single transaction and reports whether every submitted item is
 * finished.
 */
package com.selbelor.base.certification.quality.service.impl;

import com.selbelor.base.certification.quality.dao.CompanyQualityMapper;
import com.selbelor.base.certification.quality.entity.CompanyQuality;
import com.selbelor.base.certification.quality.entity.CompanyQualityExample;
import com.selbelor.base.certification.quality.service.CompanyQualityService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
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

@Service("defaultCompanyQualityService")
public class CompanyQualityServiceImpl implements CompanyQualityService {

    @Resource
    protected CompanyQualityMapper companyQualityMapper;

    @Override
    @CacheEvict(value = "companyQuality", allEntries = true)
    public void addObj(CompanyQuality t) {
        companyQualityMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "companyQuality", allEntries = true)
    public void addAll(List<CompanyQuality> list) {
        // A null or empty list is a no-op, so insertBatch never receives an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids get a generated UUID; ids the caller already set are kept and
            // inserted as given.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        companyQualityMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "companyQuality", allEntries = true)
    public void deleteObjById(String id) {
        companyQualityMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyQuality", allEntries = true)
    public void deleteByExample(CompanyQualityExample example) {
        // Both checks throw before the mapper runs, because an example without any or-criteria
        // would match every row.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyQualityMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyQuality", allEntries = true)
    public void modifyObj(CompanyQuality t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        companyQualityMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyQuality", keyGenerator = "redisKeyGenerator")
    public CompanyQuality queryObjById(String id) {
        return companyQualityMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyQuality", keyGenerator = "redisKeyGenerator")
    public List<CompanyQuality> queryAllObjByExample(CompanyQualityExample example) {
        return companyQualityMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyQuality", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyQuality> queryObjByPage(CompanyQualityExample example) {
        // The example must already carry a PageView; that same object is filled with the page
        // rows, returned and cached.
        PageView<CompanyQuality> pageView = example.getPageView();
        pageView.setQueryResult(companyQualityMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companyQuality", allEntries = true)
    @Transactional
    public Integer batchInsert(String projectID, Company currentCompany, List<CompanyQuality> companyQualityList) {
        CompanyQualityExample example = new CompanyQualityExample();
        // Deletes every existing record for this project and supplier first. currentCompany must
        // be non-null, since its id is read here and again for each item.
        example.createCriteria().andProjectIdEqualTo(projectID)
                .andSupCompanyIdEqualTo(currentCompany.getId());
        companyQualityMapper.deleteByExample(example);
        List<Integer> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(companyQualityList)) {
            for (CompanyQuality companyQuality : companyQualityList) {
                // Clearing the id makes each item a new row even if the client sent ids of the
                // records just deleted; project and supplier are forced to the caller's values.
                companyQuality.setId(null);
                companyQuality.setProjectId(projectID);
                companyQuality.setSupCompanyId(currentCompany.getId());
                companyQuality.setUpdateTime(new Date());
                // updateTime is always set to now, while a createTime sent by the client is kept.
                if (companyQuality.getCreateTime() == null) {
                    companyQuality.setCreateTime(new Date());
                }
                Integer finishFlag = companyQuality.getFinishFlag();
                companyQuality.setFinishFlag(finishFlag);
                companyQualityMapper.insertSelective(companyQuality);
                // Flags [X, NO_INT] give 0, and any non-empty list without NO_INT gives 1. A null
                // flag never equals NO_INT, so it counts as finished. An empty list still deletes
                // all rows and returns 0.
                list.add(finishFlag);
            }
        }

        //列表非空且没有未完成项时返回1，否则返回0
        return !list.contains(Constant.NO_INT) && !(CollectionUtils.isEmpty(companyQualityList)) ? 1 : 0;
    }
}
