/*
 * Serves CompanyAuth records through CompanyAuthMapper behind a Spring cache named companyAuth.
 * Reads are cached, and every write evicts all entries, so no cached isFinish or list result
 * survives a change. Batch replacement and batch removal switch records off via isEnable within
 * one project and supplier company, while deleteObjById and deleteByExample delete rows.
 */
package com.selbelor.base.certification.auth.service.impl;

import com.selbelor.base.certification.auth.dao.CompanyAuthMapper;
import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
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

@Service("defaultCompanyAuthService")
public class CompanyAuthServiceImpl implements CompanyAuthService {

    @Resource
    protected CompanyAuthMapper companyAuthMapper;

    /**
     * Returns 1 when the company has enabled records in the project and none of them carries
     * finishFlag Constant.NO_INT, and 0 otherwise. project and company must be non-null, since
     * their ids are read directly.
     */
    @Override
    @Cacheable(value = "companyAuth", keyGenerator = "redisKeyGenerator")
    public Integer isFinish(Project project, Company company) {
        CompanyAuthExample example = new CompanyAuthExample();
        example.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        if (companyAuthMapper.countByExample(example) == 0) {
            return 0;
        }
        // clear empties oredCriteria so that createCriteria registers the new group. Without it,
        // the second count would reuse the first filter.
        example.clear();
        example.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT).andFinishFlagEqualTo(Constant.NO_INT);
        // Example: enabled flags YES_INT, YES_INT and NO_INT make this count 1 and the result 0;
        // with all three YES_INT, the count is 0 and the result 1.
        return companyAuthMapper.countByExample(example) > 0 ? 0 : 1;
    }

    /**
     * One transaction covers the disabling update and all inserts, so a runtime exception from any
     * insert also undoes the disabling.
     */
    @Override
    @CacheEvict(value = "companyAuth", allEntries = true)
    @Transactional
    public Integer batchInsert(String projectId, Company company, List<CompanyAuth> companyAuthList) {
        // the rows saved before are disabled and the given list is saved in their place
        CompanyAuthExample example = new CompanyAuthExample();
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        CompanyAuth disabled = new CompanyAuth();
        disabled.setIsEnable(Constant.NO_INT);
        companyAuthMapper.updateByExampleSelective(disabled, example);
        List<Integer> finishFlags = new ArrayList<>();
        // Each caller record is changed in place: any id is dropped, and its scope, enable flag
        // and both timestamps are overwritten.
        for (CompanyAuth record : companyAuthList) {
            record.setId(null);
            record.setProjectId(projectId);
            record.setSupCompanyId(company.getId());
            record.setIsEnable(Constant.YES_INT);
            record.setCreateTime(new Date());
            record.setUpdateTime(new Date());
            companyAuthMapper.insertSelective(record);
            finishFlags.add(record.getFinishFlag());
        }
        // An empty list returns 0 after the old records were already disabled. A null finishFlag
        // does not equal NO_INT, so the flags YES_INT and null give 1.
        return companyAuthList.isEmpty() || finishFlags.contains(Constant.NO_INT) ? 0 : 1;
    }

    /**
     * Only records of this project and company whose id is listed are switched off, so an id
     * belonging to another company matches nothing.
     */
    @Override
    @CacheEvict(value = "companyAuth", allEntries = true)
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        Assert.isNotEmpty(ids, "操作失败，数据不能为空");
        CompanyAuthExample example = new CompanyAuthExample();
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIdIn(ids);
        CompanyAuth disabled = new CompanyAuth();
        disabled.setIsEnable(Constant.NO_INT);
        companyAuthMapper.updateByExampleSelective(disabled, example);
    }

    @Override
    @CacheEvict(value = "companyAuth", allEntries = true)
    public void addObj(CompanyAuth t) {
        companyAuthMapper.insertSelective(t);
    }

    /**
     * Deletes the row outright, unlike deleteObjByIds, which only disables records.
     */
    @Override
    @CacheEvict(value = "companyAuth", allEntries = true)
    public void deleteObjById(String id) {
        companyAuthMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyAuth", allEntries = true)
    public void modifyObj(CompanyAuth t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        t.setUpdateTime(new Date());
        companyAuthMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyAuth", keyGenerator = "redisKeyGenerator")
    public CompanyAuth queryObjById(String id) {
        return companyAuthMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyAuth", keyGenerator = "redisKeyGenerator")
    public List<CompanyAuth> queryAllObjByExample(CompanyAuthExample example) {
        return companyAuthMapper.selectByExample(example);
    }

    /**
     * The example must already carry a PageView. The page rows are stored into that same object,
     * which is then returned and cached; a null PageView throws NullPointerException.
     */
    @Override
    @Cacheable(value = "companyAuth", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyAuth> queryObjByPage(CompanyAuthExample example) {
        PageView<CompanyAuth> pageView = example.getPageView();
        pageView.setQueryResult(companyAuthMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "companyAuth", keyGenerator = "redisKeyGenerator")
    public List<CompanyAuth> selectByExampleAll(CompanyAuthExample companyAuthExample) {
        return companyAuthMapper.selectByExample(companyAuthExample);
    }

    /**
     * Checks the example and its criteria groups with Assert before deleting, so an example
     * without any group is kept away from deleteByExample.
     */
    @Override
    @CacheEvict(value = "companyAuth", allEntries = true)
    public void deleteByExample(CompanyAuthExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyAuthMapper.deleteByExample(example);
    }
}
