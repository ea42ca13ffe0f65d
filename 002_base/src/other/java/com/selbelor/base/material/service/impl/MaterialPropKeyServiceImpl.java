/*
 * Stores material property keys and keeps each property code unique within a project and company
 * on insert and on update. Writes evict the whole materialPropKey cache, and reads are cached
 * there. The group service calls addObj, queryAllObjByExample and deleteByExample when it saves a
 * group's key set.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.dao.MaterialPropKeyMapper;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.service.MaterialPropKeyService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialPropKeyService")
public class MaterialPropKeyServiceImpl implements MaterialPropKeyService {

    @Resource
    protected MaterialPropKeyMapper materialPropKeyMapper;

    @CacheEvict(value = "materialPropKey", allEntries = true)
    @Override
    public void addObj(MaterialPropKey t) {
        // A blank code is rejected before any query, so the uniqueness lookup never runs with a
        // blank code.
        if (StringUtils.isBlank(t.getPropCode())) {
            throw new CommonException("PropCode值" + t.getPropCode() + "不能为空，无法新增", "base_canot_be_null",
                    "PropCode值");
        }
        /* 根据projectId、companyId、propCode查询是否物料属性已经存在 */
        MaterialPropKeyExample example = new MaterialPropKeyExample();
        MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = example.createCriteria();
        materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialPropKeyExampleCriteria.andPropCodeEqualTo(t.getPropCode());
        // Any existing row with the same project, company and code rejects the insert; a null
        // result list is treated the same as a match.
        List<MaterialPropKey> materialPropKeyList = materialPropKeyMapper.selectByExample(example);
        if (materialPropKeyList == null || materialPropKeyList.size() > 0) {
            throw new CommonException("PropCode值重复，无法新增", "base_is_exists",
                    "PropCode值");
        }
        this.materialPropKeyMapper.insertSelective(t);
    }

    @CacheEvict(value = "materialPropKey", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        if(StringUtils.isBlank(id)) {
            throw new java.lang.NullPointerException("id 为空，无法删除");
        }
        this.materialPropKeyMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "materialPropKey", allEntries = true)
    @Override
    public void modifyObj(MaterialPropKey t) {
        if(StringUtils.isBlank(t.getId())) {
            throw new java.lang.NullPointerException("id 为空，无法更新");
        }
        if (StringUtils.isBlank(t.getPropCode())) {
            throw new CommonException("PropCode值" + t.getPropCode() + "不能为空，无法新增", "base_canot_be_null",
                    "PropCode值");
        }
        /* 查询原物料属性 */
        MaterialPropKey oldMaterialPropKey = materialPropKeyMapper.selectByPrimaryKey(t.getId());
        // Expects a row with t's id to exist. Example: with stored code A under P1/C1, t sending
        // A, P1, C1 takes this branch, while t sending code B or project P2 takes the checked
        // branch.
        if (oldMaterialPropKey.getPropCode().equals(t.getPropCode())
                && StringUtils.equals(oldMaterialPropKey.getProjectId(), t.getProjectId())
                && StringUtils.equals(oldMaterialPropKey.getCompanyId(), t.getCompanyId())) {
            // Unchanged code, project and company need no uniqueness query; the selective update
            // keeps columns left null in t.
            materialPropKeyMapper.updateByPrimaryKeySelective(t);
        } else {
            /* 根据projectId、companyId、propCode查询是否物料属性已经存在 */
            MaterialPropKeyExample example = new MaterialPropKeyExample();
            MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = example.createCriteria();
            materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
            materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
            materialPropKeyExampleCriteria.andPropCodeEqualTo(t.getPropCode());
            // The lookup uses t's new project, company and code and does not exclude t's own id;
            // the stored row differs in at least one of those values, so only another row can
            // match.
            List<MaterialPropKey> materialPropKeyList = materialPropKeyMapper.selectByExample(example);
            if (materialPropKeyList == null || materialPropKeyList.size() > 0) {
                throw new CommonException("PropCode值重复，无法新增", "base_is_exists",
                        "PropCode值");
            }
            materialPropKeyMapper.updateByPrimaryKeySelective(t);
        }
    }

    @Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
    @Override
    public MaterialPropKey queryObjById(String id) {
        return this.materialPropKeyMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
    @Override
    public List<MaterialPropKey> queryAllObjByExample(MaterialPropKeyExample example) {
        return this.materialPropKeyMapper.selectByExample(example);
    }

    @Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<MaterialPropKey> queryObjByPage(MaterialPropKeyExample example) {
        // The returned page is the one held by the example, filled with the page query's rows, and
        // it is cached like the other reads.
        PageView<MaterialPropKey> pageView = example.getPageView();
        pageView.setQueryResult(this.materialPropKeyMapper.selectByExampleByPage(example));
        return pageView;
    }


    /**
     * The group service uses this to clear a group's keys before inserting them again; it evicts
     * the materialPropKey cache like the other writes.
     */
    @CacheEvict(value = "materialPropKey", allEntries = true)
    @Override
    public void deleteByExample(MaterialPropKeyExample materialPropKeyExample) {
        this.materialPropKeyMapper.deleteByExample(materialPropKeyExample);
    }
}
