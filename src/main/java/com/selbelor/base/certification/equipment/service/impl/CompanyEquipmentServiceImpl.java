/*
 * Service for CompanyEquipment rows backed by CompanyEquipmentMapper. Batch saves and id-based
 * removal switch isEnable off instead of deleting rows, while deleteObjById and deleteByExample
 * remove them. Reads are cached in companyEquipment under keys from the redisKeyGenerator bean.
 * Every write method here evicts all entries of that cache, so later reads go back to the mapper.
 */
package com.selbelor.base.certification.equipment.service.impl;

import com.selbelor.base.certification.equipment.dao.CompanyEquipmentMapper;
import com.selbelor.base.certification.equipment.entity.CompanyEquipment;
import com.selbelor.base.certification.equipment.entity.CompanyEquipmentExample;
import com.selbelor.base.certification.equipment.service.CompanyEquipmentService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyEquipmentService")
public class CompanyEquipmentServiceImpl implements CompanyEquipmentService {

    @Resource
    protected CompanyEquipmentMapper companyEquipmentMapper;

    /**
     * Runs in one Spring transaction, so the disable step and the inserts commit together; a
     * RuntimeException from any insert also rolls back the disable.
     */
    @Override
    @CacheEvict(value = "companyEquipment", allEntries = true)
    @Transactional
    public Integer batchInsert(String projectId, Company company, List<CompanyEquipment> companyEquipmentList) {
        // the rows saved before are disabled and the given list is saved in their place
        CompanyEquipmentExample example = new CompanyEquipmentExample();
        // Matches only the currently enabled rows of this project and supplier; a null projectId
        // or company id makes addCriterion throw before any update runs.
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        CompanyEquipment disabled = new CompanyEquipment();
        disabled.setIsEnable(Constant.NO_INT);
        // Disabling must come before inserting: run afterwards, this same example would also match
        // the rows just inserted and disable them.
        companyEquipmentMapper.updateByExampleSelective(disabled, example);
        List<Integer> finishFlags = new ArrayList<>();
        for (CompanyEquipment record : companyEquipmentList) {
            // The caller's records are changed in place; clearing id keeps any id from the
            // incoming list out of the insert.
            record.setId(null);
            record.setProjectId(projectId);
            record.setSupCompanyId(company.getId());
            record.setIsEnable(Constant.YES_INT);
            record.setCreateTime(new Date());
            record.setUpdateTime(new Date());
            companyEquipmentMapper.insertSelective(record);
            finishFlags.add(record.getFinishFlag());
        }
        // An empty list returns 0 even though the disable step has already run; otherwise 0 means
        // at least one record's finishFlag equals Constant.NO_INT under equals, and 1 means none
        // does.
        return companyEquipmentList.isEmpty() || finishFlags.contains(Constant.NO_INT) ? 0 : 1;
    }

    @Override
    @CacheEvict(value = "companyEquipment", allEntries = true)
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        // Checked through Assert before the example is built; andIdIn would in any case throw on a
        // null list.
        Assert.isNotEmpty(ids, "操作失败，数据不能为空");
        CompanyEquipmentExample example = new CompanyEquipmentExample();
        // The project and supplier filters keep ids that belong to other projects or suppliers
        // from being disabled.
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIdIn(ids);
        CompanyEquipment disabled = new CompanyEquipment();
        disabled.setIsEnable(Constant.NO_INT);
        companyEquipmentMapper.updateByExampleSelective(disabled, example);
    }

    @Override
    @CacheEvict(value = "companyEquipment", allEntries = true)
    public void addObj(CompanyEquipment t) {
        companyEquipmentMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyEquipment", allEntries = true)
    public void deleteObjById(String id) {
        // Removes the row outright, unlike deleteObjByIds, which only disables rows.
        companyEquipmentMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyEquipment", allEntries = true)
    public void modifyObj(CompanyEquipment t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        // Stamps updateTime on the caller's object before the update, replacing any value it
        // carried.
        t.setUpdateTime(new Date());
        companyEquipmentMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyEquipment", keyGenerator = "redisKeyGenerator")
    public CompanyEquipment queryObjById(String id) {
        return companyEquipmentMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyEquipment", keyGenerator = "redisKeyGenerator")
    public List<CompanyEquipment> queryAllObjByExample(CompanyEquipmentExample example) {
        return companyEquipmentMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyEquipment", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyEquipment> queryObjByPage(CompanyEquipmentExample example) {
        // Requires setPageView on the example first: with none set, getPageView returns null and
        // the next line throws NullPointerException. The same PageView is filled and returned.
        PageView<CompanyEquipment> pageView = example.getPageView();
        pageView.setQueryResult(companyEquipmentMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companyEquipment", allEntries = true)
    public void deleteByExample(CompanyEquipmentExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requires at least one Criteria in the example's list, for example one added by
        // createCriteria().
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyEquipmentMapper.deleteByExample(example);
    }
}
