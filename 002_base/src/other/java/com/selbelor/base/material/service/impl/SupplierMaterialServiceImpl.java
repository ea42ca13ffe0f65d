/*
 * Maintains supplier-to-customer material mappings: single add, modify, delete and cached lookups,
 * plus a bulk import that inserts or updates rows. Every write first runs check on the entity and
 * then rejects a duplicate five-field key (company id, supplier code, SAP code, material code,
 * material version). The material master and the company that owns that material then fill in the
 * denormalised fields, and null dimensions and weights are set to zero before insert. Writes evict
 * the whole "supplierMaterial" cache region, so reads cached under redisKeyGenerator keys are
 * refreshed on the next call.
 */
package com.selbelor.base.material.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.dao.SupplierMaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.MaterialCodeService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.SupplierMaterialService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("supplierMaterialService")
public class SupplierMaterialServiceImpl implements SupplierMaterialService {

    @Resource
    private SupplierMaterialMapper supplierMaterialMapper;
    
    @Resource
    private MaterialService materialService;
    
    @Resource
    private CompanyService companyService;
    
    @Resource
    private DicGroupItemService dicGroupItemService;
    
    @Resource
   	protected MaterialCodeService materialCodeService;
    
	@Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void addObj(SupplierMaterial t) {
        // Validation runs before the duplicate query, so the SAP code, material code and version
        // in the key are known to be non-blank when they are compared.
        check(t);
        SupplierMaterialExample example = new SupplierMaterialExample();
        example.createCriteria().andCompanyIdEqualTo(t.getCompanyId())
                .andSupplierCodeEqualTo(t.getSupplierCode())
                .andCompanySapCodeEqualTo(t.getCompanySapCode())
                .andMaterialCodeEqualTo(t.getMaterialCode())
                .andMaterialVersionEqualTo(t.getMaterialVersion());
                
        // Any existing row with the same five key values blocks the insert; null company id or
        // supplier code are passed as they are to the criteria.
        if(supplierMaterialMapper.countByExample(example) > 0) {
            throw new CommonException("当前客户物料编码已存在，不可重复维护.", "base_is_exists", "当前客户物料编码");
        }
        
        // The material code must exist in the material master or this throws, so nothing is
        // inserted for an unknown code.
        t = updatePurCompanyInfo(t.getMaterialCode(), t);
        
        t = setDefaultValue(t);
        
        supplierMaterialMapper.insertSelective(t);
    }

    /**
     * Replaces each null among height, width, length, net weight and gross weight with
     * BigDecimal.ZERO and keeps non-null values. For example, height null and width 3.5 become
     * height 0 and width 3.5. It mutates and returns the same instance.
     */
    private SupplierMaterial setDefaultValue(SupplierMaterial t) {
    	//三维尺寸默认为0
        //成品重量、毛重默认为0
        BigDecimal height = t.getHeight();
        height = height == null? BigDecimal.ZERO: t.getHeight();
        
        BigDecimal width = t.getWidth();
        width = width == null? BigDecimal.ZERO: t.getWidth();
        
        BigDecimal length = t.getLength();
        length = length == null? BigDecimal.ZERO: t.getLength();
        
        BigDecimal netWeight = t.getNetWeight();
		netWeight = netWeight == null? BigDecimal.ZERO: t.getNetWeight();
        
        BigDecimal grossWeight = t.getGrossWeight();
        grossWeight = grossWeight == null? BigDecimal.ZERO: t.getGrossWeight();
        
        t.setHeight(height);
        t.setWidth(width);
        t.setLength(length);
        t.setNetWeight(netWeight);
        t.setGrossWeight(grossWeight);
		return t;
	}

    /**
     * 按照物料编码，匹配公司，更新公司信息
     * @param materialCode
     * @param t
     * @throws CommonException
     */
    private SupplierMaterial updatePurCompanyInfo(String materialCode, SupplierMaterial t) {
        
        //更新物料信息
        Material material = getMaterialId(materialCode);
        
        // Name, description and id are copied from the first material whose code matches,
        // overwriting whatever the caller sent.
        t.setMaterialId(material.getId());
        t.setMaterialDesc(material.getDescription());
        t.setMatreialName(material.getMaterialName());
        
        //此物料所属公司
        Company purCompany = companyService.queryObjById(material.getCompanyId());

        //更新采购方信息
        t.setPurCompanyName(purCompany.getCompanyFullName());
        // The purchasing company is the one that owns the material, not one chosen by the caller.
        t.setPurCompanyId(purCompany.getId());
        t.setPurCompanyCode(purCompany.getCompanyCode());
        
        return t;
    }

