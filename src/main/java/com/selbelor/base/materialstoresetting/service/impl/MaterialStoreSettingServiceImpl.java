/*
 * Manages material store settings on top of the mapper. Adding or modifying a setting first runs
 * checkTypeExist, which counts stored rows with the same company, optional department and store
 * type, and rejects the write when any exist. Every write method evicts the whole
 * materialStoreSetting cache, while reads by id, example and page are cached under keys from
 * redisKeyGenerator. getLists gathers the user's institution and department ids from
 * DepartmentService and queries settings matching either set. deleteByIds consults
 * MaterialStoreService and refuses to delete while stock rows reference any of the ids.
 */
package com.selbelor.base.materialstoresetting.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.materialstore.entity.MaterialStore;
import com.selbelor.base.materialstore.entity.MaterialStoreExample;
import com.selbelor.base.materialstore.service.MaterialStoreService;
import com.selbelor.base.materialstoresetting.dao.MaterialStoreSettingMapper;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSetting;
import com.selbelor.base.materialstoresetting.entity.MaterialStoreSettingExample;
import com.selbelor.base.materialstoresetting.service.MaterialStoreSettingService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMaterialStoreSettingService")
public class MaterialStoreSettingServiceImpl implements MaterialStoreSettingService {

    /**
     * Mapper for this service's own table; protected so subclasses can reach it.
     */
    @Resource
    protected MaterialStoreSettingMapper materialStoreSettingMapper;

    /**
     * Supplies the user's institution and department lists for getLists.
     */
    @Resource
    private DepartmentService departmentService;

    /**
     * Used only by deleteByIds to find stock records tied to the settings being removed.
     */
    @Resource
    private MaterialStoreService materialStoreService;

    /**
     * All entries are evicted because cached lists and pages, not just single rows, can change
     * after any write.
     */
    @Override
    @CacheEvict(value = "materialStoreSetting", allEntries = true)
    public void addObj(MaterialStoreSetting t) {
        // The duplicate check runs first, so a clash leaves the table untouched.
        checkTypeExist(t);
        materialStoreSettingMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "materialStoreSetting", allEntries = true)
    public void addAll(List<MaterialStoreSetting> list) {
        // A null or empty list returns without checking or inserting anything.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Checks run before ids are assigned, so items arriving without an id use the insert form
        // of checkTypeExist; each item is compared only with stored rows, not with other items in
        // the same list.
        list.stream().forEach(item -> {
            checkTypeExist(item);
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // Runs inside the transaction; a failed check above stops before this batch insert.
        materialStoreSettingMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "materialStoreSetting", allEntries = true)
    public void deleteObjById(String id) {
        materialStoreSettingMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialStoreSetting", allEntries = true)
    public void deleteByExample(MaterialStoreSettingExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requiring at least one criteria group keeps an empty example from deleting every row.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materialStoreSettingMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "materialStoreSetting", allEntries = true)
    public void modifyObj(MaterialStoreSetting t) {
        checkTypeExist(t);
        //非空判断
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        materialStoreSettingMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "materialStoreSetting", keyGenerator = "redisKeyGenerator")
    public MaterialStoreSetting queryObjById(String id) {
        return materialStoreSettingMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialStoreSetting", keyGenerator = "redisKeyGenerator")
    public List<MaterialStoreSetting> queryAllObjByExample(MaterialStoreSettingExample example) {
        return materialStoreSettingMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialStoreSetting", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialStoreSetting> queryObjByPage(MaterialStoreSettingExample example) {
        // The PageView travels inside the example; it is filled with the page's rows and the same
        // object is returned.
        PageView<MaterialStoreSetting> pageView = example.getPageView();
        pageView.setQueryResult(materialStoreSettingMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 校验同一公司（部门）下仓库类型是否已存在
     * @param storeSetting 仓库
     */
    private void checkTypeExist(MaterialStoreSetting storeSetting) {
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        // With an id the row itself is excluded: updating id a with company C, no department and
        // type T counts other rows of C and T, so one such row gives count 1 and a rejection.
        if (StringUtils.isNotBlank(storeSetting.getId())) {
            // A blank department id matches rows across the whole company, whatever their
            // department.
            if (StringUtils.isBlank(storeSetting.getDepartmentId())) {
                example.createCriteria().andCompanyIdEqualTo(storeSetting.getCompanyId()).andStoreTypeEqualTo(storeSetting.getStoreType()).andIdNotEqualTo(storeSetting.getId());
            } else {
                example.createCriteria().andCompanyIdEqualTo(storeSetting.getCompanyId()).andDepartmentIdEqualTo(storeSetting.getDepartmentId()).andStoreTypeEqualTo(storeSetting.getStoreType()).andIdNotEqualTo(storeSetting.getId());
            }
        } else {
            if (StringUtils.isBlank(storeSetting.getDepartmentId())) {
                example.createCriteria().andCompanyIdEqualTo(storeSetting.getCompanyId()).andStoreTypeEqualTo(storeSetting.getStoreType());
            } else {
                example.createCriteria().andCompanyIdEqualTo(storeSetting.getCompanyId()).andDepartmentIdEqualTo(storeSetting.getDepartmentId()).andStoreTypeEqualTo(storeSetting.getStoreType());
            }
        }
        int count = materialStoreSettingMapper.countByExample(example);
        if (count > 0) {
            // Passing null is used to make the assertion fail with the already-exists message,
            // aborting the calling write.
            Assert.isNotNull(null, "已存在仓库类型！新增失败");
        }
    }

    /**
     * 获取当前用户部门、机构关联的仓库设置
     *
     * @param userId
     * @return
     */
    @Override
    public List<MaterialStoreSetting> getLists(String userId) {
        // Institution ids and department ids are collected separately for the same user.
        List<Department> institution = departmentService.getInstitutionIdsByUserId(userId);
        List<String> institutionIds = institution.stream().map(Department::getId).collect(Collectors.toList());
        List<Department> departments = departmentService.getDepartIdsByUserId(userId);
        List<String> departmentIds = departments.stream().map(Department::getId).collect(Collectors.toList());
        //查询部门、机构关联的仓库设置
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.createCriteria().andInstitutionIdIn(institutionIds);
        // The department condition is built as its own criteria and joined with or, so a row
        // matches if its institution id is in the first list or its department id is in the
        // second.
        MaterialStoreSettingExample.Criteria criteria1 = example.createCriteria().andDepartmentIdIn(departmentIds);

        example.or(criteria1);
        return queryAllObjByExample(example);
    }

    /**
     * 校验并批量删除仓库
     *
     * @param ids
     */
    @Override
    @CacheEvict(value = "materialStoreSetting", allEntries = true)
    public void deleteByIds(List<String> ids) {
        //判断要删除的仓库下是否有库存
        MaterialStoreExample materialStoreExample = new MaterialStoreExample();
        // Any MaterialStore row whose store id is among the given ids blocks the whole batch, and
        // then nothing is deleted.
        materialStoreExample.createCriteria().andStoreIdIn(ids);
        List<MaterialStore> materialStores = materialStoreService.queryAllObjByExample(materialStoreExample);
        if(CollectionUtil.isNotEmpty(materialStores)){
            throw new CommonException("仓库存在库存信息，删除失败");
        }
        MaterialStoreSettingExample example = new MaterialStoreSettingExample();
        example.createCriteria().andIdIn(ids);
        // Goes through deleteByExample so its non-null and non-empty-criteria checks also apply
        // here.
        deleteByExample(example);
    }
}
