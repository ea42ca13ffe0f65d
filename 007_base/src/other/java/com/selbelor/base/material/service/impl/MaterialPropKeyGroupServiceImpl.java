/*
 * Manages material property key groups together with the property keys that belong to each group.
 * Group rows are stored through the group mapper, and key storage is handed to the key service.
 * addObj and modifyObj check the code and name and check that the group code is unique within the
 * same project and company. They then write the group row and write its keys, each stamped with
 * the group's id, project, company and material category. Every write clears the whole
 * "materialPropKeyGroup" cache, and reads are cached under keys from "redisKeyGenerator", so a
 * cached read lasts until the next write through this service.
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
 * MaterialPropKeyGroup 基础服务实现
 */
@Service("materialPropKeyGroupService")
public class MaterialPropKeyGroupServiceImpl
		implements MaterialPropKeyGroupService {

	/**
	 * Mapper for group rows; every group read and write in this class goes through it.
	 */
	@Resource
	protected MaterialPropKeyGroupMapper materialPropKeyGroupMapper;

	/**
	 * Key service used for the key uniqueness lookup, key inserts and the bulk key delete done in
	 * modifyObj.
	 */
	@Resource
	protected MaterialPropKeyService materialPropKeyService;

	/**
	 * Validates the group, inserts it, then inserts each key from its list. The method declares no
	 * throws clause, so CommonException is unchecked, and under Spring's default rule a failure on
	 * any key rolls back the group insert made earlier in the same call.
	 */
	@Override
	@CacheEvict(value = "materialPropKeyGroup", allEntries = true)
	@Transactional
	public void addObj(MaterialPropKeyGroup t) {

		// Blank means null, empty or whitespace only, so a code of "  " is rejected here, and the
		// length check below never sees a null code.
		if (StringUtils.isBlank(t.getGroupCode())){
			throw new CommonException("物料属性组编码值为空，无法保存","isNull",new Object[]{"物料属性组编码"});
		}

		if (StringUtils.isBlank(t.getGroupName())){
			throw new CommonException("物料属性组名称为空，无法保存","isNull",new Object[]{"物料属性组名称"});
		}
		// The limit is counted with String.length: a 255-character code passes and a 256-character
		// code fails.
		if(t.getGroupCode().length()>255 ){
			throw new CommonException("物料属性组编码不能超过规定长度","length_canot_exceed",new Object[]{"物料属性组编码", 255});
		}
		if(t.getGroupName().length()>255 ){
			throw new CommonException("物料属性组名称不能超过规定长度","length_canot_exceed",new Object[]{"物料属性组名称", 255});
		}

		// Uniqueness is scoped to project and company. The same code may exist under another
		// company, but a second group with code G1 in the same project and company makes the count
		// 1 and aborts before the insert.
		MaterialPropKeyGroupExample materialPropKeyGroupExample=new MaterialPropKeyGroupExample();
		MaterialPropKeyGroupExample.Criteria criteria=materialPropKeyGroupExample.createCriteria();
		criteria.andGroupCodeEqualTo(t.getGroupCode());
		criteria.andProjectIdEqualTo(t.getProjectId());
		criteria.andCompanyIdEqualTo(t.getCompanyId());
		int materialPropKeyGroupCount = materialPropKeyGroupMapper.countByExample(materialPropKeyGroupExample);
		if (materialPropKeyGroupCount > 0) {
			throw new CommonException("物料属性组GroupCode值 '" + t.getGroupCode() + " '重复，无法保存", "base_is_exists", new Object[]{"物料属性组GroupCode值"});
		}
		// The selective insert writes only the non-null fields of t. The keys below take t.getId()
		// as their group id, so t must hold its id at this point.
		materialPropKeyGroupMapper.insertSelective(t);

		List<MaterialPropKey> materialPropKeyList=t.getMaterialPropKeyList();
		if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
			for (MaterialPropKey materialPropKey : materialPropKeyList) {

				// Keys are checked one at a time inside the loop, so the keys before a bad one
				// have already been added when the exception is thrown.
				if (StringUtils.isBlank(materialPropKey.getPropCode())){
					throw new CommonException("物料属性key的PropCode值不能为空，无法保存","base_canot_be_null", new Object[]{"物料属性key的PropCode值"});
				}

				// Key codes must be unique per project and company across all groups, not only
				// within this group.
				MaterialPropKeyExample materialPropKeyExample=new MaterialPropKeyExample();
				MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria =materialPropKeyExample.createCriteria();
				materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
				materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
				materialPropKeyExampleCriteria.andPropCodeEqualTo(materialPropKey.getPropCode());
				List<MaterialPropKey> oldMaterialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExample);
				if (CollectionUtils.isNotEmpty(oldMaterialPropKeyList)) {
					throw new CommonException("物料属性key的PropCode值 '" + materialPropKey.getPropCode() + "' 重复，无法保存","base_is_exists", new Object[]{"物料属性key的PropCode值"});
				}

				// Group id, project, company and category are copied from the group and override
				// whatever the caller set on the key.
				materialPropKey.setPropKeyGroupId(t.getId());
				materialPropKey.setProjectId(t.getProjectId());
				materialPropKey.setCompanyId(t.getCompanyId());
				materialPropKey.setMaterialCategoryId(t.getMaterialCategoryId());
				materialPropKeyService.addObj(materialPropKey);
			}
		}
	}

	/**
	 * Only the group row is removed; this method does not touch keys that refer to it. A blank id
	 * throws NullPointerException rather than CommonException.
	 */
	@Override
	@CacheEvict(value = "materialPropKeyGroup", allEntries = true)
	public void deleteObjById(String id) {
		if (StringUtils.isBlank(id)){
			throw new NullPointerException("id 为空，无法删除");
		}

		materialPropKeyGroupMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Runs the same field validation as addObj, then loads the stored row to detect a code change.
	 * A missing row aborts before anything is written.
	 */
	@Override
	@CacheEvict(value = "materialPropKeyGroup", allEntries = true)
	@Transactional
	public void modifyObj(MaterialPropKeyGroup t) {

		if (StringUtils.isBlank(t.getId())){
			throw new NullPointerException("id 为空，无法更新");
		}

		if (StringUtils.isBlank(t.getGroupCode())){
			throw new CommonException("物料属性组编码值为空，无法保存","isNull",new Object[]{"物料属性组编码"});
		}

		if (StringUtils.isBlank(t.getGroupName())){
			throw new CommonException("物料属性组名称为空，无法保存","isNull",new Object[]{"物料属性组名称"});
		}
		if(t.getGroupCode().length()>255 ){
			throw new CommonException("物料属性组编码不能超过规定长度","length_canot_exceed",new Object[]{"物料属性组编码", 255});
		}
		if(t.getGroupName().length()>255 ){
			throw new CommonException("物料属性组名称不能超过规定长度","length_canot_exceed",new Object[]{"物料属性组名称", 255});
		}

		MaterialPropKeyGroup materialPropKeyGroup = materialPropKeyGroupMapper.selectByPrimaryKey(t.getId());

		if (materialPropKeyGroup == null) {
			throw new CommonException("该分组:" + t.getId() + "不存在，修改失败","do_not_exists",new Object[]{"该分组"});
		}

		// When the code is unchanged, only the name is copied onto the stored row and written
		// back, so any other fields sent in t are ignored.
		if (materialPropKeyGroup.getGroupCode().equals(t.getGroupCode())) {
			materialPropKeyGroup.setGroupName(t.getGroupName());
			materialPropKeyGroupMapper.updateByPrimaryKey(materialPropKeyGroup);
		} else {

			// When the code changes, t takes project and company from the stored row, so the
			// uniqueness check and the key rewrite use the group's stored scope.
			// updateByPrimaryKey then writes all of t over the row.
			t.setProjectId(materialPropKeyGroup.getProjectId());
			t.setCompanyId(materialPropKeyGroup.getCompanyId());
			MaterialPropKeyGroupExample materialPropKeyGroupExample=new MaterialPropKeyGroupExample();
			MaterialPropKeyGroupExample.Criteria criteria=materialPropKeyGroupExample.createCriteria();
			criteria.andGroupCodeEqualTo(t.getGroupCode());
			criteria.andProjectIdEqualTo(t.getProjectId());
			criteria.andCompanyIdEqualTo(t.getCompanyId());
			int materialPropKeyGroupCount = materialPropKeyGroupMapper.countByExample(materialPropKeyGroupExample);
			// The new code differs from the stored one, so any match found here belongs to another
			// group, and the row itself needs no exclusion.
			if (materialPropKeyGroupCount > 0) {
				throw new CommonException("物料属性组" + t.getGroupCode() + "值重复，无法保存","base_is_exists");
			}

			materialPropKeyGroupMapper.updateByPrimaryKey(t);
		}

		// The group's keys matching project, company and group id are deleted and
		// rebuilt from the list. An empty list leaves the group with no keys. Unlike addObj, the
		// new prop codes are not checked for duplicates here.
		MaterialPropKeyExample materialPropKeyExample=new MaterialPropKeyExample();
		MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria =materialPropKeyExample.createCriteria();
		materialPropKeyExampleCriteria.andProjectIdEqualTo(t.getProjectId());
		materialPropKeyExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
		materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(t.getId());
		materialPropKeyService.deleteByExample(materialPropKeyExample);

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

	/**
	 * Served from the cache after the first call for an id, until a write through this service
	 * clears it.
	 */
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

	/**
	 * The PageView comes from the example and is filled with the page rows, so the same object
	 * carries the paging input in and the result out.
	 */
	@Override
	@Cacheable(value = "materialPropKeyGroup", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialPropKeyGroup> queryObjByPage(MaterialPropKeyGroupExample example) {
		PageView<MaterialPropKeyGroup> pageView = example.getPageView();
		pageView.setQueryResult(materialPropKeyGroupMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Refuses a null example and one with no criteria, so this call cannot empty the table.
	 */
	@Override
	@CacheEvict(value = "materialPropKeyGroup", allEntries = true)
	public void deleteByExample(MaterialPropKeyGroupExample example) {
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialPropKeyGroupMapper.deleteByExample(example);
	}

	/**
	 * Inserts the groups as given, with no validation, no uniqueness check and no key inserts,
	 * unlike addObj. On an empty or null list it returns early, but the cache is still cleared,
	 * because eviction runs after a normal return.
	 */
	@Override
	@CacheEvict(value = "materialPropKeyGroup", allEntries = true)
	@Transactional
	public void addAll(List<MaterialPropKeyGroup> list) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		list.forEach(record -> {
			materialPropKeyGroupMapper.insertSelective(record);
		});
	}
}
