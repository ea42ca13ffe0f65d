/*
 * Provides create, read, update and delete operations for material property keys through the
 * MaterialPropKeyMapper, keeping each propCode non-blank and unique within its project and company
 * when rows are added one at a time or modified. Read methods cache their results in the
 * "materialPropKey" cache under keys built by redisKeyGenerator. Every write method clears that
 * whole cache, so later reads go back to the mapper. The batch insert in addAll bypasses the blank
 * and duplicate checks that addObj and modifyObj perform.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialPropKeyMapper;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.service.MaterialPropKeyService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("materialPropKeyService")
public class MaterialPropKeyServiceImpl implements MaterialPropKeyService {

	@Resource
	protected MaterialPropKeyMapper materialPropKeyMapper;

	/**
	 * Validates first and inserts last: a blank propCode is rejected, then a query for rows with
	 * the same project, company and propCode must come back empty before insertSelective runs.
	 */
	@Override
	@CacheEvict(value = "materialPropKey", allEntries = true)
	public void addObj(MaterialPropKey t) {
		//非空校验
		if (StringUtils.isBlank(t.getPropCode())) {
			throw new CommonException("PropCode值" + t.getPropCode() + "不能为空，无法新增",
					"base_canot_be_null", new Object[] { "PropCode值" });
		}
		MaterialPropKeyExample example = new MaterialPropKeyExample();
		MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = example.createCriteria();
		materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
		materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
		materialPropKeyExampleCriteria.andPropCodeEqualTo(t.getPropCode());
		List<MaterialPropKey> materialPropKeyList = materialPropKeyMapper.selectByExample(example);
		// A null result from the mapper is handled like a match, so the insert only goes ahead
		// when the query returns an empty list.
		if (materialPropKeyList == null || materialPropKeyList.size() > 0) {
			throw new CommonException("PropCode值重复，无法新增", "base_is_exists", new Object[] { "PropCode值" });
		}
		materialPropKeyMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "materialPropKey", allEntries = true)
	public void deleteObjById(String id) {
		if (StringUtils.isBlank(id)) {
			// A blank id is reported as a NullPointerException rather than a CommonException, so
			// callers catching CommonException will not see this case.
			throw new NullPointerException("id 为空，无法删除");
		}
		materialPropKeyMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Requires an id and a non-blank propCode. It then loads the stored row and runs the duplicate
	 * query only when the project, company or code differ from it.
	 */
	@Override
	@CacheEvict(value = "materialPropKey", allEntries = true)
	public void modifyObj(MaterialPropKey t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		//非空校验
		if (StringUtils.isBlank(t.getPropCode())) {
			throw new CommonException("PropCode值" + t.getPropCode() + "不能为空，无法新增",
					"base_canot_be_null", new Object[] { "PropCode值" });
		}
		MaterialPropKey stored = materialPropKeyMapper.selectByPrimaryKey(t.getId());
		// When the code, project and company are unchanged the duplicate check is skipped, because
		// it would find this same row and reject the update.
		if (stored.getPropCode().equals(t.getPropCode()) && StringUtils.equals(stored.getProjectId(), t.getProjectId())
				&& StringUtils.equals(stored.getCompanyId(), t.getCompanyId())) {
			materialPropKeyMapper.updateByPrimaryKeySelective(t);
		} else {
			// Example: the stored row has code A and the update changes it to B. If another row in
			// the same project and company already has B, the query finds that row and the update
			// is rejected.
			MaterialPropKeyExample example = new MaterialPropKeyExample();
			MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = example.createCriteria();
			materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
			materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
			materialPropKeyExampleCriteria.andPropCodeEqualTo(t.getPropCode());
			List<MaterialPropKey> materialPropKeyList = materialPropKeyMapper.selectByExample(example);
			if (materialPropKeyList == null || materialPropKeyList.size() > 0) {
				throw new CommonException("PropCode值重复，无法新增", "base_is_exists", new Object[] { "PropCode值" });
			}
			materialPropKeyMapper.updateByPrimaryKeySelective(t);
		}
	}

	@Override
	@Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
	public MaterialPropKey queryObjById(String id) {
		return materialPropKeyMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
	public List<MaterialPropKey> queryAllObjByExample(MaterialPropKeyExample example) {
		return materialPropKeyMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialPropKey", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPropKey> queryObjByPage(MaterialPropKeyExample example) {
		// The page view comes from the example, so the caller must attach one before calling. The
		// page query's rows are written into that same object, which is then returned.
		PageView<MaterialPropKey> pageView = example.getPageView();
		pageView.setQueryResult(materialPropKeyMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "materialPropKey", allEntries = true)
	public void deleteByExample(MaterialPropKeyExample materialPropKeyExample) {
		Assert.isNotNull(materialPropKeyExample, "参数不能为空");
		// An example with no criteria groups is rejected here, so a bulk delete cannot run without
		// a filter.
		Assert.isNotEmpty(materialPropKeyExample.getOredCriteria(), "批量删除不能全表删除");
		materialPropKeyMapper.deleteByExample(materialPropKeyExample);
	}

	/**
	 * Inserts the rows one by one inside a single transaction, so a failure rolls back the rows
	 * already inserted in this call. A null or empty list returns at once, and the cache is still
	 * cleared on that return.
	 */
	@Override
	@CacheEvict(value = "materialPropKey",allEntries = true)
	@Transactional
	public void addAll(List<MaterialPropKey> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record->materialPropKeyMapper.insertSelective(record));
	}

}