    /**
     * Returns the first material with the given code and throws a "do_not_exists" CommonException
     * when none match; later matches are ignored.
     */
    private Material getMaterialId(String materialCode) {
        MaterialExample example = new MaterialExample();
        example.createCriteria().andMaterialCodeEqualTo(materialCode);
        List<Material> materialList = materialService.queryAllObjByExample(example);
        
        if(CollectionUtils.isEmpty(materialList)) {
            throw new CommonException("物料主数据中没有找到物料号为" + materialCode + "的物料", "do_not_exists", "物料号为" + materialCode + "的物料" );
        }
        
        return materialList.get(0);
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void deleteObjById(String id) {
        // A direct delete by key with no existence check; the cache is still cleared afterwards.
        supplierMaterialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void modifyObj(SupplierMaterial t) {
        check(t);
        SupplierMaterialExample example = new SupplierMaterialExample();
        // Same duplicate key as addObj, but the row's own id is excluded so saving a record
        // unchanged does not count as a conflict.
        example.createCriteria().andCompanyIdEqualTo(t.getCompanyId())
                .andSupplierCodeEqualTo(t.getSupplierCode())
                .andCompanySapCodeEqualTo(t.getCompanySapCode())
                .andMaterialCodeEqualTo(t.getMaterialCode())
                .andMaterialVersionEqualTo(t.getMaterialVersion())
                .andIdNotEqualTo(t.getId());
                
        if(supplierMaterialMapper.countByExample(example) > 0) {
            throw new CommonException("当前客户物料编码已存在，不可重复维护.", "base_is_exists", "当前客户物料编码");
        }
        
        t = updatePurCompanyInfo(t.getMaterialCode(), t);
        
        t = setDefaultValue(t);
        // Selective update, so only non-null fields are written; setDefaultValue has already
        // turned null dimensions and weights into zeros, which are then written.
        supplierMaterialMapper.updateByPrimaryKeySelective(t);
    }
    
    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public SupplierMaterial queryObjById(String id) {
        // Results are cached per generated key and stay until any write in this class clears the
        // region.
        return supplierMaterialMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public List<SupplierMaterial> queryAllObjByExample(SupplierMaterialExample example) {
        return supplierMaterialMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public PageView<SupplierMaterial> queryObjByPage(SupplierMaterialExample example) {
        // The page settings travel inside the example; the same PageView object is filled with the
        // page's rows and returned.
        PageView<SupplierMaterial> pageView = example.getPageView();
        pageView.setQueryResult(supplierMaterialMapper.selectByExampleByPage(example));
        return pageView;
    }
    
    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
	public void importSupplierMaterial(List<SupplierMaterial> list, String projectId, String companyId, String userName) {
		
		// A null or empty list returns at once with no lookups or writes.
		if(CollectionUtils.isEmpty(list)) {
			return;
		}
		
		// Rows are handled one at a time in list order; the first row that fails validation or
		// lookup throws and stops the loop at that row.
		for(SupplierMaterial supplierMaterial: list) {
			
			check(supplierMaterial);
			
			//采购方检验
			Company purCompany = checkPurCompanyCodeIsExits(supplierMaterial.getPurCompanyCode());
			
			//供应商检验
			Company superCompany = checkSupplierCodeIsExits(companyId, purCompany.getId(), supplierMaterial.getSupplierCode());
			//物料信息检验
			Material m = getMaterialId(supplierMaterial.getMaterialCode());
			
			//查询当前SAP编码是否已存在
			SupplierMaterialExample example = new SupplierMaterialExample();
	        // The existing-row lookup uses the supplier company resolved from the database rather
	        // than the raw codes in the row.
	        example.createCriteria().andCompanyIdEqualTo(superCompany.getId())
	                .andSupplierCodeEqualTo(superCompany.getCompanyCode())
	                .andCompanySapCodeEqualTo(supplierMaterial.getCompanySapCode())
	                .andMaterialCodeEqualTo(supplierMaterial.getMaterialCode())
	                .andMaterialVersionEqualTo(supplierMaterial.getMaterialVersion());
	        
	        // This decides insert versus update for the row: no match means insert, otherwise the
	        // first match's id is reused.
	        List<SupplierMaterial> supplierMaterialList = supplierMaterialMapper.selectByExample(example);
			
	        //公司信息
			supplierMaterial.setPurCompanyId(purCompany.getId());
			supplierMaterial.setPurCompanyCode(purCompany.getCompanyCode());
			supplierMaterial.setPurCompanyName(purCompany.getCompanyFullName());
			supplierMaterial.setCompanyId(superCompany.getId());
			supplierMaterial.setSupplierCode(superCompany.getCompanyCode());
			supplierMaterial.setProjectId(projectId);
			// The companyId argument is written last and is the value that ends up on the row.
			supplierMaterial.setCompanyId(companyId);
			
			//物料信息
			supplierMaterial.setMaterialId(m.getId());
			supplierMaterial.setMaterialDesc(m.getDescription());
			// Material code is rewritten from the master record found by that same code.
			supplierMaterial.setMaterialCode(m.getMaterialCode());
			supplierMaterial.setMatreialName(m.getMaterialName());
			
			//其他通用的
			supplierMaterial.setLastUpdateTime(new Date());
			supplierMaterial.setLastUpdateUser(userName);
			
			if(CollectionUtils.isEmpty(supplierMaterialList)) {
				supplierMaterial.setCreateTime(new Date());
				supplierMaterial.setCreateUser(userName);
				// Only the insert path applies zero defaults; the update path below leaves null
				// dimensions null, so the selective update keeps the stored values.
				supplierMaterial = setDefaultValue(supplierMaterial);
				supplierMaterialMapper.insertSelective(supplierMaterial);
			}else {
				supplierMaterial.setId(supplierMaterialList.get(0).getId());
				supplierMaterialMapper.updateByPrimaryKeySelective(supplierMaterial);
			}
		}
		
	}

	/**
	 * Resolves the purchasing (customer) company by exact code and returns the first match. A
	 * blank code or an unknown code each throws its own CommonException.
	 */
	private Company checkPurCompanyCodeIsExits(String purCompanyCode) {
		
		if(StringUtils.isBlank(purCompanyCode)) {
			throw new CommonException("客户编码不能为空，请核对客户编码是否填对，谢谢！");
		}
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyCodeEqualTo(purCompanyCode);
		List<Company> list=companyService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			throw new CommonException("客户编码不存在，请核对客户编码是否填对，谢谢！");
		}
		
		Company company = list.get(0);
		
		return company;
	}
	
	
	/**
	 * 检查供应商编码是否正确
	 * @param companyId 
	 * @param purCompanyId 
	 * @param superCompanyCode
	 * @return
	 * @throws CommonException
	 */
	private Company checkSupplierCodeIsExits(String companyId,String purCompanyId, String superCompanyCode) {
		
		if(StringUtils.isBlank(superCompanyCode)) {
			throw new CommonException("供应商SRM编码不能为空，请核对供应商SRM编码是否填对，谢谢！");
		}
		
		// The supplier code in the row must equal the code of the company identified by companyId,
		// so a user can import only for their own company.
		Company superCompany = companyService.queryObjById(companyId);
		
		if(!superCompanyCode.equals(superCompany.getCompanyCode())) {
			throw new CommonException("供应商SRM编码与登陆人的公司SRM编码不一致，不可导入，谢谢！");
		}
		
		CompanyExample example = new CompanyExample();
		CompanyExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyCodeEqualTo(superCompanyCode);
	
		// Looks up the companies registered as suppliers of the purchasing company, filtered to
		// this code; an empty result means the caller is not an approved supplier.
		List<Company> list = companyService.queryAllSupplerCompanies(purCompanyId, example);
		if(CollectionUtils.isEmpty(list)) {
			throw new CommonException("贵司当前不是星河集团的合法供应商，不可导入，谢谢！");
		}
		for(Company company :list) {
			// Returns the first listed company whose code matches exactly.
			if(company.getCompanyCode().equals(superCompanyCode)) {
				return company;
			}
		}
		
		return null;
	}

	/**
	 * 供应商物料清单导入检查
	 * @param supplierMaterial
	 * @throws CommonException
	 */
	private void check(SupplierMaterial supplierMaterial) {
		// Checks run in a fixed order and the first failure throws, so a row with several problems
		// reports only the first.
		if(StringUtils.isBlank(supplierMaterial.getCompanySapCode())){
			throw new CommonException("供应商SAP编码不能为空");
		}
		if(StringUtils.isBlank(supplierMaterial.getMaterialCode())){
			throw new CommonException("客户物料号不能为空");
		}
		if(StringUtils.isBlank(supplierMaterial.getSupplierMaterial())) {
			throw new CommonException("供应商物料号不能为空");
		}
		if(StringUtils.isBlank(supplierMaterial.getMaterialVersion())) {
			throw new CommonException("星河物料版本不能为空");
		}
		
		// Version length is capped at 2 characters; "A1" passes and "A12" throws.
		if(supplierMaterial.getMaterialVersion().length() > 2) {
			throw new CommonException("星河物料版本只能是2个字符长度，请更正后重新输入，谢谢！");
		}
		
		// Rejects a version containing any CJK ideograph even when it is within the length limit.
		if(isContainChinese(supplierMaterial.getMaterialVersion())) {
			throw new CommonException("星河物料编码只能是2个字符长度，且不可是中文，请更正后重新输入，谢谢！");
		}
		
		if(StringUtils.isBlank(supplierMaterial.getBrand())) {
			throw new CommonException("品牌不能为空");
		}
		if(StringUtils.isBlank(supplierMaterial.getProductArea())) {
			throw new CommonException("产地不能为空");
		}
		
		// Matches only whitespace between non-space runs: "AB 1" throws, while "AB_1", and leading
		// or trailing spaces alone such as " AB1 ", pass.
		if(supplierMaterial.getSupplierMaterial().matches("\\s*(\\S+\\s+)+\\S+\\s*")) {
			throw new CommonException("物料编码中，不能有空格，建议用下划线替代。");
		}
		
		if(StringUtils.isBlank(supplierMaterial.getPrintSize())) {
			throw new CommonException("二维码打印规格不可为空，谢谢！");
		}
		
		// Exact string comparison, so only "70*45" and "80*80" are accepted; variants such as
		// "70x45" or "70 * 45" throw.
		if(!"70*45".equals(supplierMaterial.getPrintSize()) &&  !"80*80".equals(supplierMaterial.getPrintSize())) {
			throw new CommonException("二维码打印规格只能是70*45或80*80，请更正，谢谢！");
		}
		//检查MSL
		Assert.isNotBlank(supplierMaterial.getMsdRank(), "MSL等级不能为空,谢谢！");
		// The MSL value must be one of the item codes in the "msdRank" dictionary group, and that
		// group must not be empty.
		List<DicGroupItem> dicGroupItems = dicGroupItemService.queryItemsByGroupCode("msdRank");
		Assert.isNotEmpty(dicGroupItems, "MSL等级未在数据字典维护，请维护，谢谢！");
		
		List<String> mslList = new ArrayList<>();
		for(DicGroupItem dicGroupItem:dicGroupItems) {
			mslList.add(dicGroupItem.getCode());
		}
		if(!mslList.contains(supplierMaterial.getMsdRank())) {
			throw new CommonException("MSL等级:"+supplierMaterial.getMsdRank()+"未在字典组中维护，请维护再导入，谢谢！");
		}
		
		//检查ESD
		Assert.isNotBlank(supplierMaterial.getEsdRank(), "ESD等级不能为空，谢谢！");
		// The ESD group is not asserted non-empty; an empty group leaves esdList empty, so the
		// contains check below throws the "not maintained" error.
		List<DicGroupItem> esDdicGroupItems = dicGroupItemService.queryItemsByGroupCode("esdRank");
		
		List<String> esdList = new ArrayList<>();
		for(DicGroupItem esDdicGroupItem:esDdicGroupItems) {
			esdList.add(esDdicGroupItem.getCode());
		}
		if(!esdList.contains(supplierMaterial.getEsdRank())) {
			throw new CommonException("ESD等级:"+supplierMaterial.getEsdRank()+"未在字典组中维护，请维护再导入，谢谢！");
		}
		
	}
	
	/**
	 * Returns true as soon as find() locates any character in the range U+4E00 to U+9FA5. For
	 * example, "A1" gives false, and a version with one such ideograph anywhere gives true.
	 */
	public static Boolean isContainChinese(String str) {  
		          
		  Pattern p = Pattern.compile("[\u4E00-\u9FA5]");  
	      Matcher m = p.matcher(str);  
		           
        if (m.find()) {  
        return true;  
        }  
                 
        return false;  
    }  
}
