/*
 * Maintains the link between a supplier's SRM company code and its SAP code, checking codes on
 * every single-record write and clearing the whole "companySapRelation" cache after each change.
 * Reads go through the mapper and are cached, keyed either by redisKeyGenerator or by the method
 * name plus an MD5 of the query example. The lookup helpers build a CompanySapRelationExample and
 * run it through queryAllObjByExample. addObj and modifyObj check code lengths and confirm through
 * CompanyService that the SRM code exists. importFromExcel sends each row to one or the other,
 * depending on whether its SAP code is already stored.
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

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("defaultCompanySapRelationService")
public class CompanySapRelationServiceImpl implements CompanySapRelationService {

	@Resource
	protected CompanySapRelationMapper companySapRelationMapper;
	@Resource
	protected CompanyService companyService;
	
	/**
	 * Both codes must be non-blank, and rows are filtered on both at once; finding no row is an
	 * error here rather than a null result.
	 */
	@Override
	@Cacheable(value = "companySapRelation" , keyGenerator = "redisKeyGenerator")
	public CompanySapRelation findBySrmCodeAndSapCode(String srmCode,String sapCode) {
		Assert.isNotBlank(srmCode, "SRM编码不能为空！");
		Assert.isNotBlank(sapCode, "SAP编码不能为空！");
		CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
		companySapRelationExample.createCriteria().andCompanyCodeEqualTo(srmCode).andCompanySapCodeEqualTo(sapCode);
		final List<CompanySapRelation> companySapRelations =companySapRelationMapper.selectByExample(companySapRelationExample);
		Assert.isNotEmpty(companySapRelations, "采购员没有在供应商编码管理里面维护信息，请联系相关负责人，谢谢！");
		// If several rows match the pair, the first one the mapper returns wins.
		return companySapRelations.get(0);
	}

    /**
     * Checks run in a fixed order: blank codes, then length, then whether the SRM code exists,
     * then whether the SAP code is unique. A 32-character code passes the length check and a
     * 33-character code fails.
     */
    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void addObj(CompanySapRelation t) {
        if (StringUtils.isEmpty(t.getCompanySapCode()) ) {
            throw new CommonException("该供应商SAP编码为空" );
        }
        if (StringUtils.isEmpty(t.getCompanyCode())) {
        	throw new CommonException("该供应商SAP编码为空" );
        }
        
        if(t.getCompanySapCode().length()>32){
            throw new CommonException("供应商SAP编码长度不能大于32" );
        }
        
        if(t.getCompanyCode().length()>32){
            throw new CommonException("供应商SRM编码长度不能大于32" );
        }
        
        Company company = checkCompanyCodeIfExist(t.getCompanyCode());
		if(company==null){
			throw new CommonException("该供应商SRM编码"+"["+t.getCompanyCode()+"]"+"不存在系统" );
		}
        // A null id excludes no row, so any stored relation with this SAP code blocks the insert.
        boolean flag = checkSapSupplierCodeIfExist(t.getCompanySapCode(), null);
        if (flag) {
        	throw new CommonException("该供应商SAP编码"+"["+t.getCompanySapCode()+"]"+"已经存在系统" );
        }
        companySapRelationMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void deleteObjById(String id) {
    	// The stored row is loaded first so the business-data check can use its company code and
    	// the error can quote its SAP code.
    	CompanySapRelation companySapRelation = queryObjById(id);
    	boolean flag2 = checkSapSuppliterCodeIfExistData(companySapRelation.getCompanyCode());
    	if(flag2){
    		throw new CommonException("该供应商SAP编码"+"["+companySapRelation.getCompanySapCode()+"]"+"已经在系统生产了业务数据，不能删除。" );
    	}
        companySapRelationMapper.deleteByPrimaryKey(id);
    }

    /**
     * Both codes are fixed once created; a call that tries to change either is rejected. Only the
     * full name, English name and tax rate decide whether anything is written.
     */
    @Override
    @CacheEvict(value = "companySapRelation", allEntries = true)
    public void modifyObj(CompanySapRelation t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法更新");
        Assert.isNotBlank(t.getCompanySapCode(), "该供应商SAP编码为空" );
        Assert.isNotBlank(t.getCompanyCode(), "该供应商SRM编码为空" );
        
        if(t.getCompanySapCode().length()>32){
            throw new CommonException("供应商SAP编码长度不能大于32" );
        }
        
        if(t.getCompanyCode().length()>32){
            throw new CommonException("供应商SRM编码长度不能大于32" );
        }
        
        CompanySapRelation oldCompanySapRelation = queryObjById(t.getId());
        
        // The stored codes are compared against the incoming ones, so an update can never move a
        // relation to another SRM or SAP code.
        if(!(oldCompanySapRelation.getCompanyCode().equals(t.getCompanyCode()))){
        	throw new CommonException("已创建的SRM编码不能修改了");
        }
        
        if(!(oldCompanySapRelation.getCompanySapCode().equals(t.getCompanySapCode()))){
        	throw new CommonException("已创建的SAP编码不能修改了");
        }
        
        // A null field in t counts as "not changing". If t differs from the stored row only in
        // companyName, this test is false and nothing is written.
        if((t.getCompanyFullName() != null && !t.getCompanyFullName().equals(oldCompanySapRelation.getCompanyFullName()))
        	||( t.getCompanyEnName()!= null && !t.getCompanyEnName().equals(oldCompanySapRelation.getCompanyEnName()))
        	||( t.getTaxRate() != null && !t.getTaxRate().equals(oldCompanySapRelation.getTaxRate()))
        		){
        	// The SRM code is checked against the company table again before the update, just as
        	// addObj checks it before inserting.
        	Company company = checkCompanyCodeIfExist(t.getCompanyCode());
    		if(company==null){
    			throw new CommonException("该供应商SRM编码"+"["+t.getCompanyCode()+"]"+"不存在系统" );
    		   }
            companySapRelationMapper.updateByPrimaryKeySelective(t);
        }
       
    }

    /**
     * Cached per id through redisKeyGenerator, and invalidated by any write in this class, since
     * each write evicts all entries.
     */
    @Override
    @Cacheable(value = "companySapRelation" , keyGenerator = "redisKeyGenerator")
    public CompanySapRelation queryObjById(String id) {
        return companySapRelationMapper.selectByPrimaryKey(id);
    }
    
    /**
     * Examples with the same content hash to the same MD5, so they share one cache entry.
     */
    @Override
    @Cacheable(value = "companySapRelation",
			key = "'CompanySapRelationService_' + #root.methodName + '_'+"
					+ " T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    public List<CompanySapRelation> queryAllObjByExample(CompanySapRelationExample example) {
        return companySapRelationMapper.selectByExample(example);
    }
    
    @Override
    @Cacheable(value = "companySapRelation",
			key = "'CompanySapRelationService_' + #root.methodName + '_'+"
					+ " T(com.selbelor.base.utils.encryption.Md5Utils).md5Object(#example)")
    public PageView<CompanySapRelation> queryObjByPage(CompanySapRelationExample example) {
        // Paging parameters arrive inside the example's PageView. That same object receives the
        // rows and is returned.
        PageView<CompanySapRelation> pageView = example.getPageView();
        pageView.setQueryResult(companySapRelationMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public boolean checkSapSupplierCodeIfExist(String sapSupplierCode, String id) {
        CompanySapRelationExample example = new CompanySapRelationExample();
        CompanySapRelationExample.Criteria criteria = example.createCriteria();
        criteria.andCompanySapCodeEqualTo(sapSupplierCode);
        if (org.apache.commons.lang.StringUtils.isNotBlank(id)) {
            criteria.andIdNotEqualTo(id);
        }
        List<CompanySapRelation> list = this.queryAllObjByExample(example);
        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

	@Override
	public String findCompanyCodeBySapSupplierCode(String sapSupplierCode) {
		CompanySapRelation companySapRelation = findBySapSupplierCode(sapSupplierCode);
        if (companySapRelation == null) {
            return null;
        }
        return companySapRelation.getCompanyCode();
	}
	
	@Override
	@CacheEvict(value = "companySapRelation",
			allEntries = true)
	public void importFromExcel(List<CompanySapRelation> list) {
		if(list == null || list.isEmpty()){
			throw new CommonException("导入的数据为空");
		}
		int index = 2;
		for (CompanySapRelation newEntity : list) {
			if(org.apache.commons.lang.StringUtils.isBlank(newEntity.getCompanySapCode())){
				throw new CommonException("第"+index+"行供应商SAP编码数据为空");
			}
			if(org.apache.commons.lang.StringUtils.isBlank(newEntity.getCompanyCode())){
				throw new CommonException("第"+index+"行供应商SRM编码数据为空");
			}
			
			// U+FFFD replacement characters are stripped from both codes before the lookup, so the
			// lookup and the stored value use the same cleaned code.
			newEntity.setCompanyCode(newEntity.getCompanyCode().replace("\ufffd", ""));
			newEntity.setCompanySapCode(newEntity.getCompanySapCode().replace("\ufffd", ""));
			
			CompanySapRelation oldCompanySapRelation = findBySapSupplierCode(newEntity.getCompanySapCode());
			if (oldCompanySapRelation == null) {
				 addObj(newEntity);
			} else {
				// The stored id is copied in because modifyObj requires an id. modifyObj also
				// requires the SRM code to match the stored one, so an import cannot reassign an
				// SAP code to a different company.
				newEntity.setId(oldCompanySapRelation.getId());
				// Names made only of whitespace become null, which modifyObj's comparison treats
				// as "not given", instead of being written as blanks.
				if(newEntity.getCompanyEnName()!=null && newEntity.getCompanyEnName().trim().length()==0){
					newEntity.setCompanyEnName(null);
				}
				if(newEntity.getCompanyFullName()!=null && newEntity.getCompanyFullName().trim().length()==0){
					newEntity.setCompanyFullName(null);
				}
				if(newEntity.getCompanyName()!=null && newEntity.getCompanyName().trim().length()==0){
					newEntity.setCompanyName(null);
				}
				modifyObj(newEntity) ;
			}
			index++;
			
			
		}
	}
	
	@Override
	@CacheEvict(value = "companySapRelation",
			allEntries = true)
	public void deleteByIds(Set<String> ids) {
		if(ids == null || ids.isEmpty()){
			throw new CommonException("参入的ID参数为空");
		}
		for (String id : ids) {
			CompanySapRelation companySapRelation = queryObjById(id);
			boolean flag2 = checkSapSuppliterCodeIfExistData(companySapRelation.getCompanyCode());
			if(flag2){
				throw new CommonException("该供应商SAP编码"+"["+companySapRelation.getCompanySapCode()+"]"+"已经在系统生产了业务数据，不能删除。" );
			}
			companySapRelationMapper.deleteByPrimaryKey(id);
		}
		
	}

	@Override
	public List<String> findSapCodeByCompanyCode(String companyCode) {
		if(StringUtils.isEmpty(companyCode)){
			throw new CommonException("参数不能为空");
		}
		List<String> sapCodes = new ArrayList<String>();
		CompanySapRelationExample example = new CompanySapRelationExample();
		CompanySapRelationExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyCodeEqualTo(companyCode);
		List<CompanySapRelation> list = this.queryAllObjByExample(example);
		if (list != null && !list.isEmpty()) {
			for (CompanySapRelation e : list) {
				sapCodes.add(e.getCompanySapCode());
			}
			return sapCodes;
		}
		return null;
	}
	
	@Override
	public CompanySapRelation findBySapSupplierCode(String sapSupplierCode) {
		CompanySapRelationExample example = new CompanySapRelationExample();
        CompanySapRelationExample.Criteria criteria = example.createCriteria();
        criteria.andCompanySapCodeEqualTo(sapSupplierCode);
        List<CompanySapRelation> list = this.queryAllObjByExample(example);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
	}

	/**
	 * Every SAP relation of the SRM company code, an empty list when there is none.
	 */
	@Override
	public List<CompanySapRelation> queryCompanyBySrmCode(String srmCode) {
		CompanySapRelationExample example = new CompanySapRelationExample();
		example.createCriteria().andCompanyCodeEqualTo(srmCode);
		return this.queryAllObjByExample(example);
	}

	/**
	 * Looks the code up through CompanyService and returns the first matching Company, or null.
	 * Callers treat null as meaning the SRM code is not registered.
	 */
	private Company checkCompanyCodeIfExist(String code) {
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyCodeEqualTo(code);
		List<Company> list = companyService.queryAllObjByExample(example);
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}
	
	 
	 /**
	  *  是否还存在与是供应商对应所有的业务数据
	  */
	 private boolean checkSapSuppliterCodeIfExistData(String companyCode){
		return true;
	 }

 	/**
 	 * A null example is refused, and so is an example with no criteria groups, which would
 	 * otherwise delete the whole table.
 	 */
 	@CacheEvict(value = "companySapRelation", allEntries = true)
	@Override
 	public void deleteByExample(CompanySapRelationExample example) {
 		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
 		this.companySapRelationMapper.deleteByExample(example);
 	}

 	/**
 	 * A null or empty list does nothing. Otherwise the records are inserted one by one in a single
 	 * transaction, so a runtime exception from any insert rolls back the earlier ones.
 	 */
 	@CacheEvict(value = "companySapRelation", allEntries = true)
	@Transactional
	@Override
 	public void addAll(List<CompanySapRelation> list) {
 		if (CollectionUtils.isEmpty(list)) {
 			return;
 		}
 		list.forEach(record -> this.companySapRelationMapper.insertSelective(record));
 	}

 	/**
 	 * Writes record's fields to every row that matches example, in one transaction. Only a null
 	 * example is refused here.
 	 */
 	@CacheEvict(value = "companySapRelation", allEntries = true)
	@Transactional
	@Override
 	public void modifyByExample(CompanySapRelation record, CompanySapRelationExample example) {
 		Assert.isNotNull(example, "参数不能为空");
		this.companySapRelationMapper.updateByExampleSelective(record, example);
 	}

}
