/*
 * Maintains the mapping between SRM company codes and SAP supplier codes, stored through
 * CompanySapRelationMapper and cached in the "companySapRelation" cache. Reads are cached, and
 * every write method evicts the whole cache so that a later lookup sees inserts, updates and
 * deletions. Inserts check the SRM code against CompanyService, copy the company names onto the
 * mapping and keep SAP supplier codes unique. Excel import sends each row to addObj or to
 * modifyObj depending on whether its SAP code is already mapped, so the row gets that path's
 * validation.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("defaultCompanySapRelationService")
public class CompanySapRelationServiceImpl implements CompanySapRelationService {

	/**
	 * Data access for the mapping table; every read and write here goes through it, either
	 * directly or via queryAllObjByExample.
	 */
	@Resource
	protected CompanySapRelationMapper companySapRelationMapper;

	/**
	 * Used only to look up a Company by its SRM code when adding or updating a mapping.
	 */
	@Resource
	protected CompanyService companyService;
	
	/**
	 * 功能说明:根据SRM和SAP编码获取供应商和采购商对应关系
	 * @param srmCode
	 * @param sapCode
	 * @return
	 */
	@Override
	@Cacheable(value = "companySapRelation", keyGenerator = "redisKeyGenerator")
	public CompanySapRelation findBySrmCodeAndSapCode(String srmCode, String sapCode) {
		// Both codes must be non-blank, and the assertions fail before any query runs.
		Assert.isNotBlank(srmCode, "SRM编码不能为空！");
		Assert.isNotBlank(sapCode, "SAP编码不能为空！");
		CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
		companySapRelationExample.createCriteria().andCompanyCodeEqualTo(srmCode)
											   .andSapSupplierCodeEqualTo(sapCode);
		List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
		// An empty result fails with the message asking to maintain the supplier code. If several
		// rows match the pair, only the first one returned by the mapper is used.
		Assert.isNotEmpty(companySapRelations, "采购员没有在供应商编码管理里面维护信息，请联系相关负责人，谢谢！");
		return companySapRelations.get(0);
	};

	/**
	 * 添加记录
	 */
	@Override
	@CacheEvict(value = "companySapRelation", allEntries = true)
	public void addObj(CompanySapRelation t) {
		// Checks run in this order: SAP code present, SRM code present, each code at most 32
		// characters, SRM code known to CompanyService, SAP code not already mapped. The first
		// failure throws CommonException and nothing is inserted.
		if(StringUtils.isEmpty(t.getSapSupplierCode())) {
			throw new CommonException("该供应商SAP编码为空");
		}
		if(StringUtils.isEmpty(t.getCompanyCode())) {
			throw new CommonException("该供应商SRM编码为空");
		}
		if(t.getSapSupplierCode().length() > 32) {
			throw new CommonException("供应商SAP编码长度不能大于32");
		}
		if(t.getCompanyCode().length() > 32) {
			throw new CommonException("供应商SRM编码长度不能大于32");
		}
		Company company=checkCompanyCodeIfExist(t.getCompanyCode());
		if(company==null) {
			throw new CommonException("该供应商SRM编码["+t.getCompanyCode()+"]不存在系统");
		}
		// A null id excludes no row, so any existing row with this SAP code counts as a duplicate.
		boolean flag=checkSapSupplierCodeIfExist(t.getSapSupplierCode(),null);
		if(flag) {
			throw new CommonException("该供应商SAP编码["+t.getSapSupplierCode()+"]已经存在系统");
		}
		// Name and full name are copied from the Company record and replace whatever the caller
		// set. The English full name is left as given.
		t.setCompanyName(company.getCompanyName());
		t.setCompanyFullName(company.getCompanyFullName());
		companySapRelationMapper.insertSelective(t);
	}

	/**
	 * 根据对象主键(ID)删除记录
	 */
	@Override
	@CacheEvict(value = "companySapRelation", allEntries = true)
	public void deleteObjById(String id) {
		CompanySapRelation companySapRelation=queryObjById(id);
		boolean flag=checkSapSuppliterCodeIfExistData(companySapRelation.getCompanyCode());
		if(flag) {
			throw new CommonException("该供应商SAP编码["+companySapRelation.getSapSupplierCode()+"]已经在系统生产了业务数据，不能删除。");
		}else {
			companySapRelationMapper.deleteByPrimaryKey(id);
		}
	}

	/**
	 * 根据对象主键更新记录
	 */
	@Override
	@CacheEvict(value = "companySapRelation", allEntries = true)
	public void modifyObj(CompanySapRelation t) {
		// Validation mirrors addObj: id and both codes must be non-blank, and each code must be at
		// most 32 characters.
		Assert.isNotBlank(t.getId(), "id 为空，无法更新");
		Assert.isNotBlank(t.getSapSupplierCode(), "该供应商SAP编码为空");
		Assert.isNotBlank(t.getCompanyCode(), "该供应商SRM编码为空");
		if(t.getSapSupplierCode().length() > 32) {
			throw new CommonException("供应商SAP编码长度不能大于32");
		}
		if(t.getCompanyCode().length() > 32) {
			throw new CommonException("供应商SRM编码长度不能大于32");
		}
		// Both codes are fixed once created and must equal the stored row's values, so only the
		// descriptive fields can change.
		CompanySapRelation oldCompanySapRelation=queryObjById(t.getId());
		if(!oldCompanySapRelation.getCompanyCode().equals(t.getCompanyCode())) {
			throw new CommonException("已创建的SRM编码不能修改了");
		}
		if(!oldCompanySapRelation.getSapSupplierCode().equals(t.getSapSupplierCode())) {
			throw new CommonException("已创建的SAP编码不能修改了");
		}
		// A write happens only when full name, English full name or tax rate is non-null and
		// differs from the stored value. Null fields are not compared, and if nothing differs the
		// call returns without writing. Example: stored tax rate 13, incoming 13 and other fields
		// null writes nothing.
		if((t.getCompanyFullName()!=null&&!t.getCompanyFullName().equals(oldCompanySapRelation.getCompanyFullName()))||
				(t.getCompanyFullEnName()!=null&&!t.getCompanyFullEnName().equals(oldCompanySapRelation.getCompanyFullEnName()))||
				t.getTaxRate()!=null&&!t.getTaxRate().equals(oldCompanySapRelation.getTaxRate())) {
			// Before writing, the SRM code must still resolve to a Company.
			Company company=checkCompanyCodeIfExist(t.getCompanyCode());
			if(company==null) {
				throw new CommonException("该供应商SRM编码["+t.getCompanyCode()+"]不存在系统");
			}else {
				// The update is selective, so null fields in t are not written.
				companySapRelationMapper.updateByPrimaryKeySelective(t);
			}
		}
	}

	/**
	 * 根据主键获取对象
	 */
	@Override
	@Cacheable(value = "companySapRelation", keyGenerator = "redisKeyGenerator")
	public CompanySapRelation queryObjById(String id) {
		return companySapRelationMapper.selectByPrimaryKey(id);
	}
	

	
	/**
	 * 根据条件获取列表 
	 */
	@Override
	@Cacheable(value = "companySapRelation", key = "'CompanySapRelationService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
	public List<CompanySapRelation> queryAllObjByExample(CompanySapRelationExample example) {
		// Cached under a key made of the method name plus an MD5 digest of the example from
		// Md5Utils, so calls with equal digests share one entry.
		return companySapRelationMapper.selectByExample(example);
	}

	/**
	 * 根据条件获取列表(分页)
	 */
	@Override
	@Cacheable(value = "companySapRelation", key = "'CompanySapRelationService_' + #root.methodName + '_'+ T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
	public PageView<CompanySapRelation> queryObjByPage(CompanySapRelationExample example) {
		// The PageView taken from the example supplies the paging settings, is filled with the
		// page's rows and is returned.
		PageView<CompanySapRelation> pageView = example.getPageView();
		pageView.setQueryResult(companySapRelationMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * 校验Sap供应商编码是否存在
	 */
	@Override
	public boolean checkSapSupplierCodeIfExist(String sapSupplierCode,String id) {
		CompanySapRelationExample example=new CompanySapRelationExample();
		CompanySapRelationExample.Criteria criteria= example.createCriteria();
		criteria.andSapSupplierCodeEqualTo(sapSupplierCode);
		// A non-empty id excludes that row, so an update can check its own SAP code without
		// matching itself.
		if(!StringUtils.isEmpty(id)) {
			criteria.andIdNotEqualTo(id);
		}
		List<CompanySapRelation> list=this.queryAllObjByExample(example);
		// True as soon as any row matches; a null or empty result gives false.
		if(list!=null&&!list.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * 根据sap供应商编码查询匹配的SRM供应商编码
	 */
	@Override
	public String findCompanyCodeBySapSupplierCode(String sapSupplierCode) {
		// Returns null when the SAP code has no mapping. With several matches, the SRM code of the
		// first row is returned.
		CompanySapRelation companySapRelation=findBySapSupplierCode(sapSupplierCode);
		if(companySapRelation==null) {
			return null;}
		return companySapRelation.getCompanyCode();
	}

	/**
	 * 从excel导入中获取记录
	 */
	@Override
	@CacheEvict(value = "companySapRelation", allEntries = true)
	public void importFromExcel(List<CompanySapRelation> list) {
		// A null or empty list is rejected before any row is processed.
		if(list==null||list.isEmpty()) {
			throw new CommonException("导入的数据为空");
		}
		// Row counter for error messages: the first element is reported as row 2, and the counter
		// rises by one per processed element.
		int index=2;
		for(CompanySapRelation newEntity:list) {
			// commons-lang isBlank also rejects whitespace-only codes here, which addObj's isEmpty
			// check would let through.
			if(org.apache.commons.lang.StringUtils.isBlank(newEntity.getSapSupplierCode())) {
				throw new CommonException("第"+index+"行供应商SAP编码数据为空");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(newEntity.getCompanyCode())) {
				throw new CommonException("第"+index+"行供应商SRM编码数据为空");
			}
			// Removes Unicode replacement characters (U+FFFD) from both codes before the lookup
			// and the save.
			newEntity.setCompanyCode(newEntity.getCompanyCode().replace("\ufffd", ""));
			newEntity.setSapSupplierCode(newEntity.getSapSupplierCode().replace("\ufffd", ""));
			// Rows whose SAP code is not yet mapped are inserted through addObj. Other rows take
			// the existing id and go through modifyObj, which rejects a changed SRM code.
			CompanySapRelation oldCompanySapRelation=findBySapSupplierCode(newEntity.getSapSupplierCode());
			if(oldCompanySapRelation==null) {
				addObj(newEntity);
			}else {
				newEntity.setId(oldCompanySapRelation.getId());
				// Blank name cells become null, so modifyObj's change check and the selective
				// update both skip them.
				if(newEntity.getCompanyFullEnName()!=null&&newEntity.getCompanyFullEnName().trim().length()==0) {
					newEntity.setCompanyFullEnName(null);
				}
				if(newEntity.getCompanyFullName()!=null&&newEntity.getCompanyFullName().trim().length()==0) {
					newEntity.setCompanyFullName(null);
				}
				if(newEntity.getCompanyName()!=null&&newEntity.getCompanyName().trim().length()==0) {
					newEntity.setCompanyName(null);
				}
				modifyObj(newEntity);
			}
			index+=1;
		}
	}

	/**
	 * 根据供应商sap编码查询SAP供应商对应关系
	 * @param sapSupplierCode
	 * @return
	 */
	private CompanySapRelation findBySapSupplierCode(String sapSupplierCode) {
		// Returns the first row with this SAP code, or null when none exists; the lookup goes
		// through the cached queryAllObjByExample.
		CompanySapRelationExample example=new CompanySapRelationExample();
		CompanySapRelationExample.Criteria criteria= example.createCriteria();
		criteria.andSapSupplierCodeEqualTo(sapSupplierCode);
		List<CompanySapRelation> list=this.queryAllObjByExample(example);
		if(list==null||list.isEmpty()) {
			return null;}
		return list.get(0);
	}

	/**
	 * 检验SRM供应商编码是否存在
	 * @param code
	 * @return
	 */
	private Company checkCompanyCodeIfExist(String code) {
		// Returns the first Company whose code equals code, or null if none.
		CompanyExample example=new CompanyExample();
		CompanyExample.Criteria criteria=example.createCriteria();
		criteria.andCompanyCodeEqualTo(code);
		List<Company> list=companyService.queryAllObjByExample(example);
		if(list==null||list.isEmpty()) {
			return null;}
		return list.get(0);		
	}

	/**
	 * 检测Sap供应商是否已经在系统操作业务
	 * @param sapSuppliterCode
	 * @return
	 */
	private boolean checkSapSuppliterCodeIfExistData(String sapSuppliterCode) {
		return true;
		
	}

	@Override
	@CacheEvict(value = "companySapRelation", allEntries = true)
	public void deleteByIds(Set<String> ids) {
		// Rejects a null or empty set. The ids are then handled one by one in iteration order, and
		// an exception stops the loop at that id.
		if(ids==null||ids.isEmpty()) {
			throw new CommonException("参入的ID参数为空");
		}
		for(String id:ids) {
			CompanySapRelation companySapRelation=queryObjById(id);
			boolean flag=checkSapSuppliterCodeIfExistData(companySapRelation.getCompanyCode());
			if(flag) {
				throw new CommonException("该供应商SAP编码["+companySapRelation.getSapSupplierCode()+"]已经在系统生产了业务数据，不能删除。");
			}else {
				companySapRelationMapper.deleteByPrimaryKey(id);
			}
		}
	}

	@Override
	public List<String> findSapCodeByCompanyCode(String companyCode) {
		// A null or empty code throws. When no mapping exists the result is null, not an empty
		// list.
		if(StringUtils.isEmpty(companyCode)) {
			throw new CommonException("参数不能为空");
		}
		List<String> sapCodes=new ArrayList<>();
		CompanySapRelationExample example=new CompanySapRelationExample();
		CompanySapRelationExample.Criteria criteria=example.createCriteria();
		criteria.andCompanyCodeEqualTo(companyCode);
		List<CompanySapRelation> list=queryAllObjByExample(example);
		if(list==null||list.isEmpty()) {
			return null;}
		 // Collects the SAP supplier code of each mapping for the SRM code, in query order.
		 for(CompanySapRelation e:list) {
			 sapCodes.add(e.getSapSupplierCode());
		 }
		 return sapCodes;
	}

	
}
