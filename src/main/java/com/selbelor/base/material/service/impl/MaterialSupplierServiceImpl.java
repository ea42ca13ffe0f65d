/*
 * Keeps material-to-supplier records, each tying a material to a supplier company within a project
 * and company, on top of a mapper plus material, category and company lookups. Both the single add
 * with project and company and the bulk import check the codes and copy material data (pack fields
 * only where the row leaves them empty). They also copy category data, resolve the supplier
 * company by SAP code and stamp the update user and time from the logged-in user. The single add
 * updates an existing row with the same material code and supplier SAP code, or inserts one. The
 * import skips such pairs, collects row errors and throws them together after the loop. Each write
 * method clears the whole "materialSupplier" cache, and reads are cached there under keys from
 * "redisKeyGenerator".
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

import java.util.ArrayList;
import java.util.Date;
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

@Service("defaultMaterialSupplierService")
public class MaterialSupplierServiceImpl implements MaterialSupplierService {
	
	/**
	 * Used only by the import, to log rows skipped as already existing.
	 */
	private Logger logger = LoggerFactory.getLogger(MaterialSupplierServiceImpl.class);
	
	@Resource
	protected MaterialSupplierMapper materialSupplierMapper;
	
	@Resource
	protected MaterialService materialService;
	
	@Resource
	protected MaterialCategoryService materialCategoryService;
	
	@Resource
	protected CompanyService companyService;
	
	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void addObj(MaterialSupplier t) {
		// No checks or enrichment; the row is inserted exactly as given.
		materialSupplierMapper.insertSelective(t);
	}

	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void addObj(Project project, Company company, MaterialSupplier materialSupplier) {
		// Checks run in this order and stop at the first failure, so a missing material code is
		// reported before a missing supplier code; the FAI and sample flags are only checked after
		// the lookups below.
		if(StringUtils.isEmpty(materialSupplier.getMaterialCode())) {
			throw new CommonException("物料编码不能为空，无法新增!");	
		}
		if(StringUtils.isEmpty(materialSupplier.getSupCompanySapCode())) {
			throw new CommonException("供应商编码不能为空，无法新增!");	
		}
		if(materialSupplier.getFaiPlanStartTime() == null) {
			throw new CommonException("fai计划开始时间不能为空");	
		}
		if(materialSupplier.getFaiPlanEndTime() == null) {
			throw new CommonException("fai计划结束时间不能为空");	
		}
		
		//注入当前项目id
		materialSupplier.setProjectId(project.getId());
		materialSupplier.setCompanyId(company.getId());
		
		MaterialExample example = new MaterialExample();
		MaterialExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
		.andMaterialCodeEqualTo(materialSupplier.getMaterialCode()).andIsEnableEqualTo(Constant.YES_INT);
		// Only enabled materials with this code in the same project and company count; when
		// several match, the first one returned is used.
		List<Material> MaterialArray = materialService.queryAllObjByExample(example);
		
		if (CollectionUtils.isEmpty(MaterialArray)) { // 没有物料数据，不插入
			throw new CommonException("物料编码为" + materialSupplier.getMaterialCode() + "的物料不存在，无法导入!");
		}
		
		// 这里需要注意取不被删除的数据
		Material material = MaterialArray.get(0);
		// The code is replaced by the stored material's code, so the saved row carries the
		// material table's value.
		materialSupplier.setMaterialCode(material.getMaterialCode());
		materialSupplier.setMaterialId(material.getId());
		materialSupplier.setMaterialName(material.getMaterialName());
		
		// Pack and size values from the row win; the material's values fill only empty ones, e.g.
		// a row with an empty pack remark takes the material's remark, while a non-empty one is
		// kept.
		if(StringUtils.isEmpty(materialSupplier.getPackRemark())) {
			materialSupplier.setPackRemark(material.getPackRemark());
		}
		if(StringUtils.isEmpty(materialSupplier.getMinPackSpce())) {
			materialSupplier.setMinPackSpce(material.getMinPackSpce());
		}
		
		if(StringUtils.isEmpty(materialSupplier.getStandPackQuantity())) {
			materialSupplier.setStandPackQuantity(material.getStandPackQuantity());
		}
		if(StringUtils.isEmpty(materialSupplier.getStandPackSpce())) {
			materialSupplier.setStandPackSpce(material.getStandPackSpce());
		}
		if(StringUtils.isEmpty(materialSupplier.getMaterialOutSize())) {
			materialSupplier.setMaterialOutSize(material.getMaterialOutSize());
		}
		

		// 物料维护分类
		if (StringUtils.isEmpty(material.getCategoryId())) {
			// The category test is made on the material, not on the row, so a row without a
			// category passes when its material has one.
			throw new CommonException("物料编码为" + materialSupplier.getMaterialCode() + "的没有维护物料分类，无法新增!");
		}
		
		
		
		//校验供应商是否存在.
		CompanyExample companyExample = new CompanyExample();
  		CompanyExample.Criteria companyExamplecriteria = companyExample.createCriteria();
  		companyExamplecriteria.andProjectIdEqualTo(project.getId()).
  			andCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
		
		// The filter matches project and SAP code; the current company id is passed to the service
		// alongside it.
		List<Company> CompanyArray = companyService.queryAllSupplerCompanies(company.getId(),companyExample);
		if (CollectionUtils.isEmpty(CompanyArray)) {
			throw new CommonException("供应商代码为" + materialSupplier.getSupCompanySapCode() + "的供应商不存在，无法新增!");
		}
		
		// 物料维护分类
		MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
		MaterialCategoryExample.Criteria materialCategorycriteria = materialCategoryExample.createCriteria();
		materialCategorycriteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
		.andIdEqualTo(material.getCategoryId());
		List<MaterialCategory> materialCategoryArray = materialCategoryService.queryAllObjByExample(materialCategoryExample);
		// A category id that finds no category row is not an error; the row's own category fields
		// are then left as supplied.
		if (CollectionUtils.isNotEmpty(materialCategoryArray)) {
			MaterialCategory materialCategory = materialCategoryArray.get(0);
			materialSupplier.setCategoryCode(materialCategory.getCategoryCode());
			materialSupplier.setCategoryId(materialCategory.getId());
			materialSupplier.setCategoryName(materialCategory.getCategoryName());
		}
		
		
		
		
		// The match is exact and case-sensitive, so "y", "" or null are all rejected.
		if(!(("Y").equals(materialSupplier.getFai()) || ("N").equals(materialSupplier.getFai()))) {
			throw new CommonException("FAI标识(Y/N) 只能输入 Y或者N");	
		}
		
		if(!(("Y").equals(materialSupplier.getSample()) || ("N").equals(materialSupplier.getSample()))) {
			throw new CommonException("样品(Y/N) 只能输入 Y或者N");	
		}
		
		// One timestamp serves both update and create stamps, so a new row gets equal create and
		// update times.
		Date nowDate = new Date();
		
		Company supCompany = CompanyArray.get(0);
		materialSupplier.setSupCompanyId(supCompany.getId());
		materialSupplier.setSupCompanyCode(supCompany.getCompanyCode());
		// The SAP code is replaced by the stored company's value, with the same effect as the
		// material code above.
		materialSupplier.setSupCompanySapCode(supCompany.getCompanySapCode());
		materialSupplier.setSupCompanyName(supCompany.getCompanyName());
		materialSupplier.setSupCompanyFullName(supCompany.getCompanyFullName());
		
		materialSupplier.setUpdateTime(nowDate);
		materialSupplier.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
		materialSupplier.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
		
		
		
		// Existence is checked by material code and supplier SAP code within the current project
		// and company, so rows of other projects or companies are left untouched.
		MaterialSupplierExample materialSupplierexample = new MaterialSupplierExample();
		MaterialSupplierExample.Criteria materialSuppliercriteria = materialSupplierexample.createCriteria();
		materialSuppliercriteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
			.andMaterialCodeEqualTo(materialSupplier.getMaterialCode())
			.andSupCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
		// When the pair exists, the first match's id is copied onto the row, so the write below
		// updates that row instead of adding a second one.
		List<MaterialSupplier> existing = materialSupplierMapper.selectByExample(materialSupplierexample);
		if (CollectionUtils.isNotEmpty(existing)) {
    		
			MaterialSupplier materialSupplierOld = existing.get(0);
			materialSupplier.setId(materialSupplierOld.getId());
			materialSupplierMapper.updateByPrimaryKeySelective(materialSupplier);//如果数据库已经存在这种数据,那就更新这个对象，而不是添加
			
		} else {
			// The create stamp is set on insert only, so an updated row keeps its stored creator.
			materialSupplier.setCreateTime(nowDate);
			materialSupplier.setCreateUserId(SpringSecurityUtils.getLoginUserId());
			materialSupplier.setCreateUserName(SpringSecurityUtils.getLoginUserName());
			materialSupplierMapper.insertSelective(materialSupplier);
		}

		
	}

	/**
	 * An empty or null list returns at once; otherwise every row without an id gets a fresh UUID
	 * and all rows go to the mapper in one batch insert.
	 */
	@Transactional
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void addAll(List<MaterialSupplier> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.stream().forEach(
				(item) -> {
					if (StringUtils.isBlank(item.getId())) {
						item.setId(UUIDGenerator.generateUUID());
					}
				}
		);
		materialSupplierMapper.insertBatch(list);
	}

	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void deleteObjById(String id) {
		materialSupplierMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void deleteByExample(MaterialSupplierExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// Without this check an example with no criteria would reach the mapper and delete every
		// row.
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		materialSupplierMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void deleteObjByIdArray(List<String> idList) {
		// Ids are handled one by one: each is looked up, refused if it carries an order number,
		// then deleted. A refused id stops the loop, and the ids before it have already been
		// passed to deleteObjById.
		for(String id : idList){
			MaterialSupplier materialSupplier = queryObjById(id);
			if(materialSupplier!= null && StringUtils.isNotEmpty(materialSupplier.getOrderNo())){
				throw new NullPointerException("此货源清单已经关联订单号，无法删除");
			}
			deleteObjById(id);
		}
	}

	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void modifyObj(MaterialSupplier t) {
		// A blank id is refused before the mapper is called.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		materialSupplierMapper.updateByPrimaryKeySelective(t);
	}
	
	
	@Override
	@Cacheable(value = "materialSupplier", keyGenerator = "redisKeyGenerator")
	public MaterialSupplier queryObjById(String id) {
		// Results are stored in the cache, so a later call with the same id is served from it
		// until a write clears the cache.
		return materialSupplierMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value = "materialSupplier", keyGenerator = "redisKeyGenerator")
	public List<MaterialSupplier> queryAllObjByExample(MaterialSupplierExample example) {
		return materialSupplierMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value = "materialSupplier", keyGenerator = "redisKeyGenerator")
	public PageView<MaterialSupplier> queryObjByPage(MaterialSupplierExample example) {
		// The example must carry a PageView; that same object gets the page's rows and is
		// returned.
		PageView<MaterialSupplier> pageView = example.getPageView();
		pageView.setQueryResult(materialSupplierMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * Handles the rows in input order within one transaction. Every row gets the project and
	 * company ids. A failing row adds a message and is skipped, and all messages are thrown
	 * together as one CommonException after the loop.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void importMaterialSupplier(Project project, Company company, List<MaterialSupplier> list) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		Date nowDate = new Date();
		// The counter goes up before any check, so the first row is reported as row 1 and skipped
		// rows still advance it.
		int index = 0;
		
		List<MaterialSupplier> materialSuppliers = new ArrayList<>();
		List<String> loges = new ArrayList<>();
		for (MaterialSupplier materialSupplier : list) {
			materialSupplier.setProjectId(project.getId());
			materialSupplier.setCompanyId(company.getId());
			
			index ++;
			if(StringUtils.isEmpty(materialSupplier.getMaterialCode())) {
				loges.add("第"+index+"行物料编码不能为空，无法导入!");
				continue;
			}
			if(StringUtils.isEmpty(materialSupplier.getSupCompanySapCode())) {
				loges.add("第"+index+"行供应商编码不能为空，无法导入!");
				continue;
			}
			
			
			// The FAI type must be exactly the string "1" or "2"; anything else, null included,
			// rejects the row.
			if(!(("1").equals(materialSupplier.getFaitype()) || ("2").equals(materialSupplier.getFaitype()))) {
				loges.add("第"+index+"行供应商编码不能为空，无法导入!");
				continue;
			}
			
			MaterialExample example = new MaterialExample();
			MaterialExample.Criteria criteria = example.createCriteria();
			criteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
			.andIsEnableEqualTo(Constant.YES_INT)
			.andMaterialCodeEqualTo(materialSupplier.getMaterialCode());
			List<Material> MaterialArray = materialService.queryAllObjByExample(example);
			
			if (CollectionUtils.isEmpty(MaterialArray)) { // 没有物料数据，不插入
				loges.add("物料编码为" + materialSupplier.getMaterialCode() + "的物料不存在，无法导入!");
				continue;
			}
			
			// 这里需要注意取不被删除的数据
			Material material = MaterialArray.get(0);
			
			
			if (StringUtils.isEmpty(material.getCategoryId())) {
				
				// When the first material lacks a category, the loop keeps overwriting it with
				// each later one that has one, so the last such match wins. For example, with
				// materials A (none), B (X) and C (Y), A ends up with Y.
				for (Material categoryMaterial : MaterialArray) {
					if (StringUtils.isNotEmpty(categoryMaterial.getCategoryId())) {
						material.setCategoryId(categoryMaterial.getCategoryId());
						material.setCategoryName(categoryMaterial.getCategoryName());
					}
				}
			}
			
			
			
			// These values are written onto the first material object, so its category may be one
			// borrowed from another match by the loop above.
			materialSupplier.setMaterialCode(material.getMaterialCode());
			materialSupplier.setMaterialId(material.getId());
			materialSupplier.setMaterialName(material.getMaterialName());
			// The import also copies the material specification, which the single add does not.
			materialSupplier.setMaterialSpecification(material.getMaterialSpecification());
			
			if(StringUtils.isEmpty(materialSupplier.getPackRemark())) {
				materialSupplier.setPackRemark(material.getPackRemark());
			}
			if(StringUtils.isEmpty(materialSupplier.getMinPackSpce())) {
				materialSupplier.setMinPackSpce(material.getMinPackSpce());
			}
			
			if(StringUtils.isEmpty(materialSupplier.getStandPackQuantity())) {
				materialSupplier.setStandPackQuantity(material.getStandPackQuantity());
			}
			if(StringUtils.isEmpty(materialSupplier.getStandPackSpce())) {
				materialSupplier.setStandPackSpce(material.getStandPackSpce());
			}
			if(StringUtils.isEmpty(materialSupplier.getMaterialOutSize())) {
				materialSupplier.setMaterialOutSize(material.getMaterialOutSize());
			}
			

			// 物料维护分类
			if (StringUtils.isEmpty(material.getCategoryId())) {
				// The row is skipped before the category and supplier lookups, so later errors for
				// it are not reported.
				loges.add("物料编码为" + materialSupplier.getMaterialCode() + "的没有维护物料分类，无法导入!");
				continue;
			}
			
			// 物料维护分类
			MaterialCategoryExample materialCategoryExample = new MaterialCategoryExample();
			MaterialCategoryExample.Criteria materialCategorycriteria = materialCategoryExample.createCriteria();
			materialCategorycriteria.andProjectIdEqualTo(project.getId()).andCompanyIdEqualTo(company.getId())
			.andIdEqualTo(material.getCategoryId());
			List<MaterialCategory> materialCategoryArray = materialCategoryService.queryAllObjByExample(materialCategoryExample);
			// As in the single add, a category id with no matching category row leaves the row's
			// category fields untouched.
			if (CollectionUtils.isNotEmpty(materialCategoryArray)) {
				MaterialCategory materialCategory = materialCategoryArray.get(0);
				materialSupplier.setCategoryCode(materialCategory.getCategoryCode());
				materialSupplier.setCategoryId(materialCategory.getId());
				materialSupplier.setCategoryName(materialCategory.getCategoryName());
			}
			
			//校验供应商是否存在.
			CompanyExample companyExample = new CompanyExample();
      		CompanyExample.Criteria companyExamplecriteria = companyExample.createCriteria();
      		companyExamplecriteria.andProjectIdEqualTo(project.getId()).
      			andCompanySapCodeEqualTo(materialSupplier.getSupCompanySapCode());
			
			List<Company> CompanyArray = companyService.queryAllSupplerCompanies(company.getId(),companyExample);
			if (CollectionUtils.isEmpty(CompanyArray)) {
				loges.add("供应商代码为" + materialSupplier.getSupCompanySapCode() + "的供应商不存在，无法导入!");
				continue;
			}
			
			// The first supplier returned is used; its id, codes and names replace whatever the
			// row supplied.
			Company supCompany = CompanyArray.get(0);
			materialSupplier.setSupCompanyId(supCompany.getId());
			materialSupplier.setSupCompanyCode(supCompany.getCompanyCode());
			materialSupplier.setSupCompanySapCode(supCompany.getCompanySapCode());
			materialSupplier.setSupCompanyName(supCompany.getCompanyName());
			materialSupplier.setSupCompanyFullName(supCompany.getCompanyFullName());
			
			materialSupplier.setUpdateTime(nowDate);
			materialSupplier.setUpdateUserId(SpringSecurityUtils.getLoginUserId());
			materialSupplier.setUpdateUserName(SpringSecurityUtils.getLoginUserName());
			
			
			// The check reads the database directly, so a pair inserted earlier in the same list
			// counts as existing and a repeated row in the file is skipped without a message.
			if (isExists(project.getId(), company.getId(), materialSupplier.getMaterialCode(), materialSupplier.getSupCompanySapCode())) {
				// 重复的不能添加
				logger.info("--出现重复的");
				continue;
			} else {
				materialSupplier.setCreateTime(nowDate);
				materialSupplier.setCreateUserId(SpringSecurityUtils.getLoginUserId());
				materialSupplier.setCreateUserName(SpringSecurityUtils.getLoginUserName());
				// Calls the one-argument addObj, a plain insert of the fully filled row.
				addObj(materialSupplier);
			}
			
		}
		// Messages are joined with a newline after each, e.g. two failures give "first\nsecond\n".
		// Rows inserted in the loop have already been passed to addObj before this throw.
		String ex = "";
		if(CollectionUtils.isNotEmpty(loges)) {
			for (int j = 0; j < loges.size(); j++) {
				ex += loges.get(j)+"\n";
			}
			throw new CommonException(ex);	
		}
	}

	/**
	 * Matches on material code and supplier SAP code within the project and company, counted
	 * directly through the mapper and not through the cache.
	 */
	private Boolean isExists(String projectId, String companyId, String MaterialCode, String SupCompanySapCode) {
		MaterialSupplierExample example = new MaterialSupplierExample();
		MaterialSupplierExample.Criteria criteria = example.createCriteria();
		criteria.andProjectIdEqualTo(projectId).andCompanyIdEqualTo(companyId).andMaterialCodeEqualTo(MaterialCode)
			.andSupCompanySapCodeEqualTo(SupCompanySapCode);
		int count = materialSupplierMapper.countByExample(example);
		// Any count above zero means the pair is present, whether one row or several match.
		if (count > 0) {
			return true;
		}
		return false;
	}
	
	
	@Override
	@CacheEvict(value = "materialSupplier", allEntries = true)
	public void modifyByExample(MaterialSupplier materialSupplier,MaterialSupplierExample example) {
		// Every row matching the example receives the values set on the given object.
		materialSupplierMapper.updateByExampleSelective(materialSupplier, example);
	}
	
	
}
