/*
 * Spring service for company addresses, where the rows of one company that share an addressCode
 * form a group with one row per languageCode. addObj and modifyObj reject a second row with the
 * same company, addressCode and language. When a row is saved as default, they first clear the
 * default flag on every row of its group, and updateDefaultAddress resets a whole group to one
 * language. Every write evicts the whole companyAddress cache, and most reads are cached under
 * redisKeyGenerator keys.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyAddressMapper;
import com.selbelor.base.company.entity.CompanyAddress;
import com.selbelor.base.company.entity.CompanyAddressExample;
import com.selbelor.base.company.service.CompanyAddressService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultCompanyAddressService")
public class CompanyAddressServiceImpl implements CompanyAddressService {

	@Resource
	protected CompanyAddressMapper companyAddressMapper;

	/**
	 * Runs in one transaction, so clearing the group's defaults and inserting the new row commit
	 * or roll back together.
	 */
	@Override
	@Transactional
	@CacheEvict(value="companyAddress", allEntries=true)
	public void addObj(CompanyAddress t) {
		// 判空
		if(StringUtils.isBlank(t.getAddress())){
			throw new CommonException("地址为空，操作失败", "base_canot_be_null", "地址");
		}
		if(StringUtils.isBlank(t.getAddressCode())){
			throw new CommonException("公司地址编码为空，操作失败", "base_canot_be_null", "公司地址编码");
		}
		// 先看该公司下是否存在当前语言环境，存在就不能创建了，走更新的功能
		CompanyAddressExample companyAddressExample = new CompanyAddressExample();
		// A second row for language L under code X of the same company is refused, while a new
		// language under X, or L under another code, passes.
		companyAddressExample.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode()).andLanguageCodeEqualTo(t.getLanguageCode());
		int count = companyAddressMapper.countByExample(companyAddressExample );
		if(count > 0){
			throw new CommonException("语言编码已经存在，请不要重复创建", "base_is_exists", "该公司下语言编码");
		}
		t.setCreateTime(new Date());
		t.setUpdateTime(new Date());
		// The null check comes first so the comparison never runs on a missing flag; any other
		// value leaves the existing defaults untouched.
		if(t.getDefaultAddress() != null && t.getDefaultAddress() == Constant.YES_INT){
			// 先将该公司该地址编码下的默认地址全部取消
			CompanyAddressExample example = new CompanyAddressExample();
			example.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode());
			List<CompanyAddress> companyAddressList = companyAddressMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(companyAddressList)){
				// 将已经存在的多语言地址全部改为非默认地址
				for (CompanyAddress companyAddress : companyAddressList) {
					companyAddress.setDefaultAddress(Constant.NO_INT);
					companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
				}
			}
		}
		// Inserting after the clearing loop matters: if inserted earlier, the new row would fall
		// inside the group query and lose its own default flag.
		companyAddressMapper.insertSelective(t);
	}


	@Override
	@CacheEvict(value="companyAddress", allEntries=true)
	public void deleteObjById(String id) {
		companyAddressMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Also transactional. addressCode is not validated here as it is in addObj, and both the
	 * duplicate check and the default clearing use it as given.
	 */
	@Override
	@Transactional
	@CacheEvict(value="companyAddress", allEntries=true)
	public void modifyObj(CompanyAddress t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		if(StringUtils.isBlank(t.getAddress())){
			throw new CommonException("地址为空，操作失败", "base_canot_be_null", "地址");
		}
		// 检查该公司下其他记录是否已存在相同语言编码
		CompanyAddressExample companyAddressExample = new CompanyAddressExample();
		// andIdNotEqualTo leaves the row itself out, so saving a row with its unchanged language
		// counts zero and passes.
		companyAddressExample.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode()).andLanguageCodeEqualTo(t.getLanguageCode()).andIdNotEqualTo(t.getId());
		int count = companyAddressMapper.countByExample(companyAddressExample );
		if(count > 0){
			throw new CommonException("语言编码已经存在，请不要重复创建", "base_is_exists", "该公司下语言编码");
		}
		t.setUpdateTime(new Date());
		if(t.getDefaultAddress() != null && t.getDefaultAddress() == Constant.YES_INT){
			// 先将该公司该地址编码下的默认地址全部取消
			CompanyAddressExample example = new CompanyAddressExample();
			example.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode());
			// This group query includes the row being modified, so that row is briefly set to
			// non-default too. The final update of t writes its default flag back because that
			// field is non-null.
			List<CompanyAddress> companyAddressList = companyAddressMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(companyAddressList)){
				// 将已经存在的多语言地址全部改为非默认地址
				for (CompanyAddress companyAddress : companyAddressList) {
					companyAddress.setDefaultAddress(Constant.NO_INT);
					companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
				}
			}
		}
		// Selective update: fields left null in t keep their stored values.
		companyAddressMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	@Cacheable(value="companyAddress", keyGenerator="redisKeyGenerator")
	public CompanyAddress queryObjById(String id) {
		return companyAddressMapper.selectByPrimaryKey(id);
	}

	@Override
	@Cacheable(value="companyAddress", keyGenerator="redisKeyGenerator")
	public List<CompanyAddress> queryAllObjByExample(CompanyAddressExample example) {
		return companyAddressMapper.selectByExample(example);
	}

	@Override
	@Cacheable(value="companyAddress", keyGenerator="redisKeyGenerator")
	public PageView<CompanyAddress> queryObjByPage(CompanyAddressExample example) {
		// The example must carry a PageView; the results are stored into it and the same object is
		// returned.
		PageView<CompanyAddress> pageView = example.getPageView();
		pageView.setQueryResult(companyAddressMapper.selectByExampleByPage(example));
		return pageView;
	}
	
	@Override
	@Cacheable(value="companyAddress", keyGenerator="redisKeyGenerator")
	public List<CompanyAddress> queryByCompanyId(String companyId) {
		// isEmpty rejects only null and "", so a whitespace-only id passes; only enabled rows are
		// returned.
		if(StringUtils.isEmpty(companyId)){
			throw new CommonException("公司ID不能为空", "base_canot_be_null", "公司ID");
		}
		CompanyAddressExample companyAddressExample = new CompanyAddressExample();
		companyAddressExample.or().andCompanyIdEqualTo(companyId).andIsEnableEqualTo(Constant.YES_INT);
        // Called on this rather than through a Spring proxy, so with proxy-based caching only this
        // method's own cache entry applies.
        return queryAllObjByExample(companyAddressExample);
	}


	@Override
	@CacheEvict(value="companyAddress", allEntries=true)
	public void deleteByExample(CompanyAddressExample example) {
		companyAddressMapper.deleteByExample(example);
	}


	@Override
	@CacheEvict(value="companyAddress", allEntries=true)
	public void insertBatch(List<CompanyAddress> list) {
		// Null or empty lists are rejected. Rows are then inserted one by one as given, with no
		// duplicate check, timestamps or default-flag handling.
		if(CollectionUtils.isEmpty(list)){
			throw new CommonException("公司地址列表不能为空", "base_canot_be_null", "公司地址列表");
		}
		for (CompanyAddress companyAddress : list) {
			companyAddressMapper.insertSelective(companyAddress);
		}
	}

	
	@Override
	@CacheEvict(value="companyAddress", allEntries=true)
	public int isEnable(final String id, final Integer isEnable) {
		// The id must name an existing row, since the loaded object is used without a null check;
		// the update's int result is returned.
		CompanyAddress companyAddress = companyAddressMapper.selectByPrimaryKey(id);
		companyAddress.setIsEnable(isEnable);
		return companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
	}


	/**
	 * Not cached. A blank addressCode or languageCode drops that filter, so company C with "" and
	 * language L returns every enabled L address of C across all codes.
	 */
	@Override
	public List<CompanyAddress> queryByCompanyIdAndAddressCodeAndLanguageCode(String companyId,
			String addressCode, String languageCode) {
		if(StringUtils.isEmpty(companyId)){
			throw new CommonException("公司ID不能为空", "base_canot_be_null", "公司ID");
		}
		CompanyAddressExample companyAddressExample = new CompanyAddressExample();
		CompanyAddressExample.Criteria criteria = companyAddressExample.createCriteria();
		criteria.andCompanyIdEqualTo(companyId).andIsEnableEqualTo(Constant.YES_INT);
		if(StringUtils.isNotBlank(addressCode)){
			criteria.andAddressCodeEqualTo(addressCode);
		}
		if(StringUtils.isNotBlank(languageCode)){
			criteria.andLanguageCodeEqualTo(languageCode);
		}

        return companyAddressMapper.selectByExample(companyAddressExample);
	}


	@Override
	@CacheEvict(value="companyAddress", allEntries=true)
	public void updateDefaultAddress(String companyId, String addressCode, String languageCode, Integer isDefaultAddress) {
		if(StringUtils.isEmpty(companyId)){
			throw new CommonException("公司ID不能为空", "base_canot_be_null", "公司ID");
		}
		if(StringUtils.isEmpty(addressCode)){
			throw new CommonException("子公司编码不能为空", "base_canot_be_null", "子公司编码");
		}
		if(StringUtils.isEmpty(languageCode)){
			throw new CommonException("公司语言编码不能为空", "base_canot_be_null", "公司语言编码");
		}
		if(isDefaultAddress==null){
			throw new CommonException("默认地址编码为空", "base_canot_be_null", "默认地址编码");
		}
		CompanyAddressExample companyAddressExample = new CompanyAddressExample();
		CompanyAddressExample.Criteria criteria = companyAddressExample.createCriteria();
		criteria.andCompanyIdEqualTo(companyId);
		criteria.andAddressCodeEqualTo(addressCode);
		// Matches the whole group regardless of isEnable, so disabled rows are reset as well.
		List<CompanyAddress> list = companyAddressMapper.selectByExample(companyAddressExample);
		if(CollectionUtils.isNotEmpty(list)){
			for (CompanyAddress companyAddress : list) {
				// Each row gets YES only if its languageCode equals the argument: rows for L1, L2
				// and L3 with L2 passed end as NO, YES, NO. Rows need a language code, since
				// equals is called on it.
				if(companyAddress.getLanguageCode().equals(languageCode)){
					companyAddress.setDefaultAddress(Constant.YES_INT);
				}else{
					companyAddress.setDefaultAddress(Constant.NO_INT);
				}
				companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
			}
		}
        
	}
	
}
