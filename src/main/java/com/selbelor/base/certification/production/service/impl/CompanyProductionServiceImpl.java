/*
 * Stores a supplier's production rows per project through CompanyProductionMapper and keeps the
 * companyProduction cache in step with writes. Every write method evicts all entries of that
 * cache, while the three read methods are cached under keys built by redisKeyGenerator, so a read
 * after any write goes back to the mapper. batchInsert replaces a supplier's rows for one project
 * as a unit inside a transaction. deleteObjByIds disables rows by setting isEnable instead of
 * removing them. The remaining methods add at most a guard or a timestamp before calling the
 * mapper.
 */
package com.selbelor.base.certification.production.service.impl;

import com.selbelor.base.certification.production.dao.CompanyProductionMapper;
import com.selbelor.base.certification.production.entity.CompanyProduction;
import com.selbelor.base.certification.production.entity.CompanyProductionExample;
import com.selbelor.base.certification.production.service.CompanyProductionService;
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

@Service("defaultCompanyProductionService")
public class CompanyProductionServiceImpl implements CompanyProductionService {

    @Resource
    protected CompanyProductionMapper companyProductionMapper;

    /**
     * The delete and the inserts run in one Spring transaction, so a runtime exception from any
     * insert also rolls back the delete and the old rows stay. The return value sums up
     * completion. For example, three rows with finish flags Constant.YES_INT, Constant.YES_INT and
     * Constant.NO_INT give 0, because the collected flags contain Constant.NO_INT. An empty list
     * deletes the old rows, inserts nothing and also gives 0.
     */
    @Override
    @CacheEvict(value = "companyProduction", allEntries = true)
    @Transactional
    public Integer batchInsert(String projectId, Company company, List<CompanyProduction> companyProductionList) {
        // the rows saved before are deleted and the given list is saved in their place
        CompanyProductionExample example = new CompanyProductionExample();
        // Matches on both project and supplier, so rows of other suppliers in the same project are
        // left alone.
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId());
        companyProductionMapper.deleteByExample(example);
        List<Integer> finishFlags = new ArrayList<>();
        for (CompanyProduction record : companyProductionList) {
            // Clearing the id keeps a caller-supplied id from being written, since the selective
            // insert leaves null fields out.
            record.setId(null);
            record.setProjectId(projectId);
            record.setSupCompanyId(company.getId());
            // Every inserted row is forced to enabled and gets fresh create and update times,
            // whatever the caller set. The two Date objects are made separately and can differ by
            // a millisecond.
            record.setIsEnable(Constant.YES_INT);
            record.setCreateTime(new Date());
            record.setUpdateTime(new Date());
            companyProductionMapper.insertSelective(record);
            // The flag is read after the insert, from the same object that was passed to the
            // mapper.
            finishFlags.add(record.getFinishFlag());
        }
        return companyProductionList.isEmpty() || finishFlags.contains(Constant.NO_INT) ? 0 : 1;
    }

    /**
     * Soft delete: the listed rows get isEnable set to Constant.NO_INT and stay in the table. The
     * ids are also limited to this project and supplier, so an id belonging to another supplier
     * matches nothing and is skipped without error.
     */
    @Override
    @CacheEvict(value = "companyProduction", allEntries = true)
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        Assert.isNotEmpty(ids, "操作失败，数据不能为空");
        CompanyProductionExample example = new CompanyProductionExample();
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIdIn(ids);
        // Only isEnable is set on this template, so the selective update changes no other column
        // of the matched rows.
        CompanyProduction disabled = new CompanyProduction();
        disabled.setIsEnable(Constant.NO_INT);
        companyProductionMapper.updateByExampleSelective(disabled, example);
    }

    @Override
    @CacheEvict(value = "companyProduction", allEntries = true)
    public void addObj(CompanyProduction t) {
        companyProductionMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyProduction", allEntries = true)
    public void deleteObjById(String id) {
        companyProductionMapper.deleteByPrimaryKey(id);
    }

    /**
     * Requires a non-blank id. The update time is stamped here, so the caller's value for it is
     * overwritten before the selective update.
     */
    @Override
    @CacheEvict(value = "companyProduction", allEntries = true)
    public void modifyObj(CompanyProduction t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        t.setUpdateTime(new Date());
        companyProductionMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyProduction", keyGenerator = "redisKeyGenerator")
    public CompanyProduction queryObjById(String id) {
        return companyProductionMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyProduction", keyGenerator = "redisKeyGenerator")
    public List<CompanyProduction> queryAllObjByExample(CompanyProductionExample example) {
        return companyProductionMapper.selectByExample(example);
    }

    /**
     * The example must already carry a PageView. The mapper's page result is stored into that same
     * object, which is then returned and cached.
     */
    @Override
    @Cacheable(value = "companyProduction", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyProduction> queryObjByPage(CompanyProductionExample example) {
        PageView<CompanyProduction> pageView = example.getPageView();
        pageView.setQueryResult(companyProductionMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * An example with no criteria groups is stopped here before it reaches the mapper, so it
     * cannot turn into a delete with no filter.
     */
    @Override
    @CacheEvict(value = "companyProduction", allEntries = true)
    public void deleteByExample(CompanyProductionExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyProductionMapper.deleteByExample(example);
    }
}
