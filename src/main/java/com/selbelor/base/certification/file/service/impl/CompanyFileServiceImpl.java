/*
 * Stores a supplier's file records for one project through CompanyFileMapper and caches reads in
 * the "companyFile" cache. Every read method is @Cacheable there and every write method evicts the
 * whole cache, so any change made through this class discards cached isFinish and query results.
 * deleteObjByIds only flags rows as disabled, whereas deleteObjById, deleteByExample and
 * batchInsert remove rows from the table. isFinish reports completion for a project and company
 * from their enabled rows and those rows' finish flags.
 */
package com.selbelor.base.certification.file.service.impl;

import com.selbelor.base.certification.file.dao.CompanyFileMapper;
import com.selbelor.base.certification.file.entity.CompanyFile;
import com.selbelor.base.certification.file.entity.CompanyFileExample;
import com.selbelor.base.certification.file.service.CompanyFileService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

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

@Service("defaultCompanyFileService")
public class CompanyFileServiceImpl implements CompanyFileService {

    @Resource
    private CompanyFileMapper companyFileMapper;

    /**
     * Returns 0 when the project and company have no enabled rows, or when any enabled row has
     * finishFlag Constant.NO_INT, and 1 otherwise. For example, three enabled rows with one
     * unfinished give finishCount 1 and a result of 0, while three finished rows give 1.
     */
    @Override
    @Cacheable(value = "companyFile", keyGenerator = "redisKeyGenerator")
    public Integer isFinish(Project project, Company company) {
        List<Integer> list = new ArrayList<>();
        // This single-element list feeds andFinishFlagIn below, so the second count matches only
        // unfinished rows.
        list.add(Constant.NO_INT);
        CompanyFileExample companyFileExample = new CompanyFileExample();
        companyFileExample.createCriteria()
                .andProjectIdEqualTo(project.getId())
                .andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        int count = companyFileMapper.countByExample(companyFileExample);
        if(count <= 0){
            return 0;
        }else{
            // Resetting the example lets the second count run on the new conditions alone, rather
            // than on those left over from the first count.
            companyFileExample.clear();
            companyFileExample.createCriteria()
                    .andProjectIdEqualTo(project.getId())
                    .andSupCompanyIdEqualTo(company.getId())
                    .andIsEnableEqualTo(Constant.YES_INT)
                    .andFinishFlagIn(list);
            int finishCount = companyFileMapper.countByExample(companyFileExample);
            if(finishCount > 0){
                return 0;
            }else{
                return 1;
            }
        }
    }

    /**
     * Soft delete: only rows that match the ids and are still enabled in this project and company
     * are updated, and any id outside that scope is left unchanged without an error.
     */
    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    @Transactional
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        CompanyFileExample companyFileExample = new CompanyFileExample();
        companyFileExample.createCriteria()
                .andProjectIdEqualTo(projectId)
                .andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT)
                .andIdIn(ids);
        // Only isEnable is set on the template record, so the selective update changes that one
        // column on each matching row.
        CompanyFile companyFile = new CompanyFile();
        companyFile.setIsEnable(Constant.NO_INT);
        companyFileMapper.updateByExampleSelective(companyFile,companyFileExample);
    }

    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    public void addObj(CompanyFile obj) {
        companyFileMapper.insertSelective(obj);
    }

    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    public void deleteObjById(String id) {
        companyFileMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    public void modifyObj(CompanyFile obj) {
        // A blank id is rejected with NullPointerException before any update is attempted.
        if (StringUtils.isBlank(obj.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyFileMapper.updateByPrimaryKeySelective(obj);
    }

    @Override
    @Cacheable(value = "companyFile", keyGenerator = "redisKeyGenerator")
    public CompanyFile queryObjById(String id) {
        return companyFileMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyFile", keyGenerator = "redisKeyGenerator")
    public List<CompanyFile> queryAllObjByExample(CompanyFileExample example) {
        return companyFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyFile", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyFile> queryObjByPage(CompanyFileExample example) {
        // The caller must set a PageView on the example; the page's rows are stored into that same
        // object, which is then returned.
        PageView<CompanyFile> pageView = example.getPageView();
        pageView.setQueryResult(companyFileMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Replaces the whole set for the project and company: all their existing rows, enabled or not,
     * are deleted and each item is inserted as new, with the delete and the inserts running in one
     * transaction.
     */
    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    @Transactional
    public void batchInsert(String projectId, Company company, List<CompanyFile> companyFileList) {
        if (CollectionUtils.isEmpty(companyFileList)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        CompanyFileExample companyEquipmentExample = new CompanyFileExample();
        companyEquipmentExample.createCriteria()
                .andProjectIdEqualTo(projectId)
                .andSupCompanyIdEqualTo(company.getId());
        companyFileMapper.deleteByExample(companyEquipmentExample);
        for (CompanyFile companyFile : companyFileList) {
            // Nulling the id lets insertSelective skip that column. Every row is then stamped with
            // this project and company, isEnable YES_INT and finishFlag YES_INT, whatever the
            // client sent.
            companyFile.setId(null);
            companyFile.setProjectId(projectId);
            companyFile.setSupCompanyId(company.getId());
            companyFile.setIsEnable(Constant.YES_INT);
            companyFile.setCreateTime(new Date());
            companyFile.setUpdateTime(new Date());
            companyFile.setFinishFlag(Constant.YES_INT);
            companyFileMapper.insertSelective(companyFile);
        }
    }

    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    public void deleteByExample(CompanyFileExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would delete the entire table, so it is refused.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyFile", allEntries = true)
    @Transactional
    public void addAll(List<CompanyFile> list) {
        // A null or empty list does nothing here, whereas batchInsert throws on the same input.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> {
            companyFileMapper.insertSelective(record);
        });
    }

}
