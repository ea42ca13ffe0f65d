/*
 * Spring service that keeps each supplier's patent list for a project in the companyPatents cache
 * region, backed by CompanyPatentsMapper. batchInsert never edits the current rows in place: it
 * flags the enabled set disabled, then inserts the submitted list as new rows, so isEnable marks
 * the live version. isFinish and batchInsert both report 1 when there is at least one live patent
 * and every live patent is finished, and 0 otherwise. Reads are cached through redisKeyGenerator,
 * and each write method evicts the whole region so that a cached isFinish result or page cannot
 * outlive a change.
 */
package com.selbelor.base.certification.patents.service.impl;

import com.selbelor.base.certification.patents.dao.CompanyPatentsMapper;
import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;
import com.selbelor.base.certification.patents.service.CompanyPatentsService;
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

@Service("defaultCompanyPatentsService")
public class CompanyPatentsServiceImpl implements CompanyPatentsService {

    @Resource
    private CompanyPatentsMapper companyPatentsMapper;

    /**
     * Returns 1 only when the project has at least one enabled patent for the supplier and none of
     * them has a finish flag of NO_INT. An empty set counts as unfinished and returns 0.
     */
    @Override
    @Cacheable(value = "companyPatents", keyGenerator = "redisKeyGenerator")
    public Integer isFinish(Project project, Company company) {
        // This one-element list lets the second query use andFinishFlagIn to match only the
        // unfinished rows.
        List<Integer> list = new ArrayList<Integer>();
        list.add(Constant.NO_INT);
        CompanyPatentsExample companyPatentsExample = new CompanyPatentsExample();
        companyPatentsExample.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);
        // 数据表中有数据，表示有数据
        int count = companyPatentsMapper.countByExample(companyPatentsExample);
        // For example, with 3 enabled rows of which one is unfinished, the first count is 3 and
        // the second is 1, so the method returns 0. With no unfinished rows the second count is 0
        // and control falls through to return 1.
        if (count > 0) {
            // The example is reset and rebuilt with the same three conditions plus the
            // unfinished-flag filter.
            companyPatentsExample.clear();
            companyPatentsExample.createCriteria().andProjectIdEqualTo(project.getId()).andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT).andFinishFlagIn(list);
            // 如果数据库中，有未完成的，则就不是都完成，返回的let为0（即未完成），否则就是完成了。
            count = companyPatentsMapper.countByExample(companyPatentsExample);
            if (count > 0) {
                return 0;
            }
        } else {
            return 0;
        }
        return 1;
    }

    /**
     * Replaces the supplier's patent list for a project in one transaction. It disables every
     * enabled row, then inserts each submitted record as a new row. It returns 0 when the list is
     * null or empty or when any record has a finish flag of NO_INT, and otherwise 1, which matches
     * isFinish.
     */
    @CacheEvict(value = "companyPatents", allEntries = true)
    @Override
    @Transactional
    public Integer batchInsert(String projectId, Company company, List<CompanyPatents> companyPatentsList) {
        List<Integer> list = new ArrayList<Integer>();
        CompanyPatentsExample companyPatentsExample = new CompanyPatentsExample();
        companyPatentsExample.createCriteria().andProjectIdEqualTo(projectId)
                .andSupCompanyIdEqualTo(company.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        // Only isEnable is set on this record, so the selective update changes just that column on
        // every matching row. The rows are kept, not deleted.
        CompanyPatents companyPatents = new CompanyPatents();
        companyPatents.setIsEnable(Constant.NO_INT);
        companyPatentsMapper.updateByExampleSelective(companyPatents, companyPatentsExample);
        // 更新的时候，把所有的专利id置空，全部替换
        if (CollectionUtils.isNotEmpty(companyPatentsList)) {
            for (CompanyPatents companyPatent : companyPatentsList) {
                // Nulling the id means any ids sent by the caller are ignored and each insert
                // writes a fresh row, which is why the old set has to be disabled first.
                companyPatent.setId(null);
                companyPatent.setProjectId(projectId);
                companyPatent.setSupCompanyId(company.getId());
                companyPatent.setIsEnable(Constant.YES_INT);
                // updateTime is always set to now, while createTime keeps the caller's value when
                // one is given.
                companyPatent.setUpdateTime(new Date());
                if (null == companyPatent.getCreateTime()) {
                    companyPatent.setCreateTime(new Date());
                }
                Integer finishFlag = companyPatent.getFinishFlag();
                companyPatent.setFinishFlag(finishFlag);
                companyPatentsMapper.insertSelective(companyPatent);
                // A null finish flag is added as null and does not match NO_INT in the check
                // below, so it does not count as unfinished.
                list.add(finishFlag);
            }
        }

        // For example, flags of YES_INT and NO_INT return 0. An empty list also returns 0, even
        // though the disable step has already run.
        if (list.contains(Constant.NO_INT) || CollectionUtils.isEmpty(companyPatentsList)) {
            return 0;
        }
        return 1;
    }

    /**
     * Soft delete. It throws CommonException on null or empty ids, then sets isEnable to NO_INT
     * only on enabled rows of this supplier and project, so ids that belong to other suppliers are
     * left untouched.
     */
    @CacheEvict(value = "companyPatents", allEntries = true)
    @Override
    public void deleteObjByIds(String projectId, Company company, List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"操作失败，数据"});
        }
        CompanyPatentsExample companyPatentsExample = new CompanyPatentsExample();
        companyPatentsExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
                .andSupCompanyIdEqualTo(company.getId())
                .andProjectIdEqualTo(projectId)
                .andIdIn(ids);
        CompanyPatents companyPatents = new CompanyPatents();
        companyPatents.setIsEnable(Constant.NO_INT);
        companyPatentsMapper.updateByExampleSelective(companyPatents, companyPatentsExample);
    }

    @Override
    @CacheEvict(value = "companyPatents", allEntries = true)
    public void addObj(CompanyPatents companyPatents) {
        companyPatentsMapper.insertSelective(companyPatents);
    }

    @Override
    @CacheEvict(value = "companyPatents", allEntries = true)
    public void deleteObjById(String id) {
        companyPatentsMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "companyPatents", allEntries = true)
    @Override
    public void modifyObj(CompanyPatents companyPatents) {
        // A blank id is rejected with NullPointerException before the mapper is called.
        if (StringUtils.isBlank(companyPatents.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyPatentsMapper.updateByPrimaryKeySelective(companyPatents);
    }

    @Override
    @Cacheable(value = "companyPatents", keyGenerator = "redisKeyGenerator")
    public CompanyPatents queryObjById(String id) {
        return companyPatentsMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyPatents", keyGenerator = "redisKeyGenerator")
    public List<CompanyPatents> queryAllObjByExample(CompanyPatentsExample example) {
        return companyPatentsMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyPatents", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyPatents> queryObjByPage(CompanyPatentsExample example) {
        // The page view comes from the example itself and is filled in place with the mapper
        // result. No row count is set here.
        PageView<CompanyPatents> pageView = example.getPageView();
        pageView.setQueryResult(companyPatentsMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "companyPatents", allEntries = true)
    @Override
    public void deleteByExample(CompanyPatentsExample example) {
        // A null example or an empty criteria list is refused, so this method cannot clear the
        // whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        companyPatentsMapper.deleteByExample(example);
    }

    @CacheEvict(value = "companyPatents", allEntries = true)
    @Override
    @Transactional
    public void addAll(List<CompanyPatents> list) {
        // Each record is inserted as given, one statement per record. Because they share one
        // transaction, a runtime failure rolls back the earlier inserts.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> {
            this.companyPatentsMapper.insertSelective(record);
        });
    }
}
