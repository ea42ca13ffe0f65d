/*
 * Maintains product-type cognizance bills for suppliers and pushes each bill's supplier data to
 * SAP before anything is stored locally. generateBillInfo prefills a new bill from the stored
 * company, its purchasing company, dictionary lookups, a generated bill number and the first
 * contact, and setProductTypeJsonData turns the five product-type slots into a list. create and
 * modifyData both validate the bill, compare it with the company's second company type and call
 * the SAP sender. Only on a SUCCESS reply do they save the bill, rewrite the company master data,
 * save the SAP relation and spread the five cognizance flags to the supplier's enabled apply
 * records and its other enabled bills. Every write method clears the whole companyProductCognize
 * cache that the query methods fill.
 */
package com.selbelor.base.certification.cognize.service.impl;

import com.selbelor.base.certification.cognize.dao.CompanyProductCognizeMapper;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.certification.contacts.entity.Contacts;
import com.selbelor.base.certification.contacts.entity.ContactsExample;
import com.selbelor.base.certification.contacts.service.ContactsService;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.entity.ProductTypeData;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.certification.newcode.service.SupplierDataSendToSapService;
import com.selbelor.base.certification.newcode.service.SupplierSapRelationService;
import com.selbelor.base.certification.newcode.utils.CompanyNewCodeApplyEnum;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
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

/**
 * Spring service bean registered under an explicit name; besides the two constants, its fields are
 * only injected services and a mapper, so no data is held between calls.
 */
@Service("defaultCompanyProductCognizeService")
public class CompanyProductCognizeServiceImpl implements CompanyProductCognizeService {

	private static final Logger logger = LoggerFactory.getLogger(CompanyProductCognizeServiceImpl.class);

	@Resource
	protected CompanyProductCognizeMapper companyProductCognizeMapper;
	@Resource
	protected CompanyService companyService;
	@Resource
	protected GenerateCodeService generateCodeService;
	@Resource
	protected CompanySupplierApplyService companySupplierApplyService;
	@Resource
	private DicGroupItemService dicGroupItemService;
	@Resource
	private SupplierDataSendToSapService supplierDataSendToSapService;
	@Resource
	private SupplierSapRelationService supplierSapRelationService;
	@Resource
	protected ContactsService contactsService;
	
	/**
	 * Key passed to generateCodeService.getNextCode in generateBillInfo to draw the next apply
	 * bill number.
	 */
	private static final String PRODUCT_TYPE_COGNIZANCE_CODE = "PRODUCT_TYPE_COGNIZANCE_CODE";
	/**
	 * Reply from sendSupplierDataToSap that lets create and modifyData go on; it is compared
	 * ignoring case, so "success" also passes, while any other reply, null included, ends in a
	 * CommonException carrying that reply.
	 */
	private static final String SAP_SUCCESS_SIGN="SUCCESS";
	
    /**
     * Inserts one bill with whatever id it already has; unlike addAll, no id is generated here.
     */
    @Override
    @CacheEvict(value = "companyProductCognize", allEntries = true)
    public void addObj(CompanyProductCognize t) {
        companyProductCognizeMapper.insertSelective(t);

    }

    @Override
    @Transactional
    @CacheEvict(value = "companyProductCognize", allEntries = true)
    public void addAll(List<CompanyProductCognize> list) {
        // CollectionUtils.isEmpty is true for null as well as for an empty list, so both return
        // without reaching the mapper.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids that are already set are kept; only blank ones (null, empty or whitespace) get a new
        // UUID, written into the caller's objects before the single batch insert.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        companyProductCognizeMapper.insertBatch(list);

    }

    /**
     * Deletes by primary key and clears the whole cache, so cached lists and pages that held the
     * row are dropped too.
     */
    @Override
    @CacheEvict(value = "companyProductCognize", allEntries = true)
    public void deleteObjById(String id) {
        companyProductCognizeMapper.deleteByPrimaryKey(id);

    }

    /**
     * The id assertion stops an update that has no primary key to target; callers in this class
     * stamp updateTime themselves before calling it.
     */
    @Override
    @CacheEvict(value = "companyProductCognize", allEntries = true)
    public void modifyObj(CompanyProductCognize t) {
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        companyProductCognizeMapper.updateByPrimaryKeySelective(t);

    }

