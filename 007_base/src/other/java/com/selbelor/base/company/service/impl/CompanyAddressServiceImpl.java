/*
 * Manages company address rows, cached in "companyAddress" and cleared by every write here. A row
 * is keyed by company id, address code and language code, so one address code can have one row per
 * language. addObj and modifyObj reject a repeated key. When the saved row is flagged default,
 * both first clear the flag on every row with the same company and address code, then write the
 * row. updateDefaultAddress marks one language variant of an address code as default and all the
 * others as not default. queryByCompanyId and the three-code lookup return only enabled rows.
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

    @Override
    @Transactional
    @CacheEvict(value = "companyAddress", allEntries = true)
    public void addObj(CompanyAddress t) {
        // Address text and address code are both required on insert.
        if (StringUtils.isBlank(t.getAddress())) {
            throw new CommonException("地址为空，操作失败", "base_canot_be_null", "地址");
        }
        if (StringUtils.isBlank(t.getAddressCode())) {
            throw new CommonException("公司地址编码为空，操作失败", "base_canot_be_null", "公司地址编码");
        }
        //判断语言编码是否重复
        CompanyAddressExample companyAddressExample = new CompanyAddressExample();
        // Company id, address code and language code together must be unique. An existing row with
        // all three equal rejects the insert.
        companyAddressExample.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode()).andLanguageCodeEqualTo(t.getLanguageCode());
        if(companyAddressMapper.countByExample(companyAddressExample) > 0){
            throw new CommonException("语言编码已经存在，请不要重复创建","base_is_exists", "该公司下语言编码");
        }
        // Both timestamps are set here, so values passed in by the caller are replaced.
        t.setCreateTime(new Date());
        t.setUpdateTime(new Date());

        // A null flag leaves other rows untouched. Only a default row triggers clearing the flag
        // on its siblings.
        if (t.getDefaultAddress() != null && t.getDefaultAddress() == Constant.YES_INT) {
            CompanyAddressExample example = new CompanyAddressExample();
            example.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode());
            List<CompanyAddress> companyAddressList = companyAddressMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(companyAddressList)) {
                // All rows sharing the company and address code are set to not default before the
                // insert. After the insert, the new row is the only default among them, and the
                // transaction keeps the clearing and the insert together.
                for (CompanyAddress companyAddress : companyAddressList) {
                    companyAddress.setDefaultAddress(Constant.NO_INT);
                    companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
                }
            }
        }
        companyAddressMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "companyAddress", allEntries = true)
    public void deleteObjById(String id) {
        companyAddressMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    @CacheEvict(value = "companyAddress", allEntries = true)
    public void modifyObj(CompanyAddress t) {
        // An id is required for the update, but unlike addObj the address code is not checked for
        // blankness here.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        if (StringUtils.isBlank(t.getAddress())) {
            throw new CommonException("地址为空，操作失败", "base_canot_be_null", "地址");
        }
        //判断语言编码是否重复
        CompanyAddressExample companyAddressExample = new CompanyAddressExample();
        // The same uniqueness rule as addObj, except that the row being updated is excluded by its
        // id, so it does not count as its own duplicate.
        companyAddressExample.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode()).andLanguageCodeEqualTo(t.getLanguageCode()).andIdNotEqualTo(t.getId());
        if(companyAddressMapper.countByExample(companyAddressExample) > 0){
            throw new CommonException("语言编码已经存在，请不要重复创建","base_is_exists", "该公司下语言编码");
        }
        t.setUpdateTime(new Date());

        if (t.getDefaultAddress() != null && t.getDefaultAddress() == Constant.YES_INT) {
            CompanyAddressExample example = new CompanyAddressExample();
            example.createCriteria().andCompanyIdEqualTo(t.getCompanyId()).andAddressCodeEqualTo(t.getAddressCode());
            List<CompanyAddress> companyAddressList = companyAddressMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(companyAddressList)) {
                // This loop also resets the row being updated, because it shares the company and
                // address code. The final update of t must come after the loop so that t ends up
                // as the default.
                for (CompanyAddress companyAddress : companyAddressList) {
                    companyAddress.setDefaultAddress(Constant.NO_INT);
                    companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
                }
            }
        }

        // Runs last, so t's default flag overrides the reset done above. Only non-null fields of t
        // are written.
        companyAddressMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "companyAddress", keyGenerator = "redisKeyGenerator")
    public CompanyAddress queryObjById(String id) {
        return companyAddressMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "companyAddress", keyGenerator = "redisKeyGenerator")
    public List<CompanyAddress> queryAllObjByExample(CompanyAddressExample example) {
        return companyAddressMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "companyAddress", keyGenerator = "redisKeyGenerator")
    public PageView<CompanyAddress> queryObjByPage(CompanyAddressExample example) {
        PageView<CompanyAddress> pageView = example.getPageView();
        pageView.setQueryResult(companyAddressMapper.selectByExampleByPage(example));
        return pageView;
    }


    @Override
    @Cacheable(value = "companyAddress", keyGenerator = "redisKeyGenerator")
    public List<CompanyAddress> queryByCompanyId(String companyId) {
        // An empty company id is rejected before the cache-backed query.
        if(StringUtils.isEmpty(companyId)){
            throw new CommonException("公司ID不能为空","base_canot_be_null", "公司ID");
        }
        CompanyAddressExample companyAddressExample = new CompanyAddressExample();
        // Only enabled rows are returned. The single or() group here filters the same way as
        // createCriteria would.
        companyAddressExample.or().andCompanyIdEqualTo(companyId).andIsEnableEqualTo(Constant.YES_INT);
        return this.queryAllObjByExample(companyAddressExample);
    }

    @Override
    @CacheEvict(value = "companyAddress", allEntries = true)
    public int deleteByExample(CompanyAddressExample example) {
        // Returns the number of deleted rows and clears the whole cache, whatever the criteria
        // matched.
        return companyAddressMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "companyAddress", allEntries = true)
    public void insertBatch(List<CompanyAddress> list) {
        // A null or empty list is rejected. Each address is then inserted on its own, without the
        // duplicate check, default clearing or timestamps that addObj applies.
        if(CollectionUtils.isEmpty(list)){
            throw new CommonException("公司地址列表不能为空","base_canot_be_null", "公司地址列表");
        }
        for(CompanyAddress address : list){
            companyAddressMapper.insertSelective(address);
        }
    }

    @Override
    @CacheEvict(value = "companyAddress", allEntries = true)
    public int isEnable(String id, Integer isEnable) {
        // Reads the row, changes only its enabled flag, and writes back all its non-null fields.
        // Returns the updated-row count.
        CompanyAddress companyAddress = companyAddressMapper.selectByPrimaryKey(id);
        companyAddress.setIsEnable(isEnable);
        return companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
    }

    @Override
    public List<CompanyAddress> queryByCompanyIdAndAddressCodeAndLanguageCode(String companyId,String addressCode,String languageCode) {
        // This lookup reads the mapper directly and is not cached. Only enabled rows match, and a
        // blank address code or language code drops that filter instead of matching blanks.
        if(StringUtils.isEmpty(companyId)){
            throw new CommonException("公司ID不能为空","base_canot_be_null", "公司ID");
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
    @CacheEvict(value = "companyAddress", allEntries = true)
    public void updateDefaultAddress(String companyId, String addressCode, String languageCode, Integer isDefaultAddress) {
        // Company id, address code, language code and the flag argument are all required.
        if(StringUtils.isEmpty(companyId)){
            throw new CommonException("公司ID不能为空","base_canot_be_null", "公司ID");
        }
        if(StringUtils.isEmpty(addressCode)){
            throw new CommonException("子公司编码不能为空","base_canot_be_null", "子公司编码");
        }
        if(StringUtils.isEmpty(languageCode)){
            throw new CommonException("公司语言编码不能为空","base_canot_be_null", "公司语言编码");
        }
        if(isDefaultAddress == null ){
            throw new CommonException("默认地址编码为空","base_canot_be_null", "默认地址编码");
        }
        //根据 companyId 和 addressCode 查询所有的语言包，只能将一个设置为 默认1
        CompanyAddressExample companyAddressExample = new CompanyAddressExample();
        CompanyAddressExample.Criteria criteria = companyAddressExample.createCriteria();
        criteria.andCompanyIdEqualTo(companyId);
        criteria.andAddressCodeEqualTo(addressCode);
        // The filter has no enabled condition, so disabled language variants are updated too.
        List<CompanyAddress> list = companyAddressMapper.selectByExample(companyAddressExample);

        if(CollectionUtils.isNotEmpty(list)) {
            //循环 只有当前的 和传递参数的相等，设置是1 ，其它都是0.
            for (CompanyAddress companyAddress : list) {
                // With rows for "zh" and "en" and languageCode "en", the "en" row becomes default
                // and the "zh" row becomes not default. Each row is written separately.
                if(companyAddress.getLanguageCode().equals(languageCode)){
                    companyAddress.setDefaultAddress(Constant.YES_INT);
                } else {
                    companyAddress.setDefaultAddress(Constant.NO_INT);
                }

                companyAddressMapper.updateByPrimaryKeySelective(companyAddress);
            }
        }

    }
}
