/*
 * Maintains material property key groups and the property keys attached to each group, keeping the
 * Spring cache region "materialPropKeyGroup" in step: writes clear it whole, and reads are cached
 * by key from the redisKeyGenerator bean. Adding or modifying a group first validates its code and
 * name and checks that the code is unique within project and company. It then writes the group and
 * writes its keys through MaterialPropKeyService. Both steps run in one transaction, so a
 * CommonException from a later key check also undoes the group write. Modifying replaces the
 * group's keys wholesale: the stored keys are deleted and the incoming list is inserted again.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialPropKeyGroupMapper;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
import com.selbelor.base.material.service.MaterialPropKeyService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 物料属性组 Service实现
 */
@Service("materialPropKeyGroupService")
public class MaterialPropKeyGroupServiceImpl implements MaterialPropKeyGroupService {

    @Resource
    protected MaterialPropKeyGroupMapper materialPropKeyGroupMapper;
    @Resource
    protected MaterialPropKeyService materialPropKeyService;

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    @Transactional
    public void addObj(MaterialPropKeyGroup t) {
        // The checks run in a fixed order: blank code, blank name, code length, name length. A
        // request that fails several of them reports only the first. Each exception carries a
        // message key and arguments as well as the text.
        if (StringUtils.isBlank(t.getGroupCode())) {
            throw new CommonException("物料属性组编码值为空，无法保存", "isNull", new Object[]{"物料属性组编码"});
        }
        if (StringUtils.isBlank(t.getGroupName())) {
            throw new CommonException("物料属性组名称为空，无法保存", "isNull", new Object[]{"物料属性组名称"});
        }
        // Length is counted in Java chars, so a 255-character code passes and a 256-character code
        // fails.
        if (t.getGroupCode().length() > 255) {
            throw new CommonException("物料属性组编码不能超过规定长度", "length_canot_exceed", new Object[]{"物料属性组编码", 255});
        }
        if (t.getGroupName().length() > 255) {
            throw new CommonException("物料属性组名称不能超过规定长度", "length_canot_exceed", new Object[]{"物料属性组名称", 255});
        }
        // The duplicate check is scoped to project and company, so the same code may exist under
        // another project or company.
        MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
        MaterialPropKeyGroupExample.Criteria criteria = materialPropKeyGroupExample.createCriteria();
        criteria.andGroupCodeEqualTo(t.getGroupCode());
        criteria.andProjectIdEqualTo(t.getProjectId());
        criteria.andCompanyIdEqualTo(t.getCompanyId());
        int materialPropKeyGroupCount = materialPropKeyGroupMapper.countByExample(materialPropKeyGroupExample);
        if (materialPropKeyGroupCount > 0) {
            throw new CommonException("物料属性组GroupCode值 '" + t.getGroupCode() + " '重复，无法保存", "base_is_exists", new Object[]{"物料属性组GroupCode值"});
        }
        // The group is inserted before its keys are checked, and each key then takes its group id
        // from t.getId(). If a key check later throws, the transaction undoes this insert.
        materialPropKeyGroupMapper.insertSelective(t);

        List<MaterialPropKey> materialPropKeyList = t.getMaterialPropKeyList();
        if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
            for (MaterialPropKey materialPropKey : materialPropKeyList) {
                // Each key code must be unique within the group's project and company across all
                // groups; this is checked through the key service's own query.
                if (StringUtils.isBlank(materialPropKey.getPropCode())) {
                    throw new CommonException("物料属性key的PropCode值不能为空，无法保存", "base_canot_be_null", new Object[]{"物料属性key的PropCode值"});
                }
                MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
                MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();
                materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
                materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
                materialPropKeyExampleCriteria.andPropCodeEqualTo(materialPropKey.getPropCode());
                List<MaterialPropKey> oldMaterialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExample);
                if (CollectionUtils.isNotEmpty(oldMaterialPropKeyList)) {
                    throw new CommonException("物料属性key的PropCode值 '" + materialPropKey.getPropCode() + "' 重复，无法保存", "base_is_exists", new Object[]{"物料属性key的PropCode值"});
                }
                // Project, company and category are copied from the group and override whatever
                // the key carried, so each inserted key matches its group.
                materialPropKey.setPropKeyGroupId(t.getId());
                materialPropKey.setProjectId(t.getProjectId());
                materialPropKey.setCompanyId(t.getCompanyId());
                materialPropKey.setMaterialCategoryId(t.getMaterialCategoryId());
                materialPropKeyService.addObj(materialPropKey);
            }
        }
    }

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    public void deleteObjById(String id) {
        // Only the group row is deleted here; its property keys are left in place.
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id 为空，无法删除");
        }
        materialPropKeyGroupMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    @Transactional
    public void modifyObj(MaterialPropKeyGroup t) {
        // The id is required first; after that, the same field checks as addObj follow in the same
        // order.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        if (StringUtils.isBlank(t.getGroupCode())) {
            throw new CommonException("物料属性组编码值为空，无法保存", "isNull", new Object[]{"物料属性组编码"});
        }
        if (StringUtils.isBlank(t.getGroupName())) {
            throw new CommonException("物料属性组名称为空，无法保存", "isNull", new Object[]{"物料属性组名称"});
        }
        if (t.getGroupCode().length() > 255) {
            throw new CommonException("物料属性组编码不能超过规定长度", "length_canot_exceed", new Object[]{"物料属性组编码", 255});
        }
        if (t.getGroupName().length() > 255) {
            throw new CommonException("物料属性组名称不能超过规定长度", "length_canot_exceed", new Object[]{"物料属性组名称", 255});
        }
        // The stored group is loaded to reject an unknown id and to choose between the two update
        // paths below.
        MaterialPropKeyGroup materialPropKeyGroup = materialPropKeyGroupMapper.selectByPrimaryKey(t.getId());
        if (materialPropKeyGroup == null) {
            throw new CommonException("该分组:" + t.getId() + "不存在，修改失败", "do_not_exists", new Object[]{"该分组"});
        }
        // When the code is unchanged, only the name is copied onto the stored row, so the full-row
        // update writes back the stored values for every other column.
        if (materialPropKeyGroup.getGroupCode().equals(t.getGroupCode())) {
            materialPropKeyGroup.setGroupName(t.getGroupName());
            materialPropKeyGroupMapper.updateByPrimaryKey(materialPropKeyGroup);
        } else {
            // When the code changes, project and company come from the stored row, not the
            // request. The duplicate check and the key rewrite below therefore use the stored
            // scope, and the update then writes every column from t, nulls included.
            t.setProjectId(materialPropKeyGroup.getProjectId());
            t.setCompanyId(materialPropKeyGroup.getCompanyId());
            MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
            MaterialPropKeyGroupExample.Criteria criteria = materialPropKeyGroupExample.createCriteria();
            criteria.andGroupCodeEqualTo(t.getGroupCode());
            criteria.andProjectIdEqualTo(t.getProjectId());
            criteria.andCompanyIdEqualTo(t.getCompanyId());
            int materialPropKeyGroupCount = materialPropKeyGroupMapper.countByExample(materialPropKeyGroupExample);
            // Any other group with the new code in the same project and company blocks the change.
            // Example: changing to G2 throws when G2 already exists there, but not when G2 exists
            // only in another company. This exception carries no arguments array.
            if (materialPropKeyGroupCount > 0) {
                throw new CommonException("物料属性组" + t.getGroupCode() + "值重复，无法保存", "base_is_exists");
            }
            materialPropKeyGroupMapper.updateByPrimaryKey(t);
        }

        // The delete matches on project, company and group from t, so keys of the group are removed
        // whatever their category.
        MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
        MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();
        materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(t.getId());
        materialPropKeyService.deleteByExample(materialPropKeyExample);

        // Keys are reinserted without addObj's blank-code and duplicate-code checks, and each
        // takes its scope, category and group id from t. A null or empty list leaves the group
        // with no keys, because the delete above has already run.
        List<MaterialPropKey> newMaterialPropKeyList = t.getMaterialPropKeyList();
        if (CollectionUtils.isNotEmpty(newMaterialPropKeyList)) {
            for (MaterialPropKey materialPropKey : newMaterialPropKeyList) {
                materialPropKey.setProjectId(t.getProjectId());
                materialPropKey.setCompanyId(t.getCompanyId());
                materialPropKey.setMaterialCategoryId(t.getMaterialCategoryId());
                materialPropKey.setPropKeyGroupId(t.getId());
                materialPropKeyService.addObj(materialPropKey);
            }
        }
    }

    @Override
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    public MaterialPropKeyGroup queryObjById(String id) {
        return materialPropKeyGroupMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    public List<MaterialPropKeyGroup> queryAllObjByExample(MaterialPropKeyGroupExample example) {
        return materialPropKeyGroupMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialPropKeyGroup> queryObjByPage(MaterialPropKeyGroupExample example) {
        // The page view must already be set on the example; it receives the rows and is returned.
        PageView<MaterialPropKeyGroup> pageView = example.getPageView();
        pageView.setQueryResult(materialPropKeyGroupMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    public void deleteByExample(MaterialPropKeyGroupExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is refused, so the whole table cannot be deleted.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materialPropKeyGroupMapper.deleteByExample(example);
    }

    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    @Transactional
    public void addAll(List<MaterialPropKeyGroup> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Groups are inserted on their own: no validation, no duplicate check, and none of their
        // property keys.
        list.forEach(record -> materialPropKeyGroupMapper.insertSelective(record));
    }

}
