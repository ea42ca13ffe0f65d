/*
 * Manages material records and their extension rows through MaterialMapper and MaterialExtMapper.
 * It also looks up a material's category through MaterialCategoryService and checks that category
 * against dictionary items from DicGroupItemService. Most read methods cache results in the
 * "material" cache under keys built by redisKeyGenerator, including reads of extension rows. Each
 * write method, whether it changes materials or extensions, clears the whole "material" cache.
 * Category-based queries, isJTL and getMaterialCategoryInfo run without caching. checkoutRequired
 * chains getMaterialCategoryInfo, then queryObjByCode, then the category service, and finally
 * compares the result with dictionary codes.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialExtMapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialExt;
import com.selbelor.base.material.entity.MaterialExtExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.vo.CheckoutRequiredVo;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

    @Resource
    protected MaterialMapper materialMapper;
    
    @Resource
	protected MaterialExtMapper materialExtMapper;

    @Resource
    protected MaterialCategoryService materialCategoryService;

    @Resource
    protected DicGroupItemService dicGroupItemService;

    /**
     * The dictionary group code that checkoutRequired uses to load the items whose codes mark a
     * category keyword as required.
     */
    String dicCode = "ZCDLBTPZ";

    /**
     * Writes the non-null fields of the record to the row with its primary key and returns the
     * mapper's affected-row count.
     */
    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public int updateByPrimaryKeySelective(Material record) {
        return materialMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public int updateByExampleSelective(Material record, MaterialExample example) {
        return materialMapper.updateByExampleSelective(record, example);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void addObj(Material t) {
        materialMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void deleteObjById(String id) {
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void modifyObj(Material t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        materialMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public Material queryObjById(String id) {
        return materialMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public List<Material> queryAllObjByExample(MaterialExample example) {
        return materialMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public PageView<Material> queryObjByPage(MaterialExample example) {
        // Before calling, the caller must attach a page view to the example, because the page view
        // is read from it and filled with the results.
        PageView<Material> pageView = example.getPageView();
        List<Material> materials = materialMapper.selectByExampleByPage(example);
        if (CollectionUtils.isNotEmpty(materials)) {
            for (Material material : materials) {
                // Each row on the page triggers its own count query by material code. A count
                // above zero sets the flag to "Y", so a material whose code counts 2 is marked "Y"
                // and one counting 0 is marked "N".
                if (materialMapper.getPurchaseProdByMaterialCodeCount(material.getMaterialCode()) > 0) {
                    material.setIsMallProduct("Y");
                } else {
                    material.setIsMallProduct("N");
                }
            }
        }
        pageView.setQueryResult(materials);
        return pageView;
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    public int isEnable(String materialId, Integer isEnable) {
        // Builds a record that carries only the id and the enable flag, so the selective update
        // changes just that column on the row.
        Material material = new Material();
        material.setId(materialId);
        material.setIsEnable(isEnable);
        return materialMapper.updateByPrimaryKeySelective(material);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void importMaterial(List<Material> materials) {
        // A null list is rejected, but an empty list simply leaves the loop without changes.
        if (materials == null) {
            throw new IllegalArgumentException("parameter materials is null");
        }
        //如果数据库里面存在这条信息，则更新，否则还是保存
        for (Material material : materials) {
            String projectId = material.getProjectId();
            String companyId = material.getCompanyId();
            String materialCode = material.getMaterialCode();
            MaterialExample materialExample = new MaterialExample();
            MaterialExample.Criteria criteria = materialExample.createCriteria();
            // A material is matched on the combination of project, company and material code, not
            // on its id. An existing match is updated through the same example; otherwise the
            // record is inserted.
            criteria.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId).andMaterialCodeEqualTo(materialCode);
            int count = materialMapper.countByExample(materialExample);
            // Count plus update-or-insert is not atomic; the whole import runs in one transaction,
            // so a failure partway rolls back earlier rows.
            if (count > 0) {
                materialMapper.updateByExampleSelective(material, materialExample);
            } else {
                materialMapper.insertSelective(material);
            }
        }
    }

    /**
     * Matches on material code alone, across all projects and companies. It returns true when at
     * least one row has that code, and a blank code throws instead.
     */
    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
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
        } else {
            return false;
        }
    }

    @Override
    public boolean isJTL(String materialCode) {
        if (StringUtils.isEmpty(materialCode)) {
            throw new CommonException("物料编码不能为空");
        }
        MaterialExample materialExample = new MaterialExample();
        // Counts materials that have this code and the logProGroup value "L003". Any count above
        // zero returns true.
        materialExample.createCriteria().andMaterialCodeEqualTo(materialCode).andLogProGroupEqualTo("L003");
        int count = materialMapper.countByExample(materialExample);
        return count == 0 ? false : true;
    }

    @Override
    @Transactional
    @CacheEvict(value = "material", allEntries = true)
    public void add(Material material) {
        materialMapper.insertSelective(material);
    }

    @Override
    @Transactional
    @CacheEvict(value = "material", allEntries = true)
    public void modifyByExampleSelective(Material material, MaterialExample example) {
        materialMapper.updateByExampleSelective(material, example);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public int countByExample(MaterialExample example) {
        return materialMapper.countByExample(example);
    }

    /**
     * Extension reads share the "material" cache, which is why every extension write method below
     * clears that cache as well.
     */
    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public List<MaterialExt> queryMaterialExtByExampl(MaterialExtExample extExample) {
        return materialExtMapper.selectByExample(extExample);
    }

    @Override
    @Transactional
    @CacheEvict(value = "material", allEntries = true)
    public void addMaterialExt(MaterialExt ext) {
        materialExtMapper.insert(ext);
    }

    @Override
    @Transactional
    @CacheEvict(value = "material", allEntries = true)
    public void modifyMaterialExtByExample(MaterialExt ext, MaterialExtExample extExample) {
        materialExtMapper.updateByExampleSelective(ext, extExample);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public PageView<Material> queryExtByPage(MaterialExample example, MaterialExtExample extexample) {
        PageView<Material> pageView = example.getPageView();
        // The ext example must already contain at least one criteria group, because the first one
        // is taken and a non-null jitItem condition is added to it.
        MaterialExtExample.Criteria criteria = extexample.getOredCriteria().get(0);
        criteria.andJitItemIsNotNull();
        // The grouped page query over extension rows drives paging. Their ids are then used to
        // load the matching materials in a second query.
        List<MaterialExt> materialCodeLists = materialExtMapper.selectByExampleGroupCodeByPage(extexample);
        if (CollectionUtils.isEmpty(materialCodeLists)) {
            return pageView;
        }
        List<String> ids = materialCodeLists.stream().map(materialExt -> materialExt.getId()).collect(Collectors.toList());
        MaterialExample materialExample = new MaterialExample();
        materialExample.createCriteria().andIdIn(ids);
        List<Material> lists = materialMapper.selectByExampleByPage(materialExample);
        // Each material gets the jitItem of the first extension row with the same id. That row is
        // then removed so later materials search a shorter list.
        lists.stream().forEach(material -> {
            Iterator<MaterialExt> iterator = materialCodeLists.iterator();
          while(iterator.hasNext()) {
              MaterialExt ext = iterator.next();
              if(material.getId().equals(ext.getId())) {
                  material.setJitItem(ext.getJitItem());
                  // The break right after remove stops the loop before the iterator is used again
                  // on the list it no longer matches.
                  materialCodeLists.remove(ext);
                  break;
              }
          }
        });
        pageView.setQueryResult(lists);
        // The row count comes from the ext example's page view, so the total reflects the paged
        // extension query, not the second material query.
        pageView.setRowCount(extexample.getPageView().getRowCount());
        return pageView;
    }

    @Override
    @Transactional
    @CacheEvict(value = "material", allEntries = true)
    public void addMaterialExtAll(List<MaterialExt> extList) {
        if (CollectionUtils.isEmpty(extList)) {
            return;
        }
        for (MaterialExt m: extList) {
            if(StringUtils.isBlank(m.getId())) {
                m.setId(UUIDGenerator.generateUUID());
            }
        }
        materialExtMapper.insertBatch(extList);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void addAll(List<Material> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (Material m : list) {
            if(StringUtils.isBlank(m.getId())) {
                m.setId(UUIDGenerator.generateUUID());
            }
        }
        materialMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "material", allEntries = true)
    @Transactional
    public void insertBatch(List<Material> list) {
        if(CollectionUtils.isNotEmpty(list)) {
			for (Material material : list) {
				material.setId(UUIDGenerator.generateUUID());
			}
			materialMapper.insertBatch(list);
		}
    }
    
    @Override
	@Transactional
	@CacheEvict(value = "material", allEntries = true)
	public void deleteByExample(MaterialExample example) {
		Assert.isNotNull(example,"参数不能为空");
		// An example with no criteria groups is refused, so a bulk delete always carries at least
		// one filter.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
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
     * Searches by material code across all projects and companies and returns the first row the
     * mapper gives back, or null when nothing matches.
     */
    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public Material queryObjByCode(String materialCode) {
        MaterialExample materialExample = new MaterialExample();
        MaterialExample.Criteria criteria = materialExample.createCriteria();
        criteria.andMaterialCodeEqualTo(materialCode);
        List<Material> list = materialMapper.selectByExample(materialExample);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<Material> queryByMaterialCategory(String materialCategory) {
        List<Material> list = materialMapper.selectByMaterialCategory(materialCategory);
        return list;
    }

    @Override
    public PageView<Material> queryMaterialCategoryByPage(MaterialExample example) {
        PageView<Material> pageView = example.getPageView();
        pageView.setQueryResult(materialMapper.selectByCategoryByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public String getMaterialJitItem(String materialCode, String factory) {
        MaterialExtExample example = new MaterialExtExample();
        example.createCriteria().andMaterialCodeEqualTo(materialCode).andFactoryEqualTo(factory);
        List<MaterialExt> materialExtList = materialExtMapper.selectByExample(example);
        if (materialExtList.size() > 0) {
            return materialExtList.get(0).getJitItem();
        }
        return null;
    }

    @Override
    public List<Material> queryMaterialCode(String materialCategory, String factory) {
        return materialMapper.selectByMaterialCodeExampleByPage(materialCategory, factory);
    }

    @Override
    @Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
    public List<CheckoutRequiredVo> checkoutRequired(List<CheckoutRequiredVo> checkoutRequiredVos) {
        checkoutRequiredVos.forEach(checkoutRequiredVo -> {
            MaterialCategory materialCategory = getMaterialCategoryInfo(checkoutRequiredVo.getMaterialCode());
            if (null ==materialCategory || null == materialCategory.getKeyWords()){
                checkoutRequiredVo.setIsRequired(Constant.NO_INT);
            } else {
                // The dictionary items are loaded once per element, inside the loop. Grouping them
                // by code turns the keyword match into a map key lookup.
                List<DicGroupItem> dicGroupItems = dicGroupItemService.queryItemsByGroupCode(dicCode);
                if (CollectionUtils.isNotEmpty(dicGroupItems)) {
                    Map<String, List<DicGroupItem>> dicMap = dicGroupItems.stream().collect(Collectors.groupingBy(DicGroupItem::getCode));
                    if (dicMap.containsKey(materialCategory.getKeyWords())) {
                        checkoutRequiredVo.setIsRequired(Constant.YES_INT);
                    }
                }
            }
        });
        return checkoutRequiredVos;
    }

    /**
     * Resolves the material by code and then looks up its category code. The first category
     * returned is used, and null is returned when either the material or the categories are
     * missing.
     */
    @Override
    public MaterialCategory getMaterialCategoryInfo(String materialCode){
        Material material = queryObjByCode(materialCode);
        if (null == material) {
            return null;
        }
        List<MaterialCategory> result = materialCategoryService.querCategoryCode(material.getCategory());
        if (CollectionUtils.isEmpty(result)){
            return null;
        }
        return result.get(0);
    }
}