    /**
     * Results are cached under companyProductCognize with keys from the redisKeyGenerator bean;
     * each write method in this class clears that cache entirely.
     */
    @Override
    @Cacheable(value = "companyProductCognize", keyGenerator = "redisKeyGenerator")
    public CompanyProductCognize queryObjById(String id) {
        return companyProductCognizeMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyProductCognize", keyGenerator = "redisKeyGenerator")
    public List<CompanyProductCognize> queryAllObjByExample(CompanyProductCognizeExample example) {
        return companyProductCognizeMapper.selectByExample(example);
    }

    /**
     * The example must carry a PageView; the page query's rows are stored on that same object,
     * which is then returned and cached.
     */
    @Override
    @Cacheable(value = "companyProductCognize", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyProductCognize> queryObjByPage(CompanyProductCognizeExample example) {
        PageView<CompanyProductCognize> pageView = example.getPageView();
        pageView.setQueryResult(companyProductCognizeMapper.selectByExampleByPage(example));
        return pageView;
    }
    
	/**
	 * Runs in one transaction. Validation and the company-type check come first so a bad bill
	 * never reaches SAP, and the SAP call comes before every local write, so a non-success reply
	 * throws before the bill or the company is touched.
	 */
	@Override
	@Transactional
	@CacheEvict(value="companyProductCognize",allEntries=true)
	public void create(CompanyProductCognize data, String purCompanyId) {
		logger.debug("【新供应商编码申请】效验数据!");
		checkSupplierData(data);
        //主数据第二分类必须和单据的产品大类一致
		isEqualToCompanySecondCompanyType(data);  
		logger.debug("【新供应商编码申请】反写SAP!");
		String result= supplierDataSendToSapService.sendSupplierDataToSap(data);
		if(SAP_SUCCESS_SIGN.equalsIgnoreCase(result)) {
			logger.debug("【新供应商编码申请】保存单据!");
			// A bill made by generateBillInfo already has its UUID, so it is inserted under that
			// id.
			addObj(data);
			logger.debug("【新供应商编码申请】更新供应商主数据!");
			// Master data is rewritten from the bill before the relation is saved and before the
			// flags spread to related records.
			updateSupplierData(data);
			supplierSapRelationService.saveSupplierSapRelation(data);
			updateSupplierApplyProduct(data);
			updateProductCognizeData(data);//更新共他单据
		}else {
			throw new CommonException("反写SAP接口异常："+result);
		}
	}

	/**
	 * Marks cognizance on every enabled apply record of this supplier: a slot whose flag on the
	 * bill is exactly 2 sets that slot to YES, and any other value, null included, leaves the
	 * record's slot as it was, so this step never clears a flag. Each record is saved with a fresh
	 * updateTime even when no slot changed.
	 */
	private void updateSupplierApplyProduct(CompanyProductCognize data) {
		//更新认定库中的数据
		CompanySupplierApplyExample example = new CompanySupplierApplyExample();
		example.createCriteria().andSupCompanyIdEqualTo(data.getSupCompanyId()).andIsEnableEqualTo(Constant.YES_INT);
		List<CompanySupplierApply> list = companySupplierApplyService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		for (CompanySupplierApply apply : list) {
			// Example: bill flags first=2, second=1, third=null give YES on
			// productTypeFirstCognizance of each record and leave the other slots untouched.
			if(data.getProductTypeFirstCognizance()!=null&&data.getProductTypeFirstCognizance()==2) {
				apply.setProductTypeFirstCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeSecondCognizance()!=null&&data.getProductTypeSecondCognizance()==2) {
				apply.setProductTypeSecondCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeThirdCognizance()!=null&&data.getProductTypeThirdCognizance()==2) {
				apply.setProductTypeThirdCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeFourthCognizance()!=null&&data.getProductTypeFourthCognizance()==2) {
				apply.setProductTypeFourthCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeFifthCognizance()!=null&&data.getProductTypeFifthCognizance()==2) {
				apply.setProductTypeFifthCognizance(Constant.YES_INT);
			}
			apply.setUpdateTime(new Date());
			companySupplierApplyService.modifyObj(apply);
		}
	}
	
	//更新其它的数据
	private void updateProductCognizeData(CompanyProductCognize data) {
		// Other bills of the same supplier are matched with a test of >1 instead of ==2, so a flag
		// above 2 would set YES here but not on apply records. The current bill is excluded by its
		// apply bill number, so the flags just saved on it are not rewritten.
		CompanyProductCognizeExample example = new CompanyProductCognizeExample();
		example.createCriteria().andSupCompanyIdEqualTo(data.getSupCompanyId())
				.andIsEnableEqualTo(Constant.YES_INT)
				.andApplyBillNoNotEqualTo(data.getApplyBillNo());
		// Each hit is saved through modifyObj, which requires the loaded row to carry its id.
		List<CompanyProductCognize> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		for (CompanyProductCognize companyProductCognize : list) {
			if(data.getProductTypeFirstCognizance()!=null&&data.getProductTypeFirstCognizance()>1) {
				companyProductCognize.setProductTypeFirstCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeSecondCognizance()!=null&&data.getProductTypeSecondCognizance()>1) {
				companyProductCognize.setProductTypeSecondCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeThirdCognizance()!=null&&data.getProductTypeThirdCognizance()>1) {
				companyProductCognize.setProductTypeThirdCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeFourthCognizance()!=null&&data.getProductTypeFourthCognizance()>1) {
				companyProductCognize.setProductTypeFourthCognizance(Constant.YES_INT);
			}
			if(data.getProductTypeFifthCognizance()!=null&&data.getProductTypeFifthCognizance()>1) {
				companyProductCognize.setProductTypeFifthCognizance(Constant.YES_INT);
			}
			companyProductCognize.setUpdateTime(new Date());
			modifyObj(companyProductCognize);
		}
	}

	/**
	 * Same flow as create, but it updates an existing bill. The stored copy is read first because
	 * the flag propagation below compares old with new values, and a missing bill aborts before
	 * validation or any SAP call.
	 */
	@Override
	@Transactional
	@CacheEvict(value="companyProductCognize",allEntries=true)
	public void modifyData(CompanyProductCognize data, String purCompanyId) {
		
		CompanyProductCognize oldData = queryObjById(data.getId());
		if(null==oldData) {
			throw new CommonException("旧单据不存在!");
		}
		logger.debug("【新供应商编码申请】效验数据!");
		checkSupplierData(data);
        //主数据第二分类必须和单据的产品大类一致
		isEqualToCompanySecondCompanyType(data);  
		
		logger.debug("【新供应商编码申请】反写SAP!");
		String result= supplierDataSendToSapService.sendSupplierDataToSap(data);
		if(SAP_SUCCESS_SIGN.equalsIgnoreCase(result)) {
			logger.debug("【新供应商编码申请】更新单据!");
			// The incoming object is written by its id, so data.getId() must be the stored bill's
			// id.
			data.setUpdateTime(new Date());
			modifyObj(data);
			logger.debug("【新供应商编码申请】更新供应商主数据!");
			updateSupplierData(data);
			supplierSapRelationService.saveSupplierSapRelation(data);
			// oldData still holds the values read before modifyObj, which lets the two helpers
			// detect a 0-to-2 or 2-to-0 change per slot.
			updateSupplierApplyProductForUpdate(data, oldData);
			updateProductCognizeDataForUpdate(data,oldData);//更新共他单据
		}else {
			throw new CommonException("反写SAP接口异常："+result);
		}
		
	}
	//修改认定库的数据
	private void updateSupplierApplyProductForUpdate(CompanyProductCognize newData, CompanyProductCognize oldData) {
		//更新认定库中的数据
		CompanySupplierApplyExample example = new CompanySupplierApplyExample();
		// For each slot only two transitions act: old 0 to new 2 sets YES on the apply record, and
		// old 2 to new 0 sets NO. Every other pair, including null on either side or a change to
		// or from 1, leaves the slot alone. Example: old first=0, new first=2 and old second=2,
		// new second=1 give first=YES and leave second as it was.
		example.createCriteria().andSupCompanyIdEqualTo(newData.getSupCompanyId()).andIsEnableEqualTo(Constant.YES_INT);
		List<CompanySupplierApply> list = companySupplierApplyService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		for (CompanySupplierApply apply : list) {
			if(newData.getProductTypeFirstCognizance()!=null&&newData.getProductTypeFirstCognizance()==2&&oldData.getProductTypeFirstCognizance()!=null&&oldData.getProductTypeFirstCognizance()==0) {
				apply.setProductTypeFirstCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeFirstCognizance()!=null&&oldData.getProductTypeFirstCognizance()==2&&newData.getProductTypeFirstCognizance()!=null&&newData.getProductTypeFirstCognizance()==0) {
				apply.setProductTypeFirstCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeSecondCognizance()!=null&&newData.getProductTypeSecondCognizance()==2&&oldData.getProductTypeSecondCognizance()!=null&&oldData.getProductTypeSecondCognizance()==0) {
				apply.setProductTypeSecondCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeSecondCognizance()!=null&&oldData.getProductTypeSecondCognizance()==2&&newData.getProductTypeSecondCognizance()!=null&&newData.getProductTypeSecondCognizance()==0) {
				apply.setProductTypeSecondCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeThirdCognizance()!=null&&newData.getProductTypeThirdCognizance()==2&&oldData.getProductTypeThirdCognizance()!=null&&oldData.getProductTypeThirdCognizance()==0) {
				apply.setProductTypeThirdCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeThirdCognizance()!=null&&oldData.getProductTypeThirdCognizance()==2&&newData.getProductTypeThirdCognizance()!=null&&newData.getProductTypeThirdCognizance()==0) {
				apply.setProductTypeThirdCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeFourthCognizance()!=null&&newData.getProductTypeFourthCognizance()==2&&oldData.getProductTypeFourthCognizance()!=null&&oldData.getProductTypeFourthCognizance()==0) {
				apply.setProductTypeFourthCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeFourthCognizance()!=null&&oldData.getProductTypeFourthCognizance()==2&&newData.getProductTypeFourthCognizance()!=null&&newData.getProductTypeFourthCognizance()==0) {
				apply.setProductTypeFourthCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeFifthCognizance()!=null&&newData.getProductTypeFifthCognizance()==2&&oldData.getProductTypeFifthCognizance()!=null&&oldData.getProductTypeFifthCognizance()==0) {
				apply.setProductTypeFifthCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeFifthCognizance()!=null&&oldData.getProductTypeFifthCognizance()==2&&newData.getProductTypeFifthCognizance()!=null&&newData.getProductTypeFifthCognizance()==0) {
				apply.setProductTypeFifthCognizance(Constant.NO_INT);
			}
			apply.setUpdateTime(new Date());
			companySupplierApplyService.modifyObj(apply);
		}
	}
	//修改其它数据中的数据
	private void updateProductCognizeDataForUpdate(CompanyProductCognize newData, CompanyProductCognize oldData) {
		// Same transition rules as the apply-record update, applied to the supplier's other
		// enabled bills, with this bill excluded by its apply bill number; unlike the propagation
		// in create, this one can also set NO when a slot drops from 2 to 0.
		CompanyProductCognizeExample example = new CompanyProductCognizeExample();
		example.createCriteria().andSupCompanyIdEqualTo(newData.getSupCompanyId())
				.andIsEnableEqualTo(Constant.YES_INT)
				.andApplyBillNoNotEqualTo(newData.getApplyBillNo());
		List<CompanyProductCognize> list = queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		for (CompanyProductCognize companyProductCognize : list) {
			if(newData.getProductTypeFirstCognizance()!=null&&newData.getProductTypeFirstCognizance()==2&&oldData.getProductTypeFirstCognizance()!=null&&oldData.getProductTypeFirstCognizance()==0) {
				companyProductCognize.setProductTypeFirstCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeFirstCognizance()!=null&&oldData.getProductTypeFirstCognizance()==2&&newData.getProductTypeFirstCognizance()!=null&&newData.getProductTypeFirstCognizance()==0) {
				companyProductCognize.setProductTypeFirstCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeSecondCognizance()!=null&&newData.getProductTypeSecondCognizance()==2&&oldData.getProductTypeSecondCognizance()!=null&&oldData.getProductTypeSecondCognizance()==0) {
				companyProductCognize.setProductTypeSecondCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeSecondCognizance()!=null&&oldData.getProductTypeSecondCognizance()==2&&newData.getProductTypeSecondCognizance()!=null&&newData.getProductTypeSecondCognizance()==0) {
				companyProductCognize.setProductTypeSecondCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeThirdCognizance()!=null&&newData.getProductTypeThirdCognizance()==2&&oldData.getProductTypeThirdCognizance()!=null&&oldData.getProductTypeThirdCognizance()==0) {
				companyProductCognize.setProductTypeThirdCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeThirdCognizance()!=null&&oldData.getProductTypeThirdCognizance()==2&&newData.getProductTypeThirdCognizance()!=null&&newData.getProductTypeThirdCognizance()==0) {
				companyProductCognize.setProductTypeThirdCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeFourthCognizance()!=null&&newData.getProductTypeFourthCognizance()==2&&oldData.getProductTypeFourthCognizance()!=null&&oldData.getProductTypeFourthCognizance()==0) {
				companyProductCognize.setProductTypeFourthCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeFourthCognizance()!=null&&oldData.getProductTypeFourthCognizance()==2&&newData.getProductTypeFourthCognizance()!=null&&newData.getProductTypeFourthCognizance()==0) {
				companyProductCognize.setProductTypeFourthCognizance(Constant.NO_INT);
			}
			if(newData.getProductTypeFifthCognizance()!=null&&newData.getProductTypeFifthCognizance()==2&&oldData.getProductTypeFifthCognizance()!=null&&oldData.getProductTypeFifthCognizance()==0) {
				companyProductCognize.setProductTypeFifthCognizance(Constant.YES_INT);
			}else if(oldData.getProductTypeFifthCognizance()!=null&&oldData.getProductTypeFifthCognizance()==2&&newData.getProductTypeFifthCognizance()!=null&&newData.getProductTypeFifthCognizance()==0) {
				companyProductCognize.setProductTypeFifthCognizance(Constant.NO_INT);
			}
			companyProductCognize.setUpdateTime(new Date());
			modifyObj(companyProductCognize);
		}
	}

	/**
	 * Rejects the bill when the stored company's second company type is set and is not equal to
	 * the bill's productServiceType, a null productServiceType included. A blank company type
	 * skips the comparison, and a missing company aborts. generateBillInfo copies that type into
	 * productServiceType, so a bill fresh from there matches unless the company's type changes
	 * before saving.
	 */
	private void isEqualToCompanySecondCompanyType(CompanyProductCognize data) {
		Company company = companyService.queryObjById(data.getSupCompanyId());
		if(null==company) {
			throw new CommonException("供应商不存在!");
		}
		if(StringUtils.isNotBlank(company.getSecondCompanyType())) {
			if(!company.getSecondCompanyType().equals(data.getProductServiceType())) {
				throw new CommonException("当前单据的供应商产品大类与主数据产品大类不一致,请重新生成单据!");
			}
		}
	}
    
	/**
	 * Writes the bill's supplier fields onto the company with this id through
	 * companyService.modifyObj. For the five cognizance flags, any value above 0, so both 1 and 2,
	 * becomes YES; 0, below 0 or null becomes NO.
	 */
	private void updateSupplierData(CompanyProductCognize data) {
		
		// A new Company holding only the supplier id and the values set below is passed to
		// modifyObj; the stored company is not loaded first.
		Company company = new Company();
		company.setId(data.getSupCompanyId());
		company.setEnglishCompanyName(data.getSupCompanyEnglishName());
		company.setCompanyName(data.getSupCompanyShortName());
		company.setCompanyFullName(data.getSupCompanyName());
		company.setFax(data.getFax());
		company.setCompanyType(data.getCompanyType());
		company.setBusinessLicenseNumber(data.getBusinessLicenseNumber());
		company.setIndustryCode(data.getIndustryCode());
		company.setIndustryDesc(data.getIndustryDesc());
		company.setWebsite(data.getWebsite());
		company.setOrderCurren(data.getOrderCurren());
        // The currency description comes from dictionary group zr_ordercurren; when the code is
        // not found, orderCurrenDesc stays unset while the code itself is still written.
        if(StringUtils.isNotEmpty(data.getOrderCurren())){
          DicGroupItem  deliveryModeDicItem =dicGroupItemService.queryItems("zr_ordercurren", data.getOrderCurren());
            if(null !=deliveryModeDicItem){
                company.setOrderCurrenDesc(deliveryModeDicItem.getName());
            }  
        }
		company.setExternalManufacturer(data.getTradeStyle());
		// The balance style feeds both the payment-condition and the payment-period codes, and its
		// name from group zr_fukuanfangshi fills both descriptions.
		company.setPayConditionsCode(data.getBalanceStyle());
		company.setPaymentPeriod(data.getBalanceStyle());
        if(StringUtils.isNotEmpty(data.getBalanceStyle())){
            DicGroupItem  deliveryModeDicItem =dicGroupItemService.queryItems("zr_fukuanfangshi", data.getBalanceStyle());
              if(null !=deliveryModeDicItem){
                  company.setPayConditionsDesc(deliveryModeDicItem.getName());
                  company.setPaymentPeriodDesc(deliveryModeDicItem.getName());
              }  
          }
		
		company.setCountry(data.getCountryCode());
		company.setPurchasingGroup(data.getPurchaseOrganization());
		// groupCode and supplierDevelopLeader both receive the bill's develop leader value.
		company.setGroupCode(data.getSupplierDevelopLeader());//开发部担当
		company.setBusinessType(data.getSecondClassification());
		company.setFirstCompanyType(data.getFirstClassification());
		company.setIndustrialType(data.getSapIndustryCode());
		company.setClassificationThree(data.getThirdClassification());
		company.setDelegateType(data.getCompanyTypeDesc());
		company.setProvince(data.getArea());
		company.setPurchaseCycle(data.getPurchaseCycle());
		company.setSupplierDevelopLeader(data.getSupplierDevelopLeader());
		company.setSqaLeader(data.getSqaLeader());
		// Set without condition, since in this class the method runs only after SAP has answered
		// SUCCESS.
		company.setIsWriteSapSuccess(Constant.YES_INT); 
		if(data.getProductTypeFirstCognizance()!=null&&data.getProductTypeFirstCognizance().intValue()>0) {
			company.setProductTypeFirstCognizance(Constant.YES_INT);
		}else {
			company.setProductTypeFirstCognizance(Constant.NO_INT);
		}
		
		if(data.getProductTypeSecondCognizance()!=null&&data.getProductTypeSecondCognizance().intValue()>0) {
			company.setProductTypeSecondCognizance(Constant.YES_INT);
		}else {
			company.setProductTypeSecondCognizance(Constant.NO_INT);
		}
		
		if(data.getProductTypeThirdCognizance()!=null&&data.getProductTypeThirdCognizance().intValue()>0) {
			company.setProductTypeThirdCognizance(Constant.YES_INT);
		}else {
			company.setProductTypeThirdCognizance(Constant.NO_INT);
		}
		
		if(data.getProductTypeFourthCognizance()!=null&&data.getProductTypeFourthCognizance().intValue()>0) {
			company.setProductTypeFourthCognizance(Constant.YES_INT);
		}else {
			company.setProductTypeFourthCognizance(Constant.NO_INT);
		}
		
		if(data.getProductTypeFifthCognizance()!=null&&data.getProductTypeFifthCognizance().intValue()>0) {
			company.setProductTypeFifthCognizance(Constant.YES_INT);
		}else {
			company.setProductTypeFifthCognizance(Constant.NO_INT);
		}
		companyService.modifyObj(company);
		
	}


	/**
	 * Checks required fields in a fixed order and throws on the first one missing, so the message
	 * names only that field. StringUtils.isEmpty treats null and "" as missing but lets
	 * whitespace-only values through.
	 */
	private void checkSupplierData(CompanyProductCognize data) {
		if(StringUtils.isEmpty(data.getSupCompanySapCode())) {
			throw new CommonException("供应商SAP编码为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getCompanyCode())) {
			throw new CommonException("公司代码为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getPurchaseOrganization())) {
			throw new CommonException("采购组织为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getSupplierAccountGroup())) {
			throw new CommonException("供应商账户组为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getSupCompanyName())) {
			throw new CommonException("供应商中文名称为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getSupCompanyShortName())) {
			throw new CommonException("供应商简称为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getSupCompanyAddress())) {
			throw new CommonException("供应商地址为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getCountryCode())) {
			throw new CommonException("国家代码为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getArea())) {
			throw new CommonException("地区为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getTelephone())) {
			throw new CommonException("电话为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getFax())) {
			throw new CommonException("传真为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getEmail())) {
			throw new CommonException("邮件为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getSupplierDevelopLeader())) {
			throw new CommonException("开发部担当不能为空!");
		}
		// length() cannot meet null here because the previous check already threw for null or
		// empty; an 11-character value fails and a 10-character one passes.
		if(data.getSupplierDevelopLeader().length() >10) {
			throw new CommonException("SAP要求输入的开发部担当字数不能超过10!");
		}
		if(StringUtils.isEmpty(data.getCompanyType())) {
			throw new CommonException("企业类型不能为空!");
		}
		if(StringUtils.isEmpty(data.getCompanyTypeDesc())) {
			throw new CommonException("企业类型描述不能为空!");
		}
		if(StringUtils.isEmpty(data.getSecondClassification())) {
			throw new CommonException("分类2为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getSapIndustryCode())) {
			throw new CommonException("工业类型代码为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getIndustryCode())) {
			throw new CommonException("行业代码为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getTradeStyle())) {
			throw new CommonException("交易方式为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getBalanceStyle())) {
			throw new CommonException("结算方式为空,无法保存数据!");
		}
		if(StringUtils.isEmpty(data.getOrderCurren())) {
			throw new CommonException("货币为空,无法保存数据!");
		}
	}

	/**
	 * Builds the list slot by slot and stops at the first blank code, because each slot is read
	 * only inside the previous slot's block. Example: first and second set, third blank, fourth
	 * set gives two entries and drops the fourth. When the first slot is blank the json is set to
	 * null, not to an empty list. Each entry's flag is the slot's cognizance value copied
	 * unchanged.
	 */
	@Override
	public void setProductTypeJsonData(CompanyProductCognize data) {
		List<ProductTypeData> list = null;
		if(StringUtils.isNotBlank(data.getProductTypeFirst())) {
			list = new ArrayList<ProductTypeData>();
			ProductTypeData firstCompanyType = new ProductTypeData();
			firstCompanyType.setCode(data.getProductTypeFirst());
			firstCompanyType.setDesc(data.getProductTypeFirstDesc());
			firstCompanyType.setFlag(data.getProductTypeFirstCognizance());
			list.add(firstCompanyType);
			if(StringUtils.isNotBlank(data.getProductTypeSecond())) {
				ProductTypeData secondCompanyType = new ProductTypeData();
				secondCompanyType.setCode(data.getProductTypeSecond());
				secondCompanyType.setDesc(data.getProductTypeSecondDesc());
				secondCompanyType.setFlag(data.getProductTypeSecondCognizance());
				list.add(secondCompanyType);
				if(StringUtils.isNotBlank(data.getProductTypeThird())) {
					ProductTypeData thirdCompanyType = new ProductTypeData();
					thirdCompanyType.setCode(data.getProductTypeThird());
					thirdCompanyType.setDesc(data.getProductTypeThirdDesc());
					thirdCompanyType.setFlag(data.getProductTypeThirdCognizance());
					list.add(thirdCompanyType);
					if(StringUtils.isNotBlank(data.getProductTypeFourth())) {
						ProductTypeData fourthCompanyType = new ProductTypeData();
						fourthCompanyType.setCode(data.getProductTypeFourth());
						fourthCompanyType.setDesc(data.getProductTypeFourthDesc());
						fourthCompanyType.setFlag(data.getProductTypeFourthCognizance());
						list.add(fourthCompanyType);
						if(StringUtils.isNotBlank(data.getProductTypeFifth())) {
							ProductTypeData fifthCompanyType = new ProductTypeData();
							fifthCompanyType.setCode(data.getProductTypeFifth());
							fifthCompanyType.setDesc(data.getProductTypeFifthDesc());
							fifthCompanyType.setFlag(data.getProductTypeFifthCognizance());
							list.add(fifthCompanyType);
						}
					}
	      		
				}
			}
		
		}
		data.setProductTypeJson(list);
	}

	/**
	 * Prefills an unsaved bill: the argument only supplies the supplier id, and every value is
	 * read from the stored company and its purchasing company. Nothing is inserted, but each call
	 * asks generateCodeService for a new bill number.
	 */
	@Override
	public CompanyProductCognize generateBillInfo(Company company) {
		if(null==company) {
    		throw new CommonException("传递的参数为空!");
    	}
    	if(StringUtils.isEmpty(company.getId())) {
    		throw new CommonException("传递的供应商id为空!");
    	}
    	
    	Company com1 = companyService.queryObjById(company.getId());
    	if(null==com1) {
    		throw new CommonException("查询不到供应商数据!");
    	}
    	
		CompanyProductCognize data = new CompanyProductCognize();
		data.setId(UUIDGenerator.generateUUID());
		
		// The purchasing company is looked up by the supplier id and its fields are read directly,
		// so this lookup must return a company.
		Company purCompany = companyService.queryPurchaseCompanies(company.getId());
		
		data.setPurCompanyId(purCompany.getId());
		data.setPurCompanySrmCode(purCompany.getCompanyCode());
		data.setPurCompanyName(purCompany.getCompanyFullName());
		data.setPurCompanyShortName(purCompany.getCompanyName());
		data.setSupCompanyId(com1.getId());
		data.setSupCompanySapCode(com1.getCompanySapCode());
		data.setSupCompanySrmCode(com1.getCompanyCode());
		data.setSupCompanyName(com1.getCompanyFullName());
		data.setSupCompanyShortName(com1.getCompanyName());
		data.setSupCompanyEnglishName(com1.getEnglishCompanyName());
		data.setSupCompanyEnglishShortName(com1.getCompanyEnglishAbbreviation());
		data.setSupCompanyAddress(com1.getAddress());
		data.setSupCompanyEnglishAddress(com1.getEnglishAddress());
		
		String applyBillNo = generateCodeService.getNextCode(PRODUCT_TYPE_COGNIZANCE_CODE);
		data.setApplyBillNo(applyBillNo);
		// companyType and its description are copied only when dictionary group company_type knows
		// the code; otherwise both stay null and checkSupplierData rejects the bill until they are
		// filled.
		if(StringUtils.isNotBlank(com1.getCompanyType())) {
			DicGroupItem companyTypeItem = dicGroupItemService.queryItems("company_type", com1.getCompanyType());
			if(null!=companyTypeItem) {
				data.setCompanyType(com1.getCompanyType());
				data.setCompanyTypeDesc(companyTypeItem.getDescription());
			}
		}
		data.setBusinessLicenseNumber(com1.getBusinessLicenseNumber());
		data.setProductServiceType(com1.getSecondCompanyType());
		data.setProductServiceDesc(com1.getSecondCompanyTypeDesc());
		data.setProductTypeFirst(com1.getProductTypeFirst());
		data.setProductTypeFirstDesc(com1.getProductTypeFirstDesc());
		data.setProductTypeFirstCognizance(com1.getProductTypeFirstCognizance());
		data.setProductTypeSecond(com1.getProductTypeSecond());
		data.setProductTypeSecondDesc(com1.getProductTypeSecondDesc());
		data.setProductTypeSecondCognizance(com1.getProductTypeSecondCognizance());
		data.setProductTypeThird(com1.getProductTypeThird());
		data.setProductTypeThirdDesc(com1.getProductTypeThirdDesc());
		data.setProductTypeThirdCognizance(com1.getProductTypeThirdCognizance());
		data.setProductTypeFourth(com1.getProductTypeFourth());
		data.setProductTypeFourthDesc(com1.getProductTypeFourthDesc());
		data.setProductTypeFourthCognizance(com1.getProductTypeFourthCognizance());
		data.setProductTypeFifth(com1.getProductTypeFifth());
		data.setProductTypeFifthDesc(com1.getProductTypeFifthDesc());
		data.setProductTypeFifthCognizance(com1.getProductTypeFifthCognizance());
		// Together with the fixed CNY currency and FGE1 account group below, this value means
		// those three required checks in checkSupplierData pass for a bill taken straight from
		// here.
		data.setCompanyCode("3000");//公司代码
		// Country falls back to CN when the company has none.
		if(StringUtils.isNotEmpty(com1.getCountry())) {
			data.setCountryCode(com1.getCountry());
		}else {
			data.setCountryCode("CN");
		}
		
		data.setGroupCode(com1.getGroupCode());
		data.setPurchaseOrganization(com1.getPurchasingGroup());
		
		data.setIndustryCode(com1.getIndustryCode());
		data.setFirstClassification(com1.getFirstCompanyType());
		data.setThirdClassification(com1.getClassificationThree());
		data.setSecondClassification(com1.getBusinessType());
		data.setSapIndustryCode(com1.getIndustrialType());
		data.setTradeStyle(com1.getExternalManufacturer());
		data.setMobilephone(com1.getMobilephone());
		data.setTelephone(com1.getTelephone());
		data.setFax(com1.getFax());
		data.setEmail(com1.getEmail());
		data.setWebsite(com1.getWebsite());
		
		data.setSapIndustryCode(com1.getIndustrialType());
		data.setOrderCurren("CNY");
		data.setBalanceStyle(com1.getPayConditionsCode());
		data.setPurchaseCycle(com1.getPurchaseCycle());
		data.setSearchItem(com1.getCompanyName());
		data.setSupplierAccountGroup("FGE1");//供应商账户组
		
		// Area and its name from area_code are set only when the province is a known dictionary
		// code; an unknown province leaves area null, which checkSupplierData rejects.
		if(StringUtils.isNotBlank(com1.getProvince())) {
			DicGroupItem areaItem = dicGroupItemService.queryItems("area_code", com1.getProvince());
			if(null!=areaItem) {
				data.setArea(com1.getProvince());
				data.setAreaName(areaItem.getValue());
			}
		}
		
		data.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_UN_APPROVE.getStatus());
		data.setIsEnable(Constant.YES_INT);
		data.setCreateBillTime(new Date());//建单日期
		data.setCreateTime(new Date());
		// Only the first contact returned by the query is used; with none, contacts stays unset.
		List<Contacts> list = findContactsByCompanyId(com1.getId());
		if(CollectionUtils.isNotEmpty(list)) {
			data.setContacts(list.get(0).getName());
		}
		data.setSupplierDevelopLeader(com1.getSupplierDevelopLeader());
		data.setSqaLeader(com1.getSqaLeader());
		// Runs after all five slots are copied, so the list reflects the company's product types
		// and flags.
		setProductTypeJsonData(data);
		// supplierType follows the first character of the SAP code: for example 10023 gives "1"
		// and 20051 gives "2", while any other first character or an empty code leaves it unset.
		if(StringUtils.isNotEmpty(com1.getCompanySapCode())&&com1.getCompanySapCode().startsWith("1")) {
			data.setSupplierType("1");
		}else if(StringUtils.isNotEmpty(com1.getCompanySapCode())&&com1.getCompanySapCode().startsWith("2")) {
			data.setSupplierType("2");
		}
		return data;
	}
	
    /**
     * Returns null for an empty id rather than an empty list; the caller tests with
     * CollectionUtils.isNotEmpty, which treats both the same.
     */
    private List<Contacts> findContactsByCompanyId(String companyId) {
		
		if(StringUtils.isEmpty(companyId)) {
			return null;
		}
		
		ContactsExample example=new ContactsExample();  
		example.createCriteria().andSupCompanyIdEqualTo(companyId);
		List<Contacts> list = contactsService.queryAllObjByExample(example);
		return list;
	}

}
