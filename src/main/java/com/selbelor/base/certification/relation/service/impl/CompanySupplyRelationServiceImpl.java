/*
 * Stores and reads company supply relations through the injected mapper. batchInsert and
 * deleteObjByIds use the isEnable flag as a soft-delete marker, while deleteObjById removes the
 * row. Every writing method evicts the whole "companySupplyRelation" cache, and the three query
 * methods are cached in it, so a cached read lasts until a write through this service evicts it.
 * batchInsert is the one transactional method: it disables the supplier's enabled rows for the
 * project, then inserts the new list.
 */
package com.selbelor.base.certification.relation.service.impl;

import com.selbelor.base.certification.relation.dao.CompanySupplyRelationMapper;
import com.selbelor.base.certification.relation.entity.CompanySupplyRelation;
import com.selbelor.base.certification.relation.entity.CompanySupplyRelationExample;
import com.selbelor.base.certification.relation.service.CompanySupplyRelationService;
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

@Service("defaultCompanySupplyRelationService")
public class CompanySupplyRelationServiceImpl implements CompanySupplyRelationService {

    @Resource
    protected CompanySupplyRelationMapper companySupplyRelationMapper;

    @Override
    @CacheEvict(value = "companySupplyRelation", allEntries = true)
    @Transactional
    public Integer batchInsert(String projectId, Company company, List<CompanySupplyRelation> companySupplyRelationList) {
        // the rows saved before are disabled and the given list is saved in their place
        CompanySupplyRelationExample example = new CompanySupplyRelationExample();
        // Matches rows of this project and this supplier that are still enabled. A null company
        // fails here, before any write.
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        // The record carries only isEnable, so nothing else is set on the matched rows.
        CompanySupplyRelation disabled = new CompanySupplyRelation();
        disabled.setIsEnable(Constant.NO_INT);
        companySupplyRelationMapper.updateByExampleSelective(disabled, example);
        List<Integer> finishFlags = new ArrayList<>();
        // A null list fails here, after the disable update. The RuntimeException rolls that update
        // back, and no eviction happens because Spring evicts only after a normal return.
        for (CompanySupplyRelation record : companySupplyRelationList) {
            // The caller's objects are changed in place; any id, project, supplier, enable value
            // or times they carried are replaced.
            record.setId(null);
            record.setProjectId(projectId);
            record.setSupCompanyId(company.getId());
            record.setIsEnable(Constant.YES_INT);
            record.setCreateTime(new Date());
            record.setUpdateTime(new Date());
            companySupplyRelationMapper.insertSelective(record);
            finishFlags.add(record.getFinishFlag());
        }
        // Flags [YES_INT, NO_INT] give 0, and [YES_INT, YES_INT] give 1. An empty list gives 0,
        // although the old rows were still disabled.
        return companySupplyRelationList.isEmpty() || finishFlags.contains(Constant.NO_INT) ? 0 : 1;
    }

    @Override
    @CacheEvict(value = "companySupplyRelation", allEntries = true)
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        // An empty id list is stopped before an IN condition with no values is built.
        Assert.isNotEmpty(ids, "操作失败，数据不能为空");
        CompanySupplyRelationExample example = new CompanySupplyRelationExample();
        // Ids that belong to another project or supplier don't match and stay enabled.
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIdIn(ids);
        CompanySupplyRelation disabled = new CompanySupplyRelation();
        disabled.setIsEnable(Constant.NO_INT);
        companySupplyRelationMapper.updateByExampleSelective(disabled, example);
    }

    @Override
    @CacheEvict(value = "companySupplyRelation", allEntries = true)
    public void addObj(CompanySupplyRelation t) {
        companySupplyRelationMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companySupplyRelation", allEntries = true)
    public void deleteObjById(String id) {
        // Unlike deleteObjByIds, this removes the row rather than disabling it.
        companySupplyRelationMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companySupplyRelation", allEntries = true)
    public void modifyObj(CompanySupplyRelation t) {
        // The id must be non-blank; updateTime is always overwritten with the current time.
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        t.setUpdateTime(new Date());
        companySupplyRelationMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companySupplyRelation", keyGenerator = "redisKeyGenerator")
    public CompanySupplyRelation queryObjById(String id) {
        return companySupplyRelationMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companySupplyRelation", keyGenerator = "redisKeyGenerator")
    public List<CompanySupplyRelation> queryAllObjByExample(CompanySupplyRelationExample example) {
        return companySupplyRelationMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companySupplyRelation", keyGenerator = "redisKeyGenerator")
    public PageView<CompanySupplyRelation> queryObjByPage(CompanySupplyRelationExample example) {
        // The example must carry a PageView, or setQueryResult throws. The result is written into
        // that same object and returned.
        PageView<CompanySupplyRelation> pageView = example.getPageView();
        pageView.setQueryResult(companySupplyRelationMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "companySupplyRelation", allEntries = true)
    public void deleteByExample(CompanySupplyRelationExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // The check is on the list of groups, so an example whose single group has no conditions
        // still passes.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companySupplyRelationMapper.deleteByExample(example);
    }
}
