/*
 * Stores and reads material records through MaterialMapper, keeping each material's property
 * values in step through MaterialPropValueService and its extension rows through
 * MaterialExtMapper. Query methods marked @Cacheable share the "material" cache with keys built by
 * redisKeyGenerator, and each write method here clears every entry of that cache, so any cached
 * result is dropped after a write. Adding and modifying follow one path inside a transaction:
 * check the category, check that the code is unique within project and company, write the
 * material, then delete and rebuild its property values.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialExtMapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialExt;
import com.selbelor.base.material.entity.MaterialExtExample;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialPropValueService;
import com.selbelor.base.material.service.MaterialService;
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

@Service("materialService")
public class MaterialServiceImpl implements MaterialService {

    /**
     * Reads and writes the main material rows.
     */
    @Resource
    protected MaterialMapper materialMapper;

    /**
     * Reads and writes extension rows, whose id matches a material id in queryExtByPage.
     */
    @Resource
    protected MaterialExtMapper materialExtMapper;

    /**
     * Looked up to confirm a category exists and to copy its name onto the material.
     */
    @Resource
    protected MaterialCategoryService materialCategoryService;

    @Resource
    protected MaterialPropValueService materialPropValueService;

    /**
     * All steps share one transaction, so a failing property value insert rolls back the material
     * insert as well.
     */
    @CacheEvict(value = "material", allEntries = true)
    @Override
    @Transactional
    public void addObj(Material t) {
        // A blank category id is rejected before any database call is made.
        if (StringUtils.isBlank(t.getCategoryId())) {
            throw new NullPointerException("物料分类Id为空，无法保存");
        }
        MaterialCategory materialCategory = materialCategoryService.queryObjById(t.getCategoryId());
        if (materialCategory == null) {
            throw new CommonException("物料分类 '" + t.getCategoryId() + "' 不存在，无法保存", "do_not_exists", new Object[] {
                    "物料分类 "
            });
        }
        // The category name is copied onto the material row, so it is stored alongside the
        // category id.
        t.setCategoryName(materialCategory.getCategoryName());

        // Uniqueness key is projectId plus companyId plus materialCode; for example, code "M1"
        // already stored under the same project and company gives count 1 and the save fails.
        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria materialExampleCriteria = materialExample.createCriteria();
        materialExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialExampleCriteria.andMaterialCodeEqualTo(t.getMaterialCode());
        int count = materialMapper.countByExample(materialExample);
        if (count > 0) {
            throw new CommonException("物料编号 '" + t.getMaterialCode() + "' 已经存在，无法保存", "base_is_exists", new Object[] {
                    "物料MaterialCode"
            });
        }
        // insertSelective writes only the non-null fields; the property values below are linked
        // through t.getId(), so the id has to be set on t by the time they are built.
        materialMapper.insertSelective(t);
        // 保存属性值
        MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
        MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
        materialPropValueExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialPropValueExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialPropValueExampleCriteria.andMaterialIdEqualTo(t.getId());
        // Any values already linked to this material id are cleared first, so only the submitted
        // keys remain afterwards.
        materialPropValueService.deleteByExample(materialPropValueExample);
        // Each key in each group becomes one value row; null or empty groups and key lists are
        // skipped, so two groups holding 3 and 0 keys give 3 rows.
        List<MaterialPropKeyGroup> materialPropKeyGroupList = t.getMaterialPropKeyGroupList();
        if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
            for (MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {
                List<MaterialPropKey> materialPropKeyList = materialPropKeyGroup.getMaterialPropKeyList();
                if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
                    for (MaterialPropKey materialPropKey : materialPropKeyList) {
                        MaterialPropValue materialPropValue = new MaterialPropValue();
                        materialPropValue.setProjectId(t.getProjectId());
                        materialPropValue.setCompanyId(t.getCompanyId());
                        materialPropValue.setMaterialId(t.getId());
                        materialPropValue.setPropKeyId(materialPropKey.getId());
                        materialPropValue.setPropKey(materialPropKey.getPropKey());
                        materialPropValue.setPropValue(materialPropKey.getPropValue());
                        materialPropValue.setPropKeyGroupId(materialPropKeyGroup.getId());
                        materialPropValueService.addObj(materialPropValue);
                    }
                }
            }
        }
    }

    /**
     * Only the material row is deleted; its property values and extension rows are not touched
     * here.
     */
    @CacheEvict(value = "material", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        // A blank id is rejected before the delete is issued.
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    @Override
    public void modifyObj(Material t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // The stored row supplies the project, company and creator fields that the update must
        // keep.
        Material material = materialMapper.selectByPrimaryKey(t.getId());
        if (material == null) {
            throw new CommonException("该物料不存在，无法更新", "do_not_exists", new Object[] {
                    "该物料"
            });
        }

        // The category is looked up by the categoryId sent in the request, which may differ from
        // the stored one.
        MaterialCategory materialCategory = materialCategoryService.queryObjById(t.getCategoryId());
        if (materialCategory == null) {
            throw new CommonException("该物料不存在，无法保存", "do_not_exists", new Object[] {
                    "该物料"
            });
        }
        // Values from the request are overwritten with stored ones, so an update cannot move a
        // material to another project or company or change who created it.
        t.setProjectId(material.getProjectId());
        t.setCompanyId(material.getCompanyId());
        t.setCategoryName(materialCategory.getCategoryName());
        t.setCreateUserId(material.getCreateUserId());
        t.setCreateUserName(material.getCreateUserName());

        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria materialExampleCriteria = materialExample.createCriteria();
        materialExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialExampleCriteria.andMaterialCodeEqualTo(t.getMaterialCode());
        // The uniqueness count runs only when the code changes; with the same code, counting would
        // find the material itself and always refuse the update.
        if (material.getMaterialCode().equals(t.getMaterialCode())) {
            materialMapper.updateByPrimaryKeySelective(t);
        } else {
            int count = materialMapper.countByExample(materialExample);
            if (count > 0) {
                throw new CommonException("物料MaterialCode '" + t.getMaterialCode() + "' 已存在，无法更新", "base_is_exists", new Object[] {
                        "物料MaterialCode"
                });
            }
            materialMapper.updateByPrimaryKeySelective(t);
        }
        // 编辑物料属性
        MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
        MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
        materialPropValueExampleCriteria.andProjectIdEqualTo(t.getProjectId());
        materialPropValueExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
        materialPropValueExampleCriteria.andMaterialIdEqualTo(t.getId());
        // Property values are replaced as a whole: all rows for this material are deleted and
        // rebuilt from the request, so an empty group list leaves the material with none.
        materialPropValueService.deleteByExample(materialPropValueExample);
        List<MaterialPropKeyGroup> materialPropKeyGroupList = t.getMaterialPropKeyGroupList();
        if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
            for (MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {
                List<MaterialPropKey> materialPropKeyList = materialPropKeyGroup.getMaterialPropKeyList();
                if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
                    for (MaterialPropKey materialPropKey : materialPropKeyList) {
                        MaterialPropValue materialPropValue = new MaterialPropValue();
                        materialPropValue.setProjectId(t.getProjectId());
                        materialPropValue.setCompanyId(t.getCompanyId());
                        materialPropValue.setMaterialId(t.getId());
                        materialPropValue.setPropKeyId(materialPropKey.getId());
                        materialPropValue.setPropKey(materialPropKey.getPropKey());
                        materialPropValue.setPropValue(materialPropKey.getPropValue());
                        materialPropValue.setPropKeyGroupId(materialPropKeyGroup.getId());
                        materialPropValueService.addObj(materialPropValue);
                    }
                }
            }
        }
    }

    /**
     * Not cached, so it always reads the current row; returns whatever the mapper gives for an
     * unknown id.
     */
    @Override
    public Material queryObjById(String id) {
        return materialMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    @Override
    public List<Material> queryAllObjByExample(MaterialExample example) {
        return materialMapper.selectByExample(example);
    }

    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<Material> queryObjByPage(MaterialExample example) {
        // The page settings travel inside the example; the same PageView object is filled with the
        // result list and returned.
        PageView<Material> pageView = example.getPageView();
        pageView.setQueryResult(materialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @CacheEvict(value = "material", allEntries = true)
    @Override
    public int isEnable(String materialId, Integer isEnable) {
        Material material = new Material();
        material.setId(materialId);
        material.setIsEnable(isEnable);
        return materialMapper.updateByPrimaryKeySelective(material);
    }

    @CacheEvict(value = "material", allEntries = true)
    @Override
    public void importMaterial(List<Material> materials) {
        // A null list is rejected, while an empty list simply does nothing.
        if (materials == null) {
            throw new IllegalArgumentException("parameter materials is null");
        }

        for (Material material : materials) {
            String projectId = material.getProjectId();
            String companyId = material.getCompanyId();
            String materialCode = material.getMaterialCode();
            MaterialExample materialExample = new MaterialExample();
            MaterialExample.Criteria criteria = materialExample.createCriteria();
            criteria.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId).andMaterialCodeEqualTo(materialCode);
            int count = materialMapper.countByExample(materialExample);
            if (count > 0) {
                // 更新
                materialMapper.updateByExampleSelective(material, materialExample);
            } else {
                materialMapper.insertSelective(material);
            }

        }
    }

    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    @Override
    public Boolean isExists(String materialCode) {
        if (StringUtils.isBlank(materialCode)) {
            throw new IllegalArgumentException("parameter materialCode is null");
        }
        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria criteria = materialExample.createCriteria();
        criteria.andMaterialCodeEqualTo(materialCode);
        int count = materialMapper.countByExample(materialExample);
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Not cached; returns true when at least one material with this code has the fixed logProGroup
     * value.
     */
    @Override
    public boolean isJTL(String materialCode) {
        // Null and empty codes are rejected, but a code made only of spaces is passed on to the
        // query.
        if (StringUtils.isEmpty(materialCode)) {
            throw new CommonException("物料编码不能为空");
        }
        MaterialExample materialExample = new MaterialExample();
        materialExample.createCriteria().andMaterialCodeEqualTo(materialCode).andLogProGroupEqualTo("L003");
        int count = materialMapper.countByExample(materialExample);
        return count == 0 ? false : true;
    }

    /**
     * Inserts with no category or uniqueness checks, unlike addObj.
     */
    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void add(Material material) {
        materialMapper.insertSelective(material);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void modifyByExampleSelective(Material material, MaterialExample example) {
        // Writes the non-null fields of material into every row the example matches.
        materialMapper.updateByExampleSelective(material, example);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public int countByExample(MaterialExample example) {
        return materialMapper.countByExample(example);
    }

    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    @Override
    public List<MaterialExt> queryMaterialExtByExampl(MaterialExtExample extExample) {
        return materialExtMapper.selectByExample(extExample);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void addMaterialExt(MaterialExt ext) {
        // Plain insert, so every column is written, including nulls.
        materialExtMapper.insert(ext);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void modifyMaterialExtByExample(MaterialExt ext, MaterialExtExample extExample) {
        // Writes the non-null fields of ext into every matching extension row.
        materialExtMapper.updateByExampleSelective(ext, extExample);
    }

    /**
     * Pages over extension rows first, then loads the materials whose ids appear on that page and
     * copies jitItem onto each one.
     */
    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public PageView<Material> queryExtByPage(MaterialExample example, MaterialExtExample extexample) {
        PageView<Material> pageView = example.getPageView();
        // Adds a jitItem-not-null condition to the first criteria group, so extexample needs at
        // least one criteria group or get(0) throws.
        extexample.getOredCriteria().get(0).andJitItemIsNotNull();
        List<MaterialExt> materialCodeLists = materialExtMapper.selectByExampleGroupCodeByPage(extexample);
        if (CollectionUtils.isEmpty(materialCodeLists)) {
            // With no extension rows on the page, the page view is returned without a query result
            // being set here.
            return pageView;
        }
        // Extension ids are used directly as material ids for the second query.
        List<String> ids = materialCodeLists.stream().map(materialExt -> materialExt.getId()).collect(Collectors.toList());
        MaterialExample materialExample = new MaterialExample();
        materialExample.createCriteria().andIdIn(ids);
        List<Material> lists = materialMapper.selectByExampleByPage(materialExample);
        // Each matched extension row is removed so later materials scan a shorter list; the break
        // right after remove stops the loop before it can read the changed list.
        lists.stream().forEach(material -> {
            for (MaterialExt ext : materialCodeLists) {
                if (material.getId().equals(ext.getId())) {
                    material.setJitItem(ext.getJitItem());
                    materialCodeLists.remove(ext);
                    break;
                }
            }
        });
        pageView.setQueryResult(lists);
        // The row count comes from the extension page, since that query decides which materials
        // are shown.
        pageView.setRowCount(extexample.getPageView().getRowCount());
        return pageView;
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void addMaterialExtAll(List<MaterialExt> extList) {
        // Null or empty input returns at once, so no batch insert is made with nothing to insert.
        if (CollectionUtils.isEmpty(extList)) {
            return;
        }
        for (MaterialExt materialExt : extList) {
            // Only blank ids get a new UUID; ids already given are kept.
            if (StringUtils.isBlank(materialExt.getId())) {
                materialExt.setId(UUIDGenerator.generateUUID());
            }
        }
        materialExtMapper.insertBatch(extList);
    }

    /**
     * Like addMaterialExtAll but for materials, and the whole batch runs in one transaction.
     */
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void addAll(List<Material> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (Material material : list) {
            if (StringUtils.isBlank(material.getId())) {
                material.setId(UUIDGenerator.generateUUID());
            }
        }
        materialMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public void deleteByExample(MaterialExample example) {
        // A null example, or one with no criteria groups, is refused so the call cannot delete the
        // whole table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        materialMapper.deleteByExample(example);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public PageView<MaterialExt> queryMaterialExtByPage(MaterialExtExample extexample) {
        PageView<MaterialExt> pageView = extexample.getPageView();
        pageView.setQueryResult(materialExtMapper.selectByExampleByPage(extexample));
        return pageView;
    }

    /**
     * Searches across all projects and companies and returns the first match, or null when none
     * exists.
     */
    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public Material queryObjByCode(String materialCode) {
        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria criteria = materialExample.createCriteria();
        criteria.andMaterialCodeEqualTo(materialCode);
        // If several materials share the code, the first row the mapper returns is used.
        List<Material> list = materialMapper.selectByExample(materialExample);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<Material> queryByMaterialCategory(String materialCategory) {
        // Plain pass-through to the mapper, with no caching or checks.
        List<Material> list = materialMapper.selectByMaterialCategory(materialCategory);
        return list;
    }

    @Override
    public List<Material> queryMaterialCategory() {
        // Plain pass-through with no arguments and no caching.
        List<Material> list = materialMapper.selectByCategoryByPage();
        return list;
    }

    @Override
    public List<Material> queryMaterialCode(String materialCategory, String factory) {
        // Passes category and factory straight to the mapper, with no caching or checks.
        return materialMapper.selectByMaterialCodeExampleByPage(materialCategory, factory);
    }

}
