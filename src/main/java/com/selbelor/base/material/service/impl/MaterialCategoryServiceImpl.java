/*
 * Keeps a tree of material categories linked by parent id and scoped by project, and caches its
 * reads in the "materialCategory" cache, which every write clears in full. Single-row writes and
 * reads go through MaterialCategoryMapper. Tree methods build child lists downward through
 * recursive parent-id queries (queryByParentId, querySubTree, findChildrenById) or upward by
 * following parent ids (querySupTree). Bulk import upserts parent and child categories row by row
 * through addObj and modifyObj. It matches existing rows with findInProject, by code among a
 * project's enabled rows, which is the same scope addObj's duplicate check uses.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialCategoryMapper;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.entity.MaterialCategoryImportEntity;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("materialCategoryService")
public class MaterialCategoryServiceImpl implements MaterialCategoryService {

	@Resource
	protected MaterialCategoryMapper materialCategoryMapper;



	@CacheEvict(value="materialCategory",allEntries=true)
	public void addObj(MaterialCategory t) {
		MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
		// Codes need only be unique among the enabled rows of one project, so a disabled row, or a
		// row in another project, with the same code does not block the insert.
		materialCategoryExample.createCriteria()
				.andProjectIdEqualTo(t.getProjectId())
				.andCategoryCodeEqualTo(t.getCategoryCode())
				.andIsEnableEqualTo(Constant.YES_INT);
		if(materialCategoryMapper.countByExample(materialCategoryExample)>0){
			throw new CommonException("该物料分类编码已存在!");
		}
		// Both timestamps are set to the current time whatever the caller set, so import rows get
		// the time of their own insert rather than the import's shared date.
		t.setCreateTime(new Date());
		t.setUpdateTime(new Date());
		materialCategoryMapper.insertSelective(t);
	}

	@CacheEvict(value="materialCategory",allEntries=true)
	public void deleteObjById(String id) {
		if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id 为空，无法更新");
        }
		materialCategoryMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value="materialCategory",allEntries=true)
	public void modifyObj(MaterialCategory t) {
		if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
		// Selective update: null fields in t keep their stored values, so a partial object changes
		// only what it sets.
		materialCategoryMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public MaterialCategory queryObjById(String id) {
		return materialCategoryMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public List<MaterialCategory> queryAllObjByExample(MaterialCategoryExample example) {
		return materialCategoryMapper.selectByExample(example);
	}

	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialCategory> queryObjByPage(MaterialCategoryExample example) {
		// The example must carry a PageView; the page's rows are stored on that same object, which
		// is returned.
		PageView<MaterialCategory> pageView = example.getPageView();
		pageView.setQueryResult(materialCategoryMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value="materialCategory",allEntries=true)
	public void deleteCascadedMaterialCategoryInfo(String parentId) {
		if(StringUtils.isBlank(parentId)){
			throw new CommonException("上一级传的id为空!");
		}
		//先删除当前节点，再递归删除子节点
		materialCategoryMapper.deleteByPrimaryKey(parentId);
		// Children are looked up only among enabled rows, so disabled descendants are not removed.
		// Example: deleting R, whose enabled children are X and Y, where X has child Z, removes R,
		// then X, then Z, then Y.
		MaterialCategoryExample materialCategoryExample=new MaterialCategoryExample();
		materialCategoryExample.createCriteria()
				.andParentIdEqualTo(parentId).andIsEnableEqualTo(Constant.YES_INT);
		List<MaterialCategory> list=materialCategoryMapper.selectByExample(materialCategoryExample);
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		for(MaterialCategory materialCategory:list){
			deleteCascadedMaterialCategoryInfo(materialCategory.getId());
		}
	}

	@Override
	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public List<MaterialCategory> queryByParentId(String parentId) {
		// Returns null rather than an empty list for a blank id or for a node without enabled
		// children, so leaf nodes end up with a null child list.
		if(StringUtils.isBlank(parentId)){
			return null;
		}
		MaterialCategoryExample example=new MaterialCategoryExample();
		example.createCriteria().andParentIdEqualTo(parentId)
				.andIsEnableEqualTo(Constant.YES_INT);
		List<MaterialCategory> list=materialCategoryMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return null;
		}
		// Each child fills in its own subtree by recursion, one query per node, depth-first.
		for(MaterialCategory materialCategory:list){
			materialCategory.setMaterialCatergoryList(queryByParentId(materialCategory.getId()));
		}
		return list;
	}

	/**
	 * Each import row names a category and, optionally, its parent by code. A row with a parent
	 * code upserts the parent first so that the child can take its id. An empty or null list
	 * changes nothing.
	 */
	@Override
	@CacheEvict(value="materialCategory",allEntries=true)
	public void importMaterialCategory(Project project,Company company,
			List<MaterialCategoryImportEntity> list) {
		if(CollectionUtils.isEmpty(list)){
			return;
		}
		//遍历list 插入物料分类表
		Date nowDate=new Date();
		MaterialCategory PmaterialCategory=new MaterialCategory();
		MaterialCategory materialCategory=new MaterialCategory();
		List<MaterialCategory> hasInsertedList=new ArrayList<MaterialCategory>();
		for(MaterialCategoryImportEntity Pitem:list){
			PmaterialCategory=new MaterialCategory();
			materialCategory=new MaterialCategory();
			materialCategory.setIsEnable(Constant.YES_INT);
			// Example: on an empty project, row (P01 "Steel", C01 "Rebar") inserts P01, reads it
			// back for its id, then inserts C01 under it. A later row (P01 with no name, C02
			// "Wire") finds P01, keeps its name and inserts C02 under it.
			if(StringUtils.isNotEmpty(Pitem.getpCategoryCode())){
				materialCategory.setCategoryCode(Pitem.getpCategoryCode());
				materialCategory.setCategoryName(Pitem.getpCategoryName());
				materialCategory.setCompanyId(company.getId());
				materialCategory.setProjectId(project.getId());
				materialCategory.setUpdateTime(nowDate);
				// An existing category is looked up in the scope addObj checks: this project's
				// enabled rows.
				MaterialCategory ExistParent=findInProject(Pitem.getpCategoryCode(), project.getId());
				if(ExistParent==null){
					if(StringUtils.isEmpty(Pitem.getpCategoryName())){
						throw new CommonException("物料分类代码"+Pitem.getpCategoryCode()+"的分类名称不能为空，无法导入!");
					}
					materialCategory.setCreateTime(nowDate);
					// addObj's duplicate check does not fire here, because the lookup above found
					// no enabled row with this code in the project.
					addObj(materialCategory);
					//继续查询数据库
					// The inserted row is read back by code among the enabled rows of this project
					// to get its generated id.
					MaterialCategory ExistMaterialCategory=findInProject(Pitem.getpCategoryCode(), project.getId());
					materialCategory.setParentId(ExistMaterialCategory.getId());
				}else{
					if(StringUtils.isNotEmpty(Pitem.getpCategoryName())){
						ExistParent.setCategoryName(Pitem.getpCategoryName());
					}
					modifyObj(ExistParent);
					materialCategory.setParentId(ExistParent.getId());
				}
				// The same object now becomes the child row. It keeps the parent id and the
				// enabled flag set above, and gets a fresh id and the child's own code and name.
				materialCategory.setId(UUIDGenerator.generateUUID());
				materialCategory.setCategoryCode(Pitem.getCategoryCode());
				materialCategory.setCategoryName(Pitem.getCategoryName());
				materialCategory.setCompanyId(company.getId());
				materialCategory.setProjectId(project.getId());
				materialCategory.setUpdateTime(nowDate);
				if(StringUtils.isEmpty(Pitem.getCategoryName())){
					throw new CommonException("物料分类代码"+Pitem.getCategoryCode()+"的分类名称不能为空，无法导入!");
				}
				MaterialCategory ExistMaterialCategory=findInProject(Pitem.getCategoryCode(), project.getId());
				if(ExistMaterialCategory==null){
					materialCategory.setCreateTime(nowDate);
					addObj(materialCategory);
				}else{
					// An existing child is moved under this row's parent and renamed; its other
					// fields, including its enabled flag, stay as stored.
					ExistMaterialCategory.setParentId(materialCategory.getParentId()); 
					ExistMaterialCategory.setCategoryName(Pitem.getCategoryName());
					modifyObj(ExistMaterialCategory);
				}
			}else{
				// With no parent code the row is a top-level upsert and no name check applies. A
				// match is overwritten by id with the row's code, name, company and project.
				// Because modifyObj skips null fields, the match keeps its stored parent id.
				materialCategory.setId(UUIDGenerator.generateUUID());
				materialCategory.setCategoryCode(Pitem.getCategoryCode());
				materialCategory.setCategoryName(Pitem.getCategoryName());
				materialCategory.setCompanyId(company.getId());
				materialCategory.setProjectId(project.getId());
				materialCategory.setUpdateTime(nowDate);
				MaterialCategory ExistMaterialCategory=findInProject(Pitem.getCategoryCode(), project.getId());
				if(ExistMaterialCategory==null){
					materialCategory.setCreateTime(nowDate);
					addObj(materialCategory);
				}else{
					materialCategory.setId(ExistMaterialCategory.getId());
					modifyObj(materialCategory);
				}
			}
		}
		
	}
	
	/**
	 * Depth-first import below a given parent. Each row whose parent code equals
	 * PMaterialCategory's code is upserted under it, read back by code and then used as the parent
	 * for the next level. Rows need a non-null parent code, and the codes must not form a cycle,
	 * since each match recurses with the child as the new parent. Code matching here covers every
	 * project and enable state, and the first row the mapper returns is used.
	 */
	public void dealImportMaterialCategory(Project project,Company company,
			List<MaterialCategoryImportEntity> list,MaterialCategory PMaterialCategory,Date nowDate){
		List<MaterialCategory> hasInsertedList=new ArrayList<MaterialCategory>();
		MaterialCategory materialCategory=new MaterialCategory();
		for(MaterialCategoryImportEntity item:list){
			if(item.getpCategoryCode().equals(PMaterialCategory.getCategoryCode())){
				materialCategory.setIsEnable(Constant.YES_INT);
				materialCategory.setCompanyId(company.getId());
				materialCategory.setProjectId(project.getId());
				materialCategory.setUpdateTime(nowDate);
				materialCategory.setCategoryCode(item.getCategoryCode());
				materialCategory.setCategoryName(item.getCategoryName());
				materialCategory.setParentId(PMaterialCategory.getId());
				if(!isExists(item.getCategoryCode())){
					materialCategory.setCreateTime(nowDate);
					addObj(materialCategory);
				}else{
					MaterialCategoryExample materialCategoryExample=new MaterialCategoryExample();
					MaterialCategoryExample.Criteria criteria=materialCategoryExample.createCriteria();
					criteria.andCategoryCodeEqualTo(materialCategory.getCategoryCode());
					MaterialCategory ExistMaterialCategory=materialCategoryMapper.selectByExample(materialCategoryExample).get(0);
					materialCategory.setId(ExistMaterialCategory.getId());
					modifyObj(materialCategory);
				}
				//继续查询数据库
				MaterialCategoryExample materialCategoryExample=new MaterialCategoryExample();
				MaterialCategoryExample.Criteria criteria=materialCategoryExample.createCriteria();
				criteria.andCategoryCodeEqualTo(item.getCategoryCode());
				MaterialCategory NPMaterialCategory=materialCategoryMapper.selectByExample(materialCategoryExample).get(0);
				dealImportMaterialCategory(project, company, list, NPMaterialCategory, nowDate);
			}
		}
	}

	@Override
	public Boolean isExists(String materialCategoryCode) {
		if (StringUtils.isBlank(materialCategoryCode)) {
			throw new IllegalArgumentException("parameter materialCode is null");
		}
		MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
		MaterialCategoryExample.Criteria criteria = materialCategoryExample.createCriteria();
		criteria.andCategoryCodeEqualTo(materialCategoryCode);
		int count = materialCategoryMapper.countByExample(materialCategoryExample);
		if (count>0) {
			return true;
        }
		return false;
	}

	/**
	 * Returns the first enabled row with this code in the project, or null; a blank code throws
	 * IllegalArgumentException.
	 */
	private MaterialCategory findInProject(String categoryCode, String projectId) {
		if (StringUtils.isBlank(categoryCode)) {
			throw new IllegalArgumentException("parameter materialCode is null");
		}
		MaterialCategoryExample example = new MaterialCategoryExample();
		example.createCriteria().andProjectIdEqualTo(projectId)
				.andCategoryCodeEqualTo(categoryCode).andIsEnableEqualTo(Constant.YES_INT);
		List<MaterialCategory> found = materialCategoryMapper.selectByExample(example);
		return CollectionUtils.isEmpty(found) ? null : found.get(0);
	}

	@Override
	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public int countByExample(MaterialCategoryExample example) {
		return materialCategoryMapper.countByExample(example);
	}

	@Override
	public void querySubTree(List<MaterialCategory> list) {
		// Fills each given node's child list in place with its enabled subtree; leaves get null
		// because queryByParentId returns null for them.
		for (MaterialCategory materialCategory : list) {
			materialCategory.setMaterialCatergoryList(queryByParentId(materialCategory.getId()));
		}
	}

	@Override
	public List<MaterialCategory> querySupTree(List<MaterialCategory> list) {
		Map<String, MaterialCategory> nodes = new LinkedHashMap<String, MaterialCategory>();
		List<MaterialCategory> roots = new ArrayList<MaterialCategory>();
		for (MaterialCategory category : list) {
			MaterialCategory child = null;
			// Example: input [A, C], both with parent B, whose parent id is blank. A is stored; B
			// is fetched, stored, given child A and added to roots. For C, the newly fetched B is
			// found in the map, so C is added to the stored B and the walk stops. Roots is [B]
			// with children [A, C].
			while (category != null) {
				MaterialCategory node = nodes.get(category.getId());
				boolean known = node != null;
				if (!known) {
					node = category;
					nodes.put(node.getId(), node);
				}
				if (child != null) {
					if (node.getMaterialCatergoryList() == null) {
						node.setMaterialCatergoryList(new ArrayList<MaterialCategory>());
					}
					if (!node.getMaterialCatergoryList().contains(child)) {
						node.getMaterialCatergoryList().add(child);
					}
				}
				// A node already in the map has had its ancestors walked, so stopping here avoids
				// repeating the climb and ends the loop if parent ids form a cycle.
				if (known) {
					break;
				}
				if (StringUtils.isBlank(node.getParentId())) {
					roots.add(node);
					break;
				}
				child = node;
				category = materialCategoryMapper.selectByPrimaryKey(node.getParentId());
				// A parent id that points to no row makes this node a root; the loop then ends
				// because category is null.
				if (category == null) {
					roots.add(node);
				}
			}
		}
		return roots;
	}

	@Override
	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public List<MaterialCategory> querCategoryCode(String categoryCode) {
		MaterialCategoryExample example = new MaterialCategoryExample();
		// Matches the code in every project and enable state.
		example.createCriteria().andCategoryCodeEqualTo(categoryCode);
		return materialCategoryMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public MaterialCategory findByCode(String categoryCode) {
		// Returns the first match in mapper order, or null. The code is not scoped to a project.
		List<MaterialCategory> list = querCategoryCode(categoryCode);
		return CollectionUtils.isEmpty(list) ? null : list.get(0);
	}

	@Override
	@Cacheable(value="materialCategory", keyGenerator = "redisKeyGenerator")
	public List<MaterialCategory> findChildrenById(String id) {
		// Breadth-first: the list grows while it is scanned by index, so each appended node's
		// children are fetched in turn. The result holds the node first, then its descendants
		// level by level, enabled or not. For example, R with children X and Y, where X has child
		// Z, gives [R, X, Y, Z]. An unknown id gives an empty list.
		List<MaterialCategory> result = new ArrayList<MaterialCategory>();
		MaterialCategory category = materialCategoryMapper.selectByPrimaryKey(id);
		if (category == null) {
			return result;
		}
		result.add(category);
		for (int i = 0; i < result.size(); i++) {
			MaterialCategoryExample example = new MaterialCategoryExample();
			example.createCriteria().andParentIdEqualTo(result.get(i).getId());
			result.addAll(materialCategoryMapper.selectByExample(example));
		}
		return result;
	}

}
