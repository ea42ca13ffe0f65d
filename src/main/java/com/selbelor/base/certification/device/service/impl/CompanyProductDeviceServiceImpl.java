/*
 * Stores and checks the device list a company enters for a project, on top of
 * CompanyProductDeviceMapper, with CompanyProductDeviceExample scoping each bulk count, read and
 * delete. Reads are cached in the companyProductDevice cache with keys from the redisKeyGenerator
 * bean. Every write evicts all entries of that cache, so a later isFinish or query is recomputed.
 * batchInsert replaces the whole list for a project and company in one transaction and returns a
 * 0/1 completion result from the flags it saved.
 */
package com.selbelor.base.certification.device.service.impl;

import com.selbelor.base.certification.device.dao.CompanyProductDeviceMapper;
import com.selbelor.base.certification.device.entity.CompanyProductDevice;
import com.selbelor.base.certification.device.entity.CompanyProductDeviceExample;
import com.selbelor.base.certification.device.service.CompanyProductDeviceService;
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

@Service("defaultCompanyProductDeviceService")
public class CompanyProductDeviceServiceImpl implements CompanyProductDeviceService {

    @Resource
    protected CompanyProductDeviceMapper companyProductDeviceMapper;

    /**
     * Returns 0 when the project and company have no enabled rows, 0 when any enabled row has
     * finishFlag equal to NO_INT, and 1 otherwise. For example, three enabled rows flagged YES,
     * YES and NO give a second count of 1, so the result is 0.
     */
    @Override
    @Cacheable(value = "companyProductDevice", keyGenerator = "redisKeyGenerator")
    public Integer isFinish(Project project, Company company) {
        CompanyProductDeviceExample example = new CompanyProductDeviceExample();
        example.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        if (companyProductDeviceMapper.countByExample(example) == 0) {
            return 0;
        }
        // Without clear(), createCriteria would see a non-empty list, and the group carrying the
        // finish-flag condition would not be registered.
        example.clear();
        example.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT).andFinishFlagEqualTo(Constant.NO_INT);
        return companyProductDeviceMapper.countByExample(example) > 0 ? 0 : 1;
    }

    @Override
    @CacheEvict(value = "companyProductDevice", allEntries = true)
    @Transactional
    public Integer batchInsert(String projectId, Company company, List<CompanyProductDevice> companyProductDeviceList) {
        // the rows saved before are deleted and the given list is saved in their place
        CompanyProductDeviceExample example = new CompanyProductDeviceExample();
        // This delete has no isEnable condition, so disabled rows for the project and company are
        // removed too.
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId());
        companyProductDeviceMapper.deleteByExample(example);
        List<Integer> finishFlags = new ArrayList<>();
        for (CompanyProductDevice record : companyProductDeviceList) {
            // The caller's objects are changed in place: id is nulled, and scope, enable flag and
            // timestamps are overwritten, so any values supplied for these are ignored.
            record.setId(null);
            record.setProjectId(projectId);
            record.setSupCompanyId(company.getId());
            record.setIsEnable(Constant.YES_INT);
            record.setCreateTime(new Date());
            record.setUpdateTime(new Date());
            companyProductDeviceMapper.insertSelective(record);
            finishFlags.add(record.getFinishFlag());
        }
        // An empty list gives 0, as isFinish does when no enabled rows exist. Otherwise the result
        // is 0 if any saved flag equals NO_INT.
        return companyProductDeviceList.isEmpty() || finishFlags.contains(Constant.NO_INT) ? 0 : 1;
    }

    /**
     * The project and company conditions also limit this delete, so an id from another project or
     * company is not removed. The list is checked with Assert.isNotEmpty before the example is
     * built.
     */
    @Override
    @CacheEvict(value = "companyProductDevice", allEntries = true)
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        Assert.isNotEmpty(ids, "操作失败，数据不能为空");
        CompanyProductDeviceExample example = new CompanyProductDeviceExample();
        example.createCriteria().andProjectIdEqualTo(projectId).andSupCompanyIdEqualTo(company.getId())
                .andIdIn(ids);
        companyProductDeviceMapper.deleteByExample(example);
    }

    /**
     * Inserts the object as given, without the scope, enable or timestamp defaults that
     * batchInsert applies.
     */
    @Override
    @CacheEvict(value = "companyProductDevice", allEntries = true)
    public void addObj(CompanyProductDevice t) {
        companyProductDeviceMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyProductDevice", allEntries = true)
    public void deleteObjById(String id) {
        companyProductDeviceMapper.deleteByPrimaryKey(id);
    }

    /**
     * Requires a non-blank id and stamps updateTime before the selective update by primary key.
     */
    @Override
    @CacheEvict(value = "companyProductDevice", allEntries = true)
    public void modifyObj(CompanyProductDevice t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        t.setUpdateTime(new Date());
        companyProductDeviceMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Cached per key from redisKeyGenerator; any write method in this class clears the whole
     * companyProductDevice cache.
     */
    @Override
    @Cacheable(value = "companyProductDevice", keyGenerator = "redisKeyGenerator")
    public CompanyProductDevice queryObjById(String id) {
        return companyProductDeviceMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyProductDevice", keyGenerator = "redisKeyGenerator")
    public List<CompanyProductDevice> queryAllObjByExample(CompanyProductDeviceExample example) {
        return companyProductDeviceMapper.selectByExample(example);
    }

    /**
     * The caller must set a PageView on the example first; otherwise getPageView returns null and
     * setQueryResult throws NullPointerException. The method returns that same PageView with its
     * result filled in.
     */
    @Override
    @Cacheable(value = "companyProductDevice", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyProductDevice> queryObjByPage(CompanyProductDeviceExample example) {
        PageView<CompanyProductDevice> pageView = example.getPageView();
        pageView.setQueryResult(companyProductDeviceMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Checks with Assert that the example is non-null and has at least one OR group before passing
     * it to the mapper.
     */
    @Override
    @CacheEvict(value = "companyProductDevice", allEntries = true)
    public void deleteByExample(CompanyProductDeviceExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyProductDeviceMapper.deleteByExample(example);
    }
}
