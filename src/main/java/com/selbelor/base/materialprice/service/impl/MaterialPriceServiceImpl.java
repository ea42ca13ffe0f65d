/*
 * Implements MaterialPriceService on top of MaterialPriceMapper, with Spring caching on the
 * materialPrice cache. Every write method evicts all entries of that cache. Reads by id, by
 * example and by page are cached under keys built by redisKeyGenerator.
 * findSuppliableSupplierByPage resolves the material by code, then its category by code, and
 * passes the category id to the mapper's supplier query.
 */
package com.selbelor.base.materialprice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.materialprice.dao.MaterialPriceMapper;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.entity.MaterialPriceExample;
import com.selbelor.base.materialprice.service.MaterialPriceService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *	实体接口实现
 */
@Service("defaultMaterialPriceService")
public class MaterialPriceServiceImpl implements MaterialPriceService{

	private static final Logger logger = LoggerFactory.getLogger(MaterialPriceServiceImpl.class);

    @Resource
    protected MaterialPriceMapper materialPriceMapper;

    @Resource
	private MaterialService materialService;

    @Resource
	private MaterialCategoryService materialCategoryService;

	/**
	 * No id is generated here, unlike addAll, so the stored id is whatever the record already
	 * carries.
	 */
	@Override
    @CacheEvict(value = "materialPrice", allEntries = true)
	public void addObj(MaterialPrice t) {
		materialPriceMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "materialPrice", allEntries = true)
	public void addAll(List<MaterialPrice> list) {
		// A null or empty list returns before the batch insert, so the mapper never gets an empty
		// row list.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// Ids already set are kept and only blank ones get a fresh UUID; for example, items with
		// ids "a" and "" end up as "a" and one generated id.
		list.stream().forEach(item -> {
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		// The items are changed in place, so the caller's objects hold the generated ids after
		// this returns.
		materialPriceMapper.insertBatch(list);
	}

	@Override
    @CacheEvict(value = "materialPrice", allEntries = true)
	public void deleteObjById(String id) {
		materialPriceMapper.deleteByPrimaryKey(id);
	}

	@Override
    @CacheEvict(value = "materialPrice", allEntries = true)
    public void deleteByExample(MaterialPriceExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no OR criteria would match every row, so this assert keeps the method
		// from emptying the table.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialPriceMapper.deleteByExample(example);
	}

    @Override
    @CacheEvict(value = "materialPrice", allEntries = true)
	public void modifyObj(MaterialPrice t) {
    	// The update is by primary key, so an id is required; a null t throws NullPointerException
    	// here instead.
    	Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialPriceMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Because every write evicts the whole cache, a cached row lasts only until any price record
	 * changes.
	 */
	@Override
	@Cacheable(value = "materialPrice", keyGenerator = "redisKeyGenerator")
	public MaterialPrice queryObjById(String id) {
		return materialPriceMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialPrice", keyGenerator = "redisKeyGenerator")
	public List<MaterialPrice> queryAllObjByExample(MaterialPriceExample example) {
		return materialPriceMapper.selectByExample(example);
	}
	
	@Override
	@Cacheable(value = "materialPrice", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPrice> queryObjByPage(MaterialPriceExample example) {
		// The page view comes from the example and is filled in place, so a null page view throws
		// here; on a cache hit this body is skipped and the cached page is returned.
		PageView<MaterialPrice> pageView = example.getPageView();
		pageView.setQueryResult(materialPriceMapper.selectByExampleByPage(example));
		return pageView;
	}
	

	/**
	 * This read is not cached. A missing material, or one without a category, yields an empty page
	 * with a logged warning.
	 */
	@Override
	public PageView<MaterialPrice> findSuppliableSupplierByPage(List<String> supCompanyIds, String materialCode, String currency,
			MaterialPriceExample example) {

		// 物料
		Material material = materialService.queryObjByCode(materialCode);
		if (material == null) {
			logger.warn("findSuppliableSupplierByPage(s,s,m) => 找不到编码为{}的物料!", materialCode);
			return PageView.empty();
		}
		// 物料分类
		String categoryCode = material.getCategory();
		if (StringUtils.isBlank(categoryCode)) {
			logger.warn("findSuppliableSupplierByPage(s,s,m) => 物料{}未指定物料分类!", materialCode);
			return PageView.empty();
		}
		MaterialCategory category = materialCategoryService.findByCode(categoryCode);
		if (category == null) {
			// An unresolvable category code is treated as a data error and throws, unlike the two
			// empty-page cases above.
			throw new CommonException("findSuppliableSupplierByPage(s,s,m) => 找不到编码为" + categoryCode + "的物料分类!");
		}

		// The query filters on the category id, not the code stored on the material, which is why
		// the category lookup is needed.
		List<MaterialPrice> result =
				materialPriceMapper.findSuppliableSupplierByPage(supCompanyIds, materialCode, category.getId(), currency, example);
		PageView<MaterialPrice> pageView = example.getPageView();
		pageView.setQueryResult(result);
		return pageView;
	}

}
