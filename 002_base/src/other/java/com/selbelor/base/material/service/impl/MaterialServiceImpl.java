/*
 * Manages material records: creation and update with per-project, per-company code uniqueness,
 * enable switching, lookups, and several bulk imports that insert or update rows matched by code
 * and, for most imports, factory. Reads and writes go straight to MaterialMapper. Category names
 * are copied in from MaterialCategoryService, and addObj and modifyObj rebuild a material's
 * property values through MaterialPropValueService. Query results are cached in the "material"
 * cache, and every write method clears that whole cache so later reads cannot return rows cached
 * before the change.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.entity.MaterialCategoryMapImportEntity;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialPropValueService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.utils.json.JsonUtils;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each cached read method stores its result in "material" under a key built by redisKeyGenerator.
 * Because the write methods evict all entries rather than single keys, one write invalidates every
 * cached list, page and existence check.
 */
@Service("materialService")
public class MaterialServiceImpl implements MaterialService {

	/**
	 * Injected by resource name; the other three services below are injected the same way.
	 */
	@Resource
	protected MaterialMapper materialMapper;

	@Resource
	protected MaterialCategoryService materialCategoryService;

	@Resource
	protected MaterialPropValueService materialPropValueService;

	@Resource
	protected CompanyService companyService;

	@Override
	@CacheEvict(value = "material", allEntries = true)
	@Transactional
	public int updateByExampleSelective(Material record, MaterialExample example) {
		Assert.isNotNull(record);
		// An example with no criteria would match every row, so the update is refused unless at
		// least one criteria group exists.
		Assert.isNotEmpty(example.getOredCriteria(), "不能全表更新");
		return materialMapper.updateByExampleSelective(record, example);
	}

