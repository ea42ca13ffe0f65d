/*
 * Manages which users are developers of a material category. Besides mapper-backed CRUD cached in
 * materialCategoryManager, it adds single and imported assignments. These resolve the category and
 * user through MaterialCategoryService and UserService and then go through save, which skips an
 * existing category-user pair and otherwise copies their codes and names onto a new row. Writes
 * evict the whole cache; the two user queries at the end are not cached.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.MaterialCategoryManagerMapper;
import com.selbelor.base.material.entity.MaterialCategoryManager;
import com.selbelor.base.material.entity.MaterialCategoryManagerExample;
import com.selbelor.base.material.service.MaterialCategoryManagerService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.service.MaterialCategoryService;

import java.util.Date;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物料分类开发员 基础服务实现
 */
@Service("defaultMaterialCategoryManagerService")
public class MaterialCategoryManagerServiceImpl implements MaterialCategoryManagerService {

	@Resource
	protected MaterialCategoryManagerMapper materialCategoryManagerMapper;

	@Override
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void addObj(MaterialCategoryManager t) {
		materialCategoryManagerMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void addAll(List<MaterialCategoryManager> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> materialCategoryManagerMapper.insertSelective(record));
	}

	@Override
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void deleteObjById(String id) {
		materialCategoryManagerMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void deleteByExample(MaterialCategoryManagerExample example) {
		// A missing example, or one without OR groups, is refused so that the mapper never
		// receives an unfiltered delete.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialCategoryManagerMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void modifyObj(MaterialCategoryManager t) {
		// A blank id is rejected, since the mapper update is keyed by id.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		materialCategoryManagerMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value = "materialCategoryManager", keyGenerator = "redisKeyGenerator")
	public MaterialCategoryManager queryObjById(String id) {
		return materialCategoryManagerMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialCategoryManager", keyGenerator = "redisKeyGenerator")
	public List<MaterialCategoryManager> queryAllObjByExample(MaterialCategoryManagerExample example) {
		return materialCategoryManagerMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialCategoryManager", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialCategoryManager> queryObjByPage(MaterialCategoryManagerExample example) {
		// Needs a PageView on the example. The mapper's rows are placed into it, and the same
		// object is returned and cached.
		PageView<MaterialCategoryManager> pageView = example.getPageView();
		pageView.setQueryResult(materialCategoryManagerMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Resource
	protected MaterialCategoryService materialCategoryService;

	@Resource
	protected UserService userService;

	@Override
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void addObj(Project project, Company company, MaterialCategoryManager materialCategoryManager) {
		MaterialCategory category = materialCategoryService.queryObjById(materialCategoryManager.getCategoryId());
		Assert.isNotNull(category, "物料分类不存在");
		User user = userService.queryObjById(materialCategoryManager.getUserId());
		Assert.isNotNull(user, "用户不存在");
		save(project, company, category, user);
	}

	@Override
	@CacheEvict(value = "materialCategoryManager", allEntries = true)
	public void importmaterialCategoryManager(Project project, Company company, List<MaterialCategoryManager> list) {
		// A null list throws, and an empty list saves nothing. Rows are handled in order, and a
		// row whose category or user code is not found throws CommonException there, ending the
		// loop.
		for (MaterialCategoryManager row : list) {
			// The category is matched by code; when several categories share the code, the first
			// returned is used.
			List<MaterialCategory> categories = materialCategoryService.querCategoryCode(row.getCategoryCode());
			if (categories.isEmpty()) {
				throw new CommonException("物料分类代码" + row.getCategoryCode() + "不存在，无法导入!");
			}
			UserExample example = new UserExample();
			// The user code is matched against loginName, the same field that save copies into
			// userCode, and the first matching user is taken.
			example.createCriteria().andLoginNameEqualTo(row.getUserCode());
			List<User> users = userService.queryAllObjByExample(example);
			if (users.isEmpty()) {
				throw new CommonException("用户代码" + row.getUserCode() + "不存在，无法导入!");
			}
			// Example: two rows with the same category code and user code insert once, because on
			// the second pass save finds the row inserted by the first.
			save(project, company, categories.get(0), users.get(0));
		}
	}

	/**
	 * 同一分类下同一用户只保留一条
	 */
	private void save(Project project, Company company, MaterialCategory category, User user) {
		MaterialCategoryManagerExample example = new MaterialCategoryManagerExample();
		example.createCriteria().andCategoryIdEqualTo(category.getId()).andUserIdEqualTo(user.getId());
		// The count comes straight from the mapper rather than from the cache, so a pair inserted
		// earlier in the same import is seen, and a match makes this a silent no-op.
		if (materialCategoryManagerMapper.countByExample(example) > 0) {
			return;
		}
		// The fields come from the project, company, category and user passed in, and createTime
		// is stamped with the current time.
		MaterialCategoryManager manager = new MaterialCategoryManager();
		manager.setProjectId(project.getId());
		manager.setCompanyId(company.getId());
		manager.setCategoryId(category.getId());
		manager.setCategoryCode(category.getCategoryCode());
		manager.setCategoryName(category.getCategoryName());
		manager.setUserId(user.getId());
		manager.setUserCode(user.getLoginName());
		manager.setUserNickName(user.getNickName());
		manager.setCreateTime(new Date());
		materialCategoryManagerMapper.insertSelective(manager);
	}

	@Override
	public List<String> queryUserOfMaterialCategoryManager(String categoryId) {
		return materialCategoryManagerMapper.selectUserIdByCategoryId(categoryId);
	}

	@Override
	public PageView<MaterialCategoryManager> queryUserNoExistsByPage(MaterialCategoryManagerExample example) {
		PageView<MaterialCategoryManager> pageView = example.getPageView();
		pageView.setQueryResult(materialCategoryManagerMapper.selectUserByExampleByPage(example));
		return pageView;
	}
}
