/*
 * Maintains material-to-supplier records. Plain create, delete, update and query methods pass
 * straight to MaterialSupplierMapper. addObj(project, company, ...) and importMaterialSupplier
 * validate input, then look up the material, its category and the supplier company through the
 * other services. They copy those details onto the record and update or insert it, keyed on
 * project, company, material code and supplier SAP code. Every writing method clears the whole
 * materialSupplier cache and the query methods read through it; the upsert paths call isExists
 * first, then re-query the same criteria to get the stored id.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialSupplierMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialSupplier;
import com.selbelor.base.material.entity.MaterialSupplierExample;
import com.selbelor.base.material.service.MaterialCategoryService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.MaterialSupplierService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMaterialSupplierService")
public class MaterialSupplierServiceImpl implements MaterialSupplierService {

	/**
	 * Only this mapper writes rows; the three services below are used solely for lookups.
	 */
	@Resource
	protected MaterialSupplierMapper materialSupplierMapper;

	@Resource
	protected MaterialService materialService;

	@Resource
	protected MaterialCategoryService materialCategoryService;

	@Resource
	protected CompanyService companyService;

	/**
	 * Inserts as given, with no validation or id generation; allEntries clears the whole
	 * materialSupplier cache after a successful call, not just one key.
	 */
	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void addObj(MaterialSupplier t) {
		materialSupplierMapper.insertSelective(t);
	}

	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void addObj(Project project, Company company, MaterialSupplier materialSupplier) {

		// 必填信息判断

		if (StringUtils.isEmpty(materialSupplier.getMaterialCode())) {
			throw new CommonException("物料编码不能为空，无法新增!");
		}

		if (StringUtils.isEmpty(materialSupplier.getSupCompanySapCode())) {
			throw new CommonException("供应商编码不能为空，无法新增!");
		}

		if (materialSupplier.getFaiPlanStartTime() == null) {
			throw new CommonException("fai计划开始时间不能为空");
		}

		if (materialSupplier.getFaiPlanEndTime() == null) {
			throw new CommonException("fai计划结束时间不能为空");
		}

		// 获取基础表信息

		// 检查物料存不存在
		materialSupplier.setProjectId(project.getId());
		// Project and company ids are stamped first, so an inserted or updated row carries the
		// caller's project and company.
		materialSupplier.setCompanyId(company.getId());

		MaterialExample example = new MaterialExample();
		MaterialExample.Criteria criteria = example.createCriteria();
		// Only enabled materials (isEnable equal to Constant.YES_INT) in the same project and
		// company count; a disabled material fails the same way as a missing one.
		criteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
				.andMaterialCodeEqualTo(materialSupplier.getMaterialCode())
				.andIsEnableEqualTo(Constant.YES_INT);
		List<Material> MaterialArray = materialService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(MaterialArray)) {
			throw new CommonException("物料编码为" + materialSupplier.getMaterialCode() + "的物料不存在，无法导入!");
		}

		// When several materials match, the first returned is used, and its code replaces the
		// input so the stored code matches the master data.
		Material material = MaterialArray.get(0);
		materialSupplier.setMaterialCode(material.getMaterialCode());
		materialSupplier.setMaterialId(material.getId());
		materialSupplier.setMaterialName(material.getMaterialName());

		// Packaging fields act as overrides: a null or empty value falls back to the material's
		// value, e.g. an empty packRemark takes the material's packRemark, while a non-empty one
		// is kept.
		if (StringUtils.isEmpty(materialSupplier.getPackRemark())) {
			materialSupplier.setPackRemark(material.getPackRemark());
		}
		if (StringUtils.isEmpty(materialSupplier.getMinPackSpce())) {
			materialSupplier.setMinPackSpce(material.getMinPackSpce());
		}

		if (StringUtils.isEmpty(materialSupplier.getStandPackQuantity())) {
			materialSupplier.setStandPackQuantity(material.getStandPackQuantity());
		}
		if (StringUtils.isEmpty(materialSupplier.getStandPackSpce())) {
			materialSupplier.setStandPackSpce(material.getStandPackSpce());
		}
		if (StringUtils.isEmpty(materialSupplier.getMaterialOutSize())) {
			materialSupplier.setMaterialOutSize(material.getMaterialOutSize());
		}

		// A material without a category id is rejected outright.
		if (StringUtils.isEmpty(material.getCategoryId())) {
			throw new CommonException("物料编码为" + materialSupplier.getMaterialCode() + "的没有维护物料分类，无法新增!");
		}

		// 检查供应商存不存在

		CompanyExample companyExample = new CompanyExample();
		CompanyExample.Criteria companyExamplecriteria = companyExample.createCriteria();
		companyExamplecriteria.andProjectIdEqualTo(project.getId()).andCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
		// The supplier is matched by project and SAP code, with the caller's company id passed
		// alongside; the first match is used below.
		List<Company> CompanyArray = companyService.queryAllSupplerCompanies(company.getId(), companyExample);
		if (CollectionUtils.isEmpty(CompanyArray)) {
			throw new CommonException("供应商代码为" + materialSupplier.getSupCompanySapCode() + "的供应商不存在，无法新增!");
		}

		// 检查分类存不存在
		MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
		MaterialCategoryExample.Criteria materialCategorycriteria = materialCategoryExample.createCriteria();
		materialCategorycriteria.andProjectIdEqualTo(project.getId())
				.andCompanyIdEqualTo(company.getId())
				.andIdEqualTo(material.getCategoryId());
		List<MaterialCategory> materialCategoryArray = materialCategoryService.queryAllObjByExample(materialCategoryExample);
		// Category fields are copied only when the category exists in this project and company; an
		// empty result leaves the record's own category fields and raises no error.
		if (CollectionUtils.isNotEmpty(materialCategoryArray)) {
			MaterialCategory materialCategory = materialCategoryService.queryAllObjByExample(materialCategoryExample).get(0);
			materialSupplier.setCategoryCode(materialCategory.getCategoryCode());
			materialSupplier.setCategoryId(materialCategory.getId());
			materialSupplier.setCategoryName(materialCategory.getCategoryName());
		}

		// The Y/N flags are checked only after all lookups, so an unknown material or supplier is
		// reported before a bad flag; null also fails, because equals on the literals is false.
		if (!"Y".equals(materialSupplier.getFai()) && !"N".equals(materialSupplier.getFai())) {
			throw new CommonException("FAI标识(Y/N) 只能输入 Y或者N");
		}

		if (!"Y".equals(materialSupplier.getSample()) && !"N".equals(materialSupplier.getSample())) {
			throw new CommonException("样品(Y/N) 只能输入 Y或者N");
		}

		// 处理供应商信息
		Date nowDate = new Date();
		// The supplier's stored codes and names overwrite the input, including the SAP code that
		// is then used as the upsert key.
		Company supCompany = CompanyArray.get(0);
		materialSupplier.setSupCompanyId(supCompany.getId());
		materialSupplier.setSupCompanyCode(supCompany.getCompanyCode());
		materialSupplier.setSupCompanySapCode(supCompany.getCompanySapCode());
		materialSupplier.setSupCompanyName(supCompany.getCompanyName());
		materialSupplier.setSupCompanyFullName(supCompany.getCompanyFullName());
		// Update stamps are set on both paths, so a new row gets the same nowDate for create and
		// update time.
		materialSupplier.setUpdateTime(nowDate);
		materialSupplier.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
		materialSupplier.setUpdateUserName(SpringSecurityUtils.getLoginUserName());

		// 新增或者更新

		if (isExists(project.getId(), company.getId(), materialSupplier.getMaterialCode(), materialSupplier.getSupCompanySapCode())) { // 修改
			MaterialSupplierExample materialSupplierexample = new MaterialSupplierExample();
			MaterialSupplierExample.Criteria materialSuppliercriteria = materialSupplierexample.createCriteria();
			materialSuppliercriteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
					.andMaterialCodeEqualTo(materialSupplier.getMaterialCode())
					.andSupCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
			// get(0) relies on isExists having just found a match with the same criteria; if
			// several rows share the key, the first one's id is updated. This is a direct call, so
			// with Spring's default proxy-based caching it reads the mapper, not the cache.
			MaterialSupplier materialSupplierOld = queryAllObjByExample(materialSupplierexample).get(0);
			materialSupplier.setId(materialSupplierOld.getId());
			// Create fields are cleared so an updated row keeps its stored creator; the insert
			// below stamps them.
			materialSupplier.setCreateTime(null);
			materialSupplier.setCreateUserId(null);
			materialSupplier.setCreateUserName(null);
			// Any other field left null on the input also keeps its stored value, since the
			// selective update skips nulls.
			materialSupplierMapper.updateByPrimaryKeySelective(materialSupplier);
		} else {
			materialSupplier.setCreateTime(nowDate);
			materialSupplier.setCreateUserId(SpringSecurityUtils.getLoginUserId());
			materialSupplier.setCreateUserName(SpringSecurityUtils.getLoginUserName());
			materialSupplierMapper.insertSelective(materialSupplier);
		}
	}

	/**
	 * The batch insert runs in one transaction; a null or empty list returns before anything is
	 * written.
	 */
	@Transactional
	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void addAll(List<MaterialSupplier> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(item -> {
			// Only blank ids are filled, so rows with preset ids keep them; the list elements are
			// changed in place before the insert.
			if (StringUtils.isBlank(item.getId())) {
				item.setId(UUIDGenerator.generateUUID());
			}
		});
		materialSupplierMapper.insertBatch(list);
	}

	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void deleteObjById(String id) {
		materialSupplierMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void deleteByExample(MaterialSupplierExample example) {
		// A null example, or one whose or-ed criteria list is empty, is refused before the delete
		// runs.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialSupplierMapper.deleteByExample(example);
	}

	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void deleteObjByIdArray(List<String> idList) {
		// Each id is deleted by its own mapper call and this method declares no transaction, so a
		// failure leaves earlier ids deleted; a null list throws when iterated. With proxy-based
		// caching, the direct deleteObjById calls skip their own eviction and this method's
		// eviction covers the batch.
		for (String id : idList) {
			deleteObjById(id);
		}
	}

	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void modifyObj(MaterialSupplier t) {
		// A blank id is refused with NullPointerException rather than CommonException, so callers
		// catching only CommonException do not see it.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		// Selective update: null fields on t keep their stored values.
		materialSupplierMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Results are cached under keys from the redisKeyGenerator bean; every write method here
	 * evicts the whole cache, including these entries.
	 */
	@Cacheable(value = "materialSupplier", keyGenerator = "redisKeyGenerator")
	@Override
	public MaterialSupplier queryObjById(String id) {
		return materialSupplierMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "materialSupplier", keyGenerator = "redisKeyGenerator")
	@Override
	public List<MaterialSupplier> queryAllObjByExample(MaterialSupplierExample example) {
		return materialSupplierMapper.selectByExample(example);
	}

	@Cacheable(value = "materialSupplier", keyGenerator = "redisKeyGenerator")
	@Override
	public PageView<MaterialSupplier> queryObjByPage(MaterialSupplierExample example) {
		// The page view comes from the example itself and is filled with the mapper's page of
		// rows, so the caller gets back the same instance it attached; a null page view fails
		// here.
		PageView<MaterialSupplier> pageView = example.getPageView();
		pageView.setQueryResult(materialSupplierMapper.selectByExampleByPage(example));
		return pageView;
	}

	@CacheEvict(value = "materialSupplier", allEntries = true)
	@Override
	public void importMaterialSupplier(Project project, Company company, List<MaterialSupplier> list) {
		// A null or empty list returns without any writes.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		// One timestamp is taken for the whole import, so every row gets the same update time and
		// every new row the same create time.
		Date nowDate = new Date();
		// index is 1-based for messages: it is incremented before the checks, so the first row
		// reports row 1.
		int index = 0;
		for (MaterialSupplier materialSupplier : list) {
			materialSupplier.setProjectId(project.getId());
			materialSupplier.setCompanyId(company.getId());
			index++;

			if (StringUtils.isEmpty(materialSupplier.getMaterialCode())) {
				throw new CommonException("第" + index + "行物料编码不能为空，无法导入!");
			}

			if (StringUtils.isEmpty(materialSupplier.getSupCompanySapCode())) {
				throw new CommonException("第" + index + "行供应商编码不能为空，无法导入!");
			}

			// Unlike addObj, import requires FAI type 1 or 2 and checks neither the FAI dates nor
			// the Y/N flags.
			if (!"1".equals(materialSupplier.getFaitype()) && !"2".equals(materialSupplier.getFaitype())) {
				throw new CommonException("第" + index + "行,FAI类别只能输入1或2，无法导入!");
			}

			// 获取基础表信息

			// 检查物料存不存在
			MaterialExample example = new MaterialExample();
			MaterialExample.Criteria criteria = example.createCriteria();
			criteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
					.andIsEnableEqualTo(Constant.YES_INT)
					.andMaterialCodeEqualTo(materialSupplier.getMaterialCode());
			// Lookup failures from here on name the code rather than the row number; rows before
			// the failing one are already written, since this method declares no transaction.
			List<Material> MaterialArray = materialService.queryAllObjByExample(example);
			if (CollectionUtils.isEmpty(MaterialArray)) {
				throw new CommonException("物料编码为" + materialSupplier.getMaterialCode() + "的物料不存在，无法导入!");
			}
			Material material = MaterialArray.get(0);
			materialSupplier.setMaterialCode(material.getMaterialCode());
			materialSupplier.setMaterialId(material.getId());
			materialSupplier.setMaterialName(material.getMaterialName());
			// Import also copies the material specification, which addObj does not.
			materialSupplier.setMaterialSpecification(material.getMaterialSpecification());

			if (StringUtils.isEmpty(materialSupplier.getPackRemark())) {
				materialSupplier.setPackRemark(material.getPackRemark());
			}
			if (StringUtils.isEmpty(materialSupplier.getMinPackSpce())) {
				materialSupplier.setMinPackSpce(material.getMinPackSpce());
			}
			if (StringUtils.isEmpty(materialSupplier.getStandPackQuantity())) {
				materialSupplier.setStandPackQuantity(material.getStandPackQuantity());
			}
			if (StringUtils.isEmpty(materialSupplier.getStandPackSpce())) {
				materialSupplier.setStandPackSpce(material.getStandPackSpce());
			}
			if (StringUtils.isEmpty(materialSupplier.getMaterialOutSize())) {
				materialSupplier.setMaterialOutSize(material.getMaterialOutSize());
			}

			if (StringUtils.isEmpty(material.getCategoryId())) {
				throw new CommonException("物料编码为" + materialSupplier.getMaterialCode() + "的没有维护物料分类，无法导入!");
			}

			// 检查分类存不存在
			MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
			MaterialCategoryExample.Criteria materialCategorycriteria = materialCategoryExample.createCriteria();
			materialCategorycriteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
					.andIdEqualTo(material.getCategoryId());
			List<MaterialCategory> materialCategoryArray = materialCategoryService.queryAllObjByExample(materialCategoryExample);
			// A missing category row is skipped silently, as in addObj, leaving the row's own
			// category fields.
			if (CollectionUtils.isNotEmpty(materialCategoryArray)) {
				MaterialCategory materialCategory = materialCategoryArray.get(0);
				materialSupplier.setCategoryCode(materialCategory.getCategoryCode());
				materialSupplier.setCategoryId(materialCategory.getId());
				materialSupplier.setCategoryName(materialCategory.getCategoryName());
			}

			// 检查供应商存不存在
			CompanyExample companyExample = new CompanyExample();
			CompanyExample.Criteria companyExamplecriteria = companyExample.createCriteria();
			companyExamplecriteria.andProjectIdEqualTo(project.getId()).andCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
			List<Company> CompanyArray = companyService.queryAllSupplerCompanies(company.getId(), companyExample);
			if (CollectionUtils.isEmpty(CompanyArray)) {
				throw new CommonException("供应商代码为" + materialSupplier.getSupCompanySapCode() + "的供应商不存在，无法导入!");
			}
			// The first matching supplier wins; its stored SAP code replaces the input before it
			// is used as the upsert key.
			Company supCompany = CompanyArray.get(0);
			materialSupplier.setSupCompanyId(supCompany.getId());
			materialSupplier.setSupCompanyCode(supCompany.getCompanyCode());
			materialSupplier.setSupCompanySapCode(supCompany.getCompanySapCode());
			materialSupplier.setSupCompanyName(supCompany.getCompanyName());
			materialSupplier.setSupCompanyFullName(supCompany.getCompanyFullName());

			materialSupplier.setUpdateTime(nowDate);
			materialSupplier.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
			materialSupplier.setUpdateUserName(SpringSecurityUtils.getLoginUserName());

			// 新增或者更新

			if (isExists(project.getId(), company.getId(), materialSupplier.getMaterialCode(), materialSupplier.getSupCompanySapCode())) { // 修改
				// Same key as in addObj: the stored row is re-read to get its id after isExists
				// has found it.
				MaterialSupplierExample materialSupplierexample = new MaterialSupplierExample();
				MaterialSupplierExample.Criteria materialSuppliercriteria = materialSupplierexample.createCriteria();
				materialSuppliercriteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
						.andMaterialCodeEqualTo(materialSupplier.getMaterialCode())
						.andSupCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
				MaterialSupplier materialSupplierOld = queryAllObjByExample(materialSupplierexample).get(0);
				materialSupplier.setId(materialSupplierOld.getId());
				// Unlike addObj, create fields are not cleared first, so any non-null create
				// values on the imported row overwrite the stored ones. modifyObj and addObj are
				// called directly on this object, so with proxy-based caching their eviction is
				// covered by this method's.
				modifyObj(materialSupplier);
			} else {
				materialSupplier.setCreateTime(nowDate);
				materialSupplier.setCreateUserId(SpringSecurityUtils.getLoginUserId());
				materialSupplier.setCreateUserName(SpringSecurityUtils.getLoginUserName());
				// addObj(t) inserts without generating an id, so the row keeps whatever id the
				// imported object carries.
				addObj(materialSupplier);
			}
		}
	}

	/**
	 * Counts rows for a material and supplier code pair within the project and company.
	 */
	private Boolean isExists(String projectId, String companyId, String MaterialCode, String SupCompanySapCode) {
		MaterialSupplierExample example = new MaterialSupplierExample();
		MaterialSupplierExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId).andMaterialCodeEqualTo(MaterialCode).andSupCompanySapCodeEqualTo(SupCompanySapCode);
		// Any count above zero, including several rows sharing the key, reports the pair as
		// existing.
		int count = materialSupplierMapper.countByExample(example);
		if (count > 0) {
			return true;
		}
		return false;
	}
}
