/*
 * Maintains material property key groups and the property keys attached to each group, with group
 * codes unique per project and company. Adding a group validates code and name, inserts the group,
 * then validates each attached key and inserts it through the key service, stamping it with the
 * group's id, project, company and material category. Modifying a group replaces its whole key
 * set: the group's keys are deleted and the supplied list is inserted again. Every write clears
 * the whole materialPropKeyGroup cache that the three query methods fill.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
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

@Service("materialPropKeyGroupService")
public class MaterialPropKeyGroupServiceImpl implements MaterialPropKeyGroupService {

    @Resource
    protected MaterialPropKeyGroupMapper materialPropKeyGroupMapper;
    /**
     * Key lookups and inserts go through this service rather than a mapper, so its own code check
     * and its materialPropKey cache eviction take part in group writes.
     */
    @Resource
    protected MaterialPropKeyService materialPropKeyService;

    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    @Transactional
    @Override
    public void addObj(MaterialPropKeyGroup t) {
        // Blank checks come before the length checks, so a null code or name is rejected before
        // length() is reached; a 255-character code passes, a 256-character one is rejected.
        if (StringUtils.isBlank(t.getGroupCode())) {
            throw new CommonException("物料属性组编码值为空，无法保存", "isNull",
                    "物料属性组编码");
        }
        if (StringUtils.isBlank(t.getGroupName())) {
            throw new CommonException("物料属性组名称为空，无法保存", "isNull",
                    "物料属性组名称");
        }
        if (t.getGroupCode().length() > 255) {
            throw new CommonException("物料属性组编码不能超过规定长度", "length_canot_exceed",
                    "物料属性组编码", 255);
        }
        if (t.getGroupName().length() > 255) {
            throw new CommonException("物料属性组名称不能超过规定长度", "length_canot_exceed",
                    "物料属性组名称", 255);
        }
        /* 校验groupCode值是否重复 */
        MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
        MaterialPropKeyGroupExample.Criteria criteria = materialPropKeyGroupExample.createCriteria();
        // The count matches code, project and company together, so the same group code may exist
        // under another project or company.
        criteria.andGroupCodeEqualTo(t.getGroupCode());
        criteria.andProjectIdEqualTo(t.getProjectId());
        criteria.andCompanyIdEqualTo(t.getCompanyId());
        int materialPropKeyGroupCount = materialPropKeyGroupMapper.countByExample(materialPropKeyGroupExample);
        if (materialPropKeyGroupCount > 0) {
            throw new CommonException("物料属性组GroupCode值 '" + t.getGroupCode() + " '重复，无法保存",
                    "base_is_exists", "物料属性组GroupCode值");
        }

        /* 保存分组信息 */
        materialPropKeyGroupMapper.insertSelective(t);
        // The group is inserted before its keys because each key takes its group id from t.getId()
        // after this insert; the group insert and all key inserts run inside this method's
        // transaction.
        List<MaterialPropKey> materialPropKeyList = t.getMaterialPropKeyList();
        if(CollectionUtils.isNotEmpty(materialPropKeyList)) {
            for(MaterialPropKey materialPropKey : materialPropKeyList){
                if(StringUtils.isBlank(materialPropKey.getPropCode())) {
                    throw new CommonException("物料属性key的PropCode值不能为空，无法保存", "base_canot_be_null",
                            "物料属性key的PropCode值");
                }
                /* 校验PropCode是否重复 */
                MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
                MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();
                // The lookup uses the group's project and company, the same values later copied
                // onto the key, and goes through the cached key query; each earlier key's addObj
                // evicts that cache, so if one list holds two keys with the same code, the second
                // lookup finds the first and throws.
                materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
                materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
                materialPropKeyExampleCriteria.andPropCodeEqualTo(materialPropKey.getPropCode());
                List<MaterialPropKey> oldMaterialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExample);
                if(CollectionUtils.isNotEmpty(oldMaterialPropKeyList)){
                    throw new CommonException("物料属性key的PropCode值 '" + materialPropKey.getPropCode() + "' 重复，无法保存",
                            "base_is_exists", "物料属性key的PropCode值");
                }
                /* 保存字段值 */
                materialPropKey.setPropKeyGroupId(t.getId());
                materialPropKey.setProjectId(t.getProjectId());
                materialPropKey.setCompanyId(t.getCompanyId());
                materialPropKey.setMaterialCategoryId(t.getMaterialCategoryId());
                materialPropKeyService.addObj(materialPropKey);
            }
        }
    }

    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        if(StringUtils.isBlank(id)) {
            throw new java.lang.NullPointerException("id 为空，无法删除");
        }
        this.materialPropKeyGroupMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "materialPropKeyGroup", allEntries = true)
    @Transactional
    @Override
    public void modifyObj(MaterialPropKeyGroup t) {
        if(StringUtils.isBlank(t.getId())) {
            throw new java.lang.NullPointerException("id 为空，无法更新");
        }
        if (StringUtils.isBlank(t.getGroupCode())) {
            throw new CommonException("物料属性组编码值为空，无法保存", "isNull",
                    "物料属性组编码");
        }
        if (StringUtils.isBlank(t.getGroupName())) {
            throw new CommonException("物料属性组名称为空，无法保存", "isNull",
                    "物料属性组名称");
        }
        if (t.getGroupCode().length() > 255) {
            throw new CommonException("物料属性组编码不能超过规定长度", "length_canot_exceed",
                    "物料属性组编码", 255);
        }
        if (t.getGroupName().length() > 255) {
            throw new CommonException("物料属性组名称不能超过规定长度", "length_canot_exceed",
                    "物料属性组名称", 255);
        }

        // The stored row supplies the code to compare against and, when the code changes, the
        // project and company used for the uniqueness check.
        MaterialPropKeyGroup materialPropKeyGroup = materialPropKeyGroupMapper.selectByPrimaryKey(t.getId());
        if(materialPropKeyGroup==null){
            throw new CommonException("该分组:" + t.getId() + "不存在，修改失败", "do_not_exists", "该分组");
        }
        // Same code: only the name is copied onto the stored row, so other group fields sent in t
        // are not written; t's project and company stay as sent, and the key deletion and key
        // inserts below use them.
        if(materialPropKeyGroup.getGroupCode().equals(t.getGroupCode())) {
            materialPropKeyGroup.setGroupName(t.getGroupName());
            materialPropKeyGroupMapper.updateByPrimaryKey(materialPropKeyGroup);
        } else{
            // Changed code, e.g. stored G1 and t sending G2: project and company are forced to the
            // stored values, then groups coded G2 in that scope are counted; the row itself still
            // holds G1, so it cannot match, and any count above zero rejects the rename.
            t.setProjectId(materialPropKeyGroup.getProjectId());
            t.setCompanyId(materialPropKeyGroup.getCompanyId());
            MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
            MaterialPropKeyGroupExample.Criteria criteria = materialPropKeyGroupExample.createCriteria();
            criteria.andGroupCodeEqualTo(t.getGroupCode());
            criteria.andProjectIdEqualTo(t.getProjectId());
            criteria.andCompanyIdEqualTo(t.getCompanyId());
            int materialPropKeyGroupCount = materialPropKeyGroupMapper.countByExample(materialPropKeyGroupExample);
            if (materialPropKeyGroupCount > 0) {
                throw new CommonException("物料属性组" + t.getGroupCode() + "值重复，无法保存", "base_is_exists");
            }
            // t is written here, not the stored row, and it carries the forced project and
            // company.
            materialPropKeyGroupMapper.updateByPrimaryKey(t);
        }

        /* 根据项目ID、公司ID、分组ID查询对应的物料属性 */
        MaterialPropKeyExample materialPropKeyExample = new MaterialPropKeyExample();
        // Keys matching group, project and company are removed, whatever their category.
        MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExample.createCriteria();
        materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(t.getId());
        /* 删除原物料属性 */
        materialPropKeyService.deleteByExample(materialPropKeyExample);
        // A null or empty list leaves the group with no keys because the deletion has already run;
        // codes that were just deleted can be added again, since the key service's check no longer
        // finds them.
        List<MaterialPropKey> newMaterialPropKeyList = t.getMaterialPropKeyList();
        if(CollectionUtils.isNotEmpty(newMaterialPropKeyList)){
            for(MaterialPropKey materialPropKey : newMaterialPropKeyList){
                materialPropKey.setProjectId(t.getProjectId());
                materialPropKey.setCompanyId(t.getCompanyId());
                materialPropKey.setMaterialCategoryId(t.getMaterialCategoryId());
                materialPropKey.setPropKeyGroupId(t.getId());
                materialPropKeyService.addObj(materialPropKey);
            }
        }
    }

    /**
     * Reads are cached in materialPropKeyGroup under keys from redisKeyGenerator, and every write
     * method in this class clears that cache entirely.
     */
    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    @Override
    public MaterialPropKeyGroup queryObjById(String id) {
        return this.materialPropKeyGroupMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    @Override
    public List<MaterialPropKeyGroup> queryAllObjByExample(MaterialPropKeyGroupExample example) {
        return this.materialPropKeyGroupMapper.selectByExample(example);
    }

    @Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<MaterialPropKeyGroup> queryObjByPage(MaterialPropKeyGroupExample example) {
        // The page object comes from the example itself and is filled with the rows before being
        // returned, so the caller's example carries the result too.
        PageView<MaterialPropKeyGroup> pageView = example.getPageView();
        pageView.setQueryResult(this.materialPropKeyGroupMapper.selectByExampleByPage(example));
        return pageView;
    }
}
