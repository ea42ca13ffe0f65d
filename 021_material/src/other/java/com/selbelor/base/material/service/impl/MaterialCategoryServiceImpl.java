/*
 * Manages material category records through MaterialCategoryMapper and keeps the Spring cache
 * region "materialCategory" in step with them. Every write clears the whole region, and every read
 * is cached under a key from the redisKeyGenerator bean. Categories form a tree through parentId.
 * Both queryByParentId and deleteCascadedMaterialCategoryInfo walk that tree recursively, with one
 * mapper query per node. Only enabled rows (isEnable equal to Constant.YES_INT) count when
 * checking code uniqueness and when finding children.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialCategoryMapper;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.service.MaterialCategoryService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 物料分类 Service实现
 */
@Service("materialCategoryService")
public class MaterialCategoryServiceImpl implements MaterialCategoryService {

    @Resource
    protected MaterialCategoryMapper materialCategoryMapper;

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void addObj(MaterialCategory t) {
        MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
        // Uniqueness is scoped to the project and to enabled rows only, so a disabled category
        // with the same code does not block the insert.
        materialCategoryExample.createCriteria().andProjectIdEqualTo(t.getProjectId()).andCategoryCodeEqualTo(t.getCategoryCode()).andIsEnableEqualTo(Constant.YES_INT);
        if (this.materialCategoryMapper.countByExample(materialCategoryExample) > 0) {
            throw new CommonException("该物料分类编码已存在!");
        }
        // Both timestamps are set here and overwrite any values the caller put on t;
        // insertSelective then writes only the non-null fields.
        t.setCreateTime(new Date());
        t.setUpdateTime(new Date());
        materialCategoryMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void deleteObjById(String id) {
        // A blank id (null, empty or whitespace) is rejected before it reaches the mapper.
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialCategoryMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void modifyObj(MaterialCategory t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // This is a selective update, so null fields on t leave the stored columns unchanged.
        materialCategoryMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public MaterialCategory queryObjById(String id) {
        return materialCategoryMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public List<MaterialCategory> queryAllObjByExample(MaterialCategoryExample example) {
        return materialCategoryMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialCategory> queryObjByPage(MaterialCategoryExample example) {
        // The page view comes from the example itself, so the caller must have set it; the rows
        // are stored into that same object, which is then returned.
        PageView<MaterialCategory> pageView = example.getPageView();
        pageView.setQueryResult(materialCategoryMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void deleteCascadedMaterialCategoryInfo(String parentId) {
        if (StringUtils.isBlank(parentId))
            throw new CommonException("上一级传的id为空!");
        // The parent row is removed before its children are looked up, which works because
        // children are found by parentId. Example: A has child B and grandchild C; the call
        // deletes A, finds B and recurses, deletes B, finds C and recurses, then deletes C, finds
        // nothing and returns. Disabled children are neither deleted nor descended into.
        materialCategoryMapper.deleteByPrimaryKey(parentId);
        MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
        materialCategoryExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(Constant.YES_INT);
        List<MaterialCategory> list = this.materialCategoryMapper.selectByExample(materialCategoryExample);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (MaterialCategory materialCategory : list)
            deleteCascadedMaterialCategoryInfo(materialCategory.getId());
    }

    @Override
    @Cacheable(value = "materialCategory", keyGenerator = "redisKeyGenerator")
    public List<MaterialCategory> queryByParentId(String parentId) {
        if (StringUtils.isBlank(parentId)) {
            // Returns null, not an empty list, for a blank id and for a node with no enabled
            // children, so leaf nodes carry a null child list.
            return null;
        }
        MaterialCategoryExample example = new MaterialCategoryExample();
        example.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(Constant.YES_INT);
        List<MaterialCategory> list = materialCategoryMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            for (MaterialCategory materialCategory : list) {
                // Each child's own subtree is filled in by recursion, which builds the nested tree
                // depth-first.
                materialCategory.setMaterialCatergoryList(queryByParentId(materialCategory.getId()));
            }
            return list;
        }
    }

    @Override
    @CacheEvict(value = "materialCategory", allEntries = true)
    public void deleteByExample(MaterialCategoryExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is refused, because it would otherwise delete every row.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materialCategoryMapper.deleteByExample(example);
    }

    @CacheEvict(value = "materialCategory", allEntries = true)
    @Transactional
    public void addAll(List<MaterialCategory> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Rows are inserted one at a time inside a single transaction. Unlike addObj, this path
        // makes no duplicate-code check and sets no timestamps.
        list.forEach(record -> materialCategoryMapper.insertSelective(record));
    }

}