	/**
	 * 添加一个对象同时添加物料参数值
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	@Transactional
	public void addObj(Material t) {
		// The category must exist because its name is copied onto the material before insertion,
		// so the stored category name always matches the referenced category at insert time.
		if (StringUtils.isBlank(t.getCategoryId())) {
			throw new NullPointerException("物料分类Id为空，无法保存");
		}
		MaterialCategory materialCategory = materialCategoryService.queryObjById(t.getCategoryId());
		if (materialCategory == null) {
			throw new CommonException("物料分类 '" + t.getCategoryId() + "' 不存在，无法保存", "do_not_exists", "物料分类 ");
		}
		t.setCategoryName(materialCategory.getCategoryName());
		MaterialExample materialExample = new MaterialExample();
		MaterialExample.Criteria materialExampleCriteria = materialExample.createCriteria();
		// Uniqueness is scoped to project, company and material code only. Factory is not part of
		// this check, unlike the import paths, so one code can exist once per company through this
		// method.
		materialExampleCriteria.andProjectIdEqualTo(t.getProjectId());
		materialExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
		materialExampleCriteria.andMaterialCodeEqualTo(t.getMaterialCode());
		int count = materialMapper.countByExample(materialExample);
		if (count > 0) {
			throw new CommonException("物料编号 '" + t.getMaterialCode() + "' 已经存在，无法保存", "base_is_exists", "物料MaterialCode");
		}
		// The property values below use t.getId(), so t must carry its id once this insert
		// returns.
		materialMapper.insertSelective(t);
		//保存物料参数
		MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
		MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
		materialPropValueExampleCriteria.andProjectIdEqualTo(t.getProjectId());
		materialPropValueExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
		materialPropValueExampleCriteria.andMaterialIdEqualTo(t.getId());
		// Any property values already stored for this material id are deleted first, so the loop
		// below writes the complete set and nothing is duplicated.
		materialPropValueService.deleteByExample(materialPropValueExample);
		List<MaterialPropKeyGroup> materialPropKeyGroupList = t.getMaterialPropKeyGroupList();
		if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
			// Each key in each group becomes one MaterialPropValue row tagged with the group id.
			// For example, two groups holding 3 and 2 keys produce 5 rows. Null or empty group or
			// key lists are skipped, leaving the material with no property values.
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

	@Override
	@CacheEvict(value = "material", allEntries = true)
	public void deleteObjById(String id) {
		// A blank id is rejected before the delete so the mapper is never called without a key.
		if (StringUtils.isBlank(id)) {
			throw new NullPointerException("id 为空，无法更新");
		}
		materialMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 根据ID更新一个对象,名称(物料编码)不能重复
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	@Transactional
	public void modifyObj(Material t) {
		//更新时判断是否已经存在
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// The stored row is loaded first because its project, company and creator fields are
		// copied onto t below. This keeps an update from moving a material to another company or
		// rewriting who created it.
		Material material = materialMapper.selectByPrimaryKey(t.getId());
		if (material == null) {
			throw new CommonException("该物料不存在，无法更新", "do_not_exists", "该物料");
		}
		//保存时公共赋值
		MaterialCategory materialCategory = materialCategoryService.queryObjById(t.getCategoryId());
		if (materialCategory == null) {
			throw new CommonException("该物料不存在，无法保存", "do_not_exists", "该物料");
		}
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
		// The duplicate-code query runs only when the code changes. Keeping the same code updates
		// straight away, which stops the record from clashing with itself. Changing "A1" to "B2"
		// updates only if no row in the same project and company already has "B2".
		if (material.getMaterialCode().equals(t.getMaterialCode())) {
			materialMapper.updateByPrimaryKeySelective(t);
		} else if (materialMapper.countByExample(materialExample) > 0) {
			throw new CommonException("物料MaterialCode '" + t.getMaterialCode() + "' 已存在，无法更新", "base_is_exists", "物料MaterialCode");
		} else {
			materialMapper.updateByPrimaryKeySelective(t);
		}
		//更新物料参数值
		//保存物料参数
		MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
		MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
		materialPropValueExampleCriteria.andProjectIdEqualTo(t.getProjectId());
		materialPropValueExampleCriteria.andCompanyIdEqualTo(t.getCompanyId());
		materialPropValueExampleCriteria.andMaterialIdEqualTo(t.getId());
		// Property values are replaced wholesale, as in addObj. An update whose group list is null
		// or empty therefore removes all of the material's existing property values.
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

	@Override
	public Material queryObjById(String id) {
		// Not cached, so this always reads the current row; a missing id yields whatever the
		// mapper returns for no match.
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
		// The PageView carried inside the example is filled with the page of rows and returned
		// itself. The cached value is therefore that same PageView object with its result list.
		PageView<Material> pageView = example.getPageView();
		pageView.setQueryResult(materialMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
	public PageView<Material> queryMaterialByPage(MaterialExample example) {
		PageView<Material> pageView = example.getPageView();
		// Same as queryObjByPage, but uses the mapper's distinct page query, so repeated rows the
		// query collapses appear once.
		pageView.setQueryResult(materialMapper.selectDistinctByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "material", allEntries = true)
	public int isEnable(String materialId, Integer isEnable) {
		// Only id and isEnable are set, so the selective update writes just the enable flag and
		// leaves every other column as stored. It returns the number of rows updated, 0 for an
		// unknown id.
		Material material = new Material();
		material.setId(materialId);
		material.setIsEnable(isEnable);
		return materialMapper.updateByPrimaryKeySelective(material);
	}

	/**
	 * 导入物料，已存在则更新，否则新增
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	public void importMaterial(List<Material> materials) {
		if (materials == null) {
			throw new IllegalArgumentException("parameter materials is null");
		}
		// Each material is matched on its own project, company and code. When matches exist, every
		// matching row receives the non-null fields of the incoming material. Otherwise the
		// material is inserted as given, without filling timestamps or creator.
		for (Material material : materials) {
			String projectId = material.getProjectId();
			String companyId = material.getCompanyId();
			String materialCode = material.getMaterialCode();
			MaterialExample materialExample = new MaterialExample();
			MaterialExample.Criteria criteria = materialExample.createCriteria();
			criteria.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId)
					.andMaterialCodeEqualTo(materialCode);
			int count = materialMapper.countByExample(materialExample);
			if (count > 0) {

				materialMapper.updateByExampleSelective(material, materialExample);

			} else {
				materialMapper.insertSelective(material);
			}
		}
	}

	/**
	 * 导入物料数据
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	public int importMaterialFromMDM(List<Material> materials, StringBuilder builder) {
		if (materials == null) {
			throw new IllegalArgumentException("parameter materials is null");
		}
		// The builder collects a line-by-line processing log for the caller. Each entry ends with
		// CRLF so it reads as text lines.
		builder.append("接收到物料数据" + materials.size() + "条").append("\r\n");
		int errorcout = 0;
		// These project and company ids are used only when no company with the code below is
		// found. Otherwise the first matching company supplies both ids for every material in this
		// batch.
		String projectId = "6";
		String companyId = "1";

		String purCompanyCode = "50000000";

		CompanyExample companyExample = new CompanyExample();
		companyExample.createCriteria().andCompanyCodeEqualTo(purCompanyCode);

		List<Company> companyList = companyService.queryAllObjByExample(companyExample);

		if (CollectionUtils.isNotEmpty(companyList)) {
			Company c = companyList.get(0);
			projectId = c.getProjectId();
			companyId = c.getId();
		}
		builder.append("开始处理数据").append("\r\n");
		// Each material is handled in its own try block, so a failure is counted and logged while
		// the remaining materials are still processed.
		for (Material material : materials) {
			try {
				String materialCode = material.getMaterialCode();
				MaterialExample materialExample = new MaterialExample();
				MaterialExample.Criteria criteria1 = materialExample.createCriteria();
				// Rows are matched on project, company, code and factory name. The same code may
				// therefore exist once for each factory.
				criteria1.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId)
						.andMaterialCodeEqualTo(materialCode).andFactoryNameEqualTo(material.getFactoryName());
				int count = materialMapper.countByExample(materialExample);
				if (count > 0) {
					Material materialOld = materialMapper.selectByExample(materialExample).get(0);

					// Narrowing the example to the first matching row's id means the update
					// touches exactly one row, even if several rows share code and factory.
					criteria1.andIdEqualTo(materialOld.getId());
					/**
					 * 自动检测为不更新原始字段
					 */
					material.setAutomaticDetection(materialOld.getAutomaticDetection());
					material.setUpdateTime(new Date());
					material.setSapUpdateTime(new Date());
					materialMapper.updateByExampleSelective(material, materialExample);
				} else {
					// New rows get the batch project and company, current timestamps, and the
					// fixed creator "Webservice" because no logged-in user exists on this path.
					material.setProjectId(projectId);
					material.setCompanyId(companyId);
					material.setCreateTime(new Date());
					material.setCreateUserId("Webservice");
					material.setCreateUserName("Webservice");
					material.setUpdateTime(new Date());
					material.setSapUpdateTime(new Date());
					materialMapper.insertSelective(material);
				}
			} catch (Exception e) {
				errorcout++;
				builder.append("物料代码:" + material.getMaterialCode() + "工厂代码:" + material.getFactoryName() + "保存失败").append("\r\n");
				try {
					builder.append("物料信息").append("\r\n");
					// The failed material is serialised to JSON into the log. If serialisation
					// itself fails, only a stack trace is printed, and the error reason is still
					// appended below.
					builder.append(JsonUtils.writeValueAsString(material)).append("\r\n");
				} catch (JsonProcessingException e1) {
					e1.printStackTrace();
				}
				builder.append("错误原因:" + e.getMessage()).append("\r\n");
			}
		}
		// Successes are derived as total minus failures. For 10 received and 2 failed, the log
		// reports 8 successes and 2 failures, and the method returns 2.
		builder.append("处理成功条数 " + (materials.size() - errorcout) + "条").append("\r\n");
		builder.append("处理失败条数 " + errorcout + "条").append("\r\n");
		builder.append("数据处理完成").append("\r\n");
		return errorcout;
	}

	/**
	 * 导入物料数据
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	public void importMaterialFromExcel(List<Material> materials) {
		if (materials == null) {
			throw new IllegalArgumentException("parameter materials is null");
		}
		for (Material material : materials) {

			// Project and company come from the current context, not from the imported rows. They
			// are read again for each material.
			String projectId = ProjectUtils.getProjectId();
			String companyId = ProjectUtils.getCompanyId();

			String materialCode = material.getMaterialCode();
			String factoyName = material.getFactoryName();

			MaterialExample materialExample = new MaterialExample();
			MaterialExample.Criteria criteria = materialExample.createCriteria();
			criteria.andProjectIdEqualTo(projectId)
					.andCompanyIdEqualTo(companyId)
					.andMaterialCodeEqualTo(materialCode)
					.andFactoryNameEqualTo(factoyName);
			int count = materialMapper.countByExample(materialExample);
			// On update, only timestamps are added and project and company are not set on the
			// material, so those columns keep their stored values unless the imported object
			// carries them.
			if (count > 0) {
				material.setUpdateTime(new Date());
				material.setSapUpdateTime(new Date());
				materialMapper.updateByExampleSelective(material, materialExample);
			} else {
				material.setCompanyId(companyId);
				material.setProjectId(projectId);
				material.setCreateTime(new Date());
				// New rows record the logged-in user as creator, unlike the MDM import.
				material.setCreateUserId(SpringSecurityUtils.getLoginUserId());
				material.setCreateUserName(SpringSecurityUtils.getLoginUserName());
				material.setUpdateTime(new Date());
				material.setSapUpdateTime(new Date());
				materialMapper.insertSelective(material);
			}
		}
	}

	/**
	 * 导入物料数据是否自检数据
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	public void importMaterialAutomaticDetection(List<Material> materials) {
		if (materials == null) {
			throw new IllegalArgumentException("parameter materials is null");
		}
		for (Material material : materials) {

			String projectId = ProjectUtils.getProjectId();
			String companyId = ProjectUtils.getCompanyId();

			String materialCode = material.getMaterialCode();
			String factoyName = material.getFactoryName();

			// Only factory names "2100" and "2200" are accepted. The first row that fails this or
			// the Y/N check below throws, ending the whole import at that row.
			if (!"2100".equals(factoyName) && !"2200".equals(factoyName)) {
				throw new CommonException("工厂只能输入2100、2200");
			}

			// The automatic-detection flag must be exactly "Y" or "N", with the same case. A null
			// or blank value is rejected as well.
			if (!"Y".equals(material.getAutomaticDetection()) && !"N".equals(material.getAutomaticDetection())) {
				throw new CommonException("是否自动检测(Y/N) 只能输入 Y或者N");
			}

			MaterialExample materialExample = new MaterialExample();
			MaterialExample.Criteria criteria = materialExample.createCriteria();
			criteria.andProjectIdEqualTo(projectId)
					.andCompanyIdEqualTo(companyId)
					.andMaterialCodeEqualTo(materialCode)
					.andFactoryNameEqualTo(factoyName);
			int count = materialMapper.countByExample(materialExample);
			// Apart from the validation above, this upsert matches and writes exactly as
			// importMaterialFromExcel does.
			if (count > 0) {
				material.setUpdateTime(new Date());
				material.setSapUpdateTime(new Date());
				materialMapper.updateByExampleSelective(material, materialExample);
			} else {
				material.setCompanyId(companyId);
				material.setProjectId(projectId);
				material.setCreateTime(new Date());
				material.setCreateUserId(SpringSecurityUtils.getLoginUserId());
				material.setCreateUserName(SpringSecurityUtils.getLoginUserName());
				material.setUpdateTime(new Date());
				material.setSapUpdateTime(new Date());
				materialMapper.insertSelective(material);
			}
		}
	}

	/**
	 * 导物料的分类字段
	 */
	@Override
	@CacheEvict(value = "material", allEntries = true)
	public void importMaterialMapFromTxt(List<MaterialCategoryMapImportEntity> materialMaps) {
		if (materialMaps == null) {
			throw new IllegalArgumentException("parameter materials is null");
		}
		// Project and company are read once for the whole batch here, rather than once per row as
		// in the other imports.
		String projectId = ProjectUtils.getProjectId();
		String companyId = ProjectUtils.getCompanyId();
		for (MaterialCategoryMapImportEntity materialMap : materialMaps) {
			String materialCode = materialMap.getMaterialCode();
			String factoyName = materialMap.getFactoryName();

			// The same two-factory rule as importMaterialAutomaticDetection, but the message
			// includes the material code so the failing row can be found.
			if (!"2100".equals(factoyName) && !"2200".equals(factoyName)) {
				throw new CommonException("物料代码：" + materialCode + "工厂只能输入2100、2200");
			}

			String categoryCode = materialMap.getCategoryCode();
			MaterialExample materialExample = new MaterialExample();
			MaterialExample.Criteria criteria = materialExample.createCriteria();
			criteria.andProjectIdEqualTo(projectId)
					.andCompanyIdEqualTo(companyId)
					.andMaterialCodeEqualTo(materialCode)
					.andFactoryNameEqualTo(factoyName);
			int count = materialMapper.countByExample(materialExample);
			if (count > 0) {
				// The category is looked up by project, enabled flag and code. If several match,
				// the first is used. A missing or disabled category throws and stops the import.
				MaterialCategoryExample example = new MaterialCategoryExample();
				example.createCriteria().andProjectIdEqualTo(projectId)
						.andIsEnableEqualTo(Constant.YES_INT)
						.andCategoryCodeEqualTo(materialMap.getCategoryCode());
				List<MaterialCategory> materialCategoryList = materialCategoryService.queryAllObjByExample(example);
				if (CollectionUtils.isEmpty(materialCategoryList)) {
					throw new CommonException("物料分类代码为" + categoryCode + "的物料分类不存在，无法保存", "do_not_exists");
				}
				MaterialCategory materialCategory = materialCategoryList.get(0);
				// A fresh Material carrying only category fields and timestamps is used, so the
				// selective update changes the category of every row matching code and factory and
				// leaves all other columns untouched.
				Material material = new Material();
				material.setCategoryId(materialCategory.getId());
				material.setCategoryName(materialCategory.getCategoryName());
				material.setUpdateTime(new Date());
				material.setSapUpdateTime(new Date());
				materialMapper.updateByExampleSelective(material, materialExample);
			} else {
				// This import never creates materials. A code and factory pair with no stored row
				// throws and ends processing.
				throw new CommonException("物料代码为" + materialCode + ",工厂为:" + factoyName + "的物料不存在，无法保存", "do_not_exists");
			}
		}
	}

	@Override
	@Cacheable(value = "material", keyGenerator = "redisKeyGenerator")
	public Boolean isExists(String materialCode) {
		if (StringUtils.isBlank(materialCode)) {
			throw new IllegalArgumentException("parameter materialCode is null");
		}
		MaterialExample materialExample = new MaterialExample();
		MaterialExample.Criteria criteria = materialExample.createCriteria();
		// Only the code is matched, not project or company, so a material with this code under any
		// company makes the result true. Because the result is cached, it stays until some write
		// in this service clears the cache.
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
		// True when at least one material has this code and the logistics group value "L003". An
		// empty code is rejected first, but a whitespace-only code reaches the query.
		materialExample.createCriteria().andMaterialCodeEqualTo(materialCode).andLogProGroupEqualTo("L003");
		int count = materialMapper.countByExample(materialExample);
		if (count != 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<String> selectMaterialCode() {
		// Returns distinct material codes from a mapper query parameterised by the logged-in
		// user's id. The result is not cached, so it reflects current data.
		return materialMapper.selectDistinctMaterialCode(SpringSecurityUtils.getLoginUserId());
	}

}
