/*
 * Stores industries as a tree linked by parentId, cached under "industry", and every write method
 * here evicts the whole cache. Reads build the tree in two ways: queryAllObj loads all enabled
 * rows and hangs only the direct children under each top-level row, while queryByParentId recurses
 * one query per node to build a full subtree. Cascaded deletion walks down the same parentId
 * links, deleting each node before its enabled children.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.IndustryMapper;
import com.selbelor.base.company.entity.Industry;
import com.selbelor.base.company.entity.IndustryExample;
import com.selbelor.base.company.service.IndustryService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultIndustryService")
public class IndustryServiceImpl implements IndustryService {
	
	/**
	 * The enabled-flag value used in the filters of this class. queryAllObj uses Constant.YES_INT
	 * instead.
	 */
	private final static Integer YES_INABLED = 1;

    @Resource
    protected IndustryMapper industryMapper;

    @Override
    @CacheEvict(value = "industry", allEntries = true)
    public void addObj(Industry t) {
        IndustryExample example = new IndustryExample();
        // Only enabled rows count, so a code held by a disabled industry does not block a new one
        // with the same code.
        example.createCriteria().andCodeEqualTo(t.getCode()).andIsEnableEqualTo(YES_INABLED);
        if (industryMapper.countByExample(example) > 0) {
            throw new CommonException("行业编码已经存在!");
        }

        industryMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "industry", allEntries = true)
    public void deleteObjById(String id) {
        industryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "industry", allEntries = true)
    public void modifyObj(Industry t) {
        // An update without an id is refused before reaching the mapper.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        industryMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "industry", keyGenerator = "redisKeyGenerator")
    public Industry queryObjById(String id) {
        return industryMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "industry", keyGenerator = "redisKeyGenerator")
    public List<Industry> queryAllObjByExample(IndustryExample example) {
        return industryMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "industry", keyGenerator = "redisKeyGenerator")
    public PageView<Industry> queryObjByPage(IndustryExample example) {
        PageView<Industry> pageView = example.getPageView();
        pageView.setQueryResult(industryMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 查询所有启用的行业，并把直接下级挂到顶级行业下
     */
    @Override
    @Cacheable(value = "industry", keyGenerator = "redisKeyGenerator")
    public List<Industry> queryAllObj() {
        IndustryExample example = new IndustryExample();
        example.createCriteria().andIsEnableEqualTo(Constant.YES_INT);

        List<Industry> allList = industryMapper.selectByExample(example);

        // Disabled rows are filtered out before the tree is built, so an enabled child of a
        // disabled top-level row does not appear in the result.
        List<Industry> list = this.eachParent(allList);

        return list;
    }


    private List<Industry> eachParent(List<Industry> allList) {

        // Rows with a blank parentId are the top level. Every top-level row gets a list (possibly
        // empty) of its direct children, and deeper levels are dropped. For example, with A (no
        // parent), B (parent A) and C (parent B), the result is [A with [B]]; C is not returned,
        // and B's list is not set here. Rows whose parent is not top-level are left out.
        List<Industry> parentList = new ArrayList<>();
        List<Industry> childList = new ArrayList<>();
        for (Industry industry : allList) {
            String parentId = industry.getParentId();
            if (StringUtils.isBlank(parentId)) {
                parentList.add(industry);
            } else {
                childList.add(industry);
            }
        }

        for (int i = 0; i < parentList.size(); i++) {
            Industry industryParent = parentList.get(i);
            List<Industry> newList = new ArrayList<>();
            for (int j = 0; j < childList.size(); j++) {
                Industry industryChild = childList.get(j);
                if (industryParent.getId().equals(industryChild.getParentId())) {
                    newList.add(industryChild);
                }
            }
            industryParent.setIndustryList(newList);
        }
        return parentList;
    }

    /**
     * 递归查询所有的级联数据
     */
    @Override
    @Cacheable(value = "industry", keyGenerator = "redisKeyGenerator")
    public List<Industry> queryByParentId(String parentId) {
        // A blank parentId returns null. A node with no enabled children also gets null rather
        // than an empty list, so leaves end with industryList == null.
        if (StringUtils.isBlank(parentId)) {
            return null;
        }

        IndustryExample example = new IndustryExample();
        example.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(YES_INABLED);

        List<Industry> list = industryMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        for (Industry industry : list) {
            // Each child triggers its own query, so a subtree of n nodes costs about n+1 selects.
            industry.setIndustryList(this.queryByParentId(industry.getId()));
        }

        return list;
    }

    /**
     * 级联查询行业信息
     * @param parentId
     */
    @Override
    @Cacheable(value = "industry", keyGenerator = "redisKeyGenerator")
    public List<Industry> findTheNextCascadedIndustryInfo(String parentId){

        // Only one level is returned, with no recursion. The result can be an empty list when
        // there are no enabled children.
        if (StringUtils.isBlank(parentId)) {
            return null;
        }
        IndustryExample example = new IndustryExample();
        example.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(YES_INABLED);
        List<Industry> list = industryMapper.selectByExample(example);
        return list;
    }

    /**
     * 删除级联的行业信息
     * @param parentId
     */
    @Override
    @CacheEvict(value = "industry", allEntries = true)
    public void deleteCascadedIndustryInfo(String parentId) {
        if (StringUtils.isBlank(parentId)) {
            throw new CommonException("上一级传的id为空!");
        }

        // The parent is deleted first. The child query below matches on the parentId column, not
        // on the parent row, so it still finds the children. Disabled children, and everything
        // under them, are not deleted.
        industryMapper.deleteByPrimaryKey(parentId);

        IndustryExample example = new IndustryExample();
        example.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(YES_INABLED);

        List<Industry> list = industryMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (Industry industry : list) {
            this.deleteCascadedIndustryInfo(industry.getId());
        }
    }

    @Override
    @CacheEvict(value = "industry",allEntries = true)
    public void deleteByExample(IndustryExample example) {
        Assert.isNotNull(example,"参数不能为空");
        // An example without criteria would delete the whole table, so both checks must pass
        // first.
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        industryMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "industry",allEntries = true)
    @Transactional
    public void addAll(List<Industry> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        // Unlike addObj, these inserts skip the check for an enabled industry with the same code.
        list.forEach(record -> {
            industryMapper.insertSelective(record);
        });
    }
}
