/*
 * Copies a supplier company's current business type and product types onto each of its enabled
 * supplier applications. updateSupplierApplyProductType loads those applications. For each one it
 * builds a fresh partial record holding only the id, the second-level service type and five
 * product-type slots, which cleanSupplierCompanyType blanks first and setFiveProductType then
 * fills from the company's list. generateFlagMap reads the old record beforehand, so a code that
 * already carried the FLAG_INT cognizance keeps it even if it moves to another slot. Each partial
 * record is saved through modifyObj.
 */
package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyProductType;
import com.selbelor.base.company.service.CertificationSupplierApplyService;
import com.selbelor.base.core.utils.Constant;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service("CertificationSupplierApplyService")
public class CertificationSupplierApplyServiceImpl implements CertificationSupplierApplyService{


    /**
     * Cognizance value that is carried over: a code whose old cognizance equals this keeps it,
     * whatever flag the company's list now gives it.
     */
    private static final Integer FLAG_INT = 2 ;

    @Resource
    private CompanySupplierApplyService companySupplierApplyService;

    /**
     * Spring evicts every companySupplierApply cache entry after this method returns normally, so
     * cached reads stop serving the product types overwritten here; if the method throws, nothing
     * is evicted.
     */
    @Override
    @CacheEvict(value = "companySupplierApply", allEntries = true)
    public void updateSupplierApplyProductType(Company company) {

        CompanySupplierApplyExample companySupplierApplyExample = new CompanySupplierApplyExample();
        // Only this company's applications with isEnable equal to Constant.YES_INT are updated;
        // the others keep their old product types.
        companySupplierApplyExample.createCriteria().andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);

        List<CompanySupplierApply> companySupplierApplyList = companySupplierApplyService.queryAllObjByExample(companySupplierApplyExample);
        // With no matching applications there is nothing to update, and the company's product type
        // list is never read.
        if(CollectionUtils.isEmpty(companySupplierApplyList)){
            return;
        }
        for (CompanySupplierApply companySupplierApply : companySupplierApplyList) {
            // A new object with only the id set is used, so the update holds just the fields
            // assigned below; the loaded record is only read for its old cognizance values.
            CompanySupplierApply newCompanySupplierApply = new CompanySupplierApply();
            newCompanySupplierApply.setId(companySupplierApply.getId());
            //设置供应商二级业务类型
            newCompanySupplierApply.setProductServiceType(company.getSecondCompanyType());
            newCompanySupplierApply.setProductServiceDesc(company.getSecondCompanyTypeDesc());
            //设置供应商产品大类和小类
            cleanSupplierCompanyType(newCompanySupplierApply);
            // Built from the loaded record, not the new one, because the new one has just been
            // blanked.
            Map<String, Integer> map = generateFlagMap(companySupplierApply);
            // Needs at least one entry in company.getProductTypeJson(); an empty list makes get(0)
            // throw, and the exception ends the loop for the remaining applications.
            setFiveProductType(newCompanySupplierApply,company.getProductTypeJson(),map);
            newCompanySupplierApply.setUpdateTime(new Date());
            companySupplierApplyService.modifyObj(newCompanySupplierApply);
        }
    }

    /**
     * Fills slots in order from the first five list entries; later entries are ignored and slots
     * past the list's size keep their blank values. A filled slot's cognizance is FLAG_INT when
     * the map holds its code, otherwise the entry's own flag. Example: old first=A with cognizance
     * 2 and second=B with cognizance 1 give the map {A}; the new list [B flag 0, A flag 1] then
     * yields first=B cognizance 0 and second=A cognizance 2.
     */
    private void  setFiveProductType(CompanySupplierApply companySupplierApply, List<CompanyProductType> productTypeJson, Map<String, Integer> map) {
        companySupplierApply.setProductTypeFirst(productTypeJson.get(0).getCode());
        companySupplierApply.setProductTypeFirstDesc(productTypeJson.get(0).getDesc());

        if(map.containsKey(productTypeJson.get(0).getCode())){
            companySupplierApply.setProductTypeFirstCognizance(FLAG_INT);
        }else {
            companySupplierApply.setProductTypeFirstCognizance(productTypeJson.get(0).getFlag());
        }

        // Each nested size check guards the next index, so a list of size n touches only indexes 0
        // to n-1, at most index 4.
        if (productTypeJson.size()>=2){
            companySupplierApply.setProductTypeSecond(productTypeJson.get(1).getCode());
            companySupplierApply.setProductTypeSecondDesc(productTypeJson.get(1).getDesc());

            if(map.containsKey(productTypeJson.get(1).getCode())){
                companySupplierApply.setProductTypeSecondCognizance(FLAG_INT);
            }else {
                companySupplierApply.setProductTypeSecondCognizance(productTypeJson.get(1).getFlag());
            }

            if (productTypeJson.size()>=3){
                companySupplierApply.setProductTypeThird(productTypeJson.get(2).getCode());
                companySupplierApply.setProductTypeThirdDesc(productTypeJson.get(2).getDesc());

                if(map.containsKey(productTypeJson.get(2).getCode())){
                    companySupplierApply.setProductTypeThirdCognizance(FLAG_INT);
                }else {
                    companySupplierApply.setProductTypeThirdCognizance(productTypeJson.get(2).getFlag());
                }

                if (productTypeJson.size()>=4){
                    companySupplierApply.setProductTypeFourth(productTypeJson.get(3).getCode());
                    companySupplierApply.setProductTypeFourthDesc(productTypeJson.get(3).getDesc());

                    if(map.containsKey(productTypeJson.get(3).getCode())){
                        companySupplierApply.setProductTypeFourthCognizance(FLAG_INT);
                    }else {
                        companySupplierApply.setProductTypeFourthCognizance(productTypeJson.get(3).getFlag());
                    }

                    if (productTypeJson.size()>=5){
                        companySupplierApply.setProductTypeFifth(productTypeJson.get(4).getCode());
                        companySupplierApply.setProductTypeFifthDesc(productTypeJson.get(4).getDesc());

                        if(map.containsKey(productTypeJson.get(4).getCode())){
                            companySupplierApply.setProductTypeFifthCognizance(FLAG_INT);
                        }else {
                            companySupplierApply.setProductTypeFifthCognizance(productTypeJson.get(4).getFlag());
                        }
                    }
                }
            }
        }

    }

    /**
     * Collects the old record's non-blank codes whose cognizance is non-null and equals FLAG_INT.
     * The stored value is always FLAG_INT, so the caller only uses the keys; the same code in two
     * slots becomes one key.
     */
    private Map<String,Integer> generateFlagMap(CompanySupplierApply companySupplierApply) {
        Map<String,Integer> map = new HashMap<>();
        // The null check comes first because intValue on a null cognizance would throw a
        // NullPointerException.
        if(StringUtils.isNotBlank(companySupplierApply.getProductTypeFirst())&&companySupplierApply.getProductTypeFirstCognizance()!=null&&companySupplierApply.getProductTypeFirstCognizance().intValue()==FLAG_INT){
            map.put(companySupplierApply.getProductTypeFirst(),companySupplierApply.getProductTypeFirstCognizance());
        }

        if(StringUtils.isNotBlank(companySupplierApply.getProductTypeSecond())&&companySupplierApply.getProductTypeSecondCognizance()!=null&&companySupplierApply.getProductTypeSecondCognizance().intValue()==FLAG_INT){
            map.put(companySupplierApply.getProductTypeSecond(),companySupplierApply.getProductTypeSecondCognizance());
        }

        if(StringUtils.isNotBlank(companySupplierApply.getProductTypeThird())&&companySupplierApply.getProductTypeThirdCognizance()!=null&&companySupplierApply.getProductTypeThirdCognizance().intValue()==FLAG_INT){
            map.put(companySupplierApply.getProductTypeThird(),companySupplierApply.getProductTypeThirdCognizance());
        }

        if(StringUtils.isNotBlank(companySupplierApply.getProductTypeFourth())&&companySupplierApply.getProductTypeFourthCognizance()!=null&&companySupplierApply.getProductTypeFourthCognizance().intValue()==FLAG_INT){
            map.put(companySupplierApply.getProductTypeFourth(),companySupplierApply.getProductTypeFourthCognizance());
        }

        if(StringUtils.isNotBlank(companySupplierApply.getProductTypeFifth())&&companySupplierApply.getProductTypeFifthCognizance()!=null&&companySupplierApply.getProductTypeFifthCognizance().intValue()==FLAG_INT){
            map.put(companySupplierApply.getProductTypeFifth(),companySupplierApply.getProductTypeFifthCognizance());
        }
        return map;
    }

    private void cleanSupplierCompanyType(CompanySupplierApply companySupplierApply) {
        companySupplierApply.setProductTypeFirst("");
        companySupplierApply.setProductTypeFirstDesc("");
        companySupplierApply.setProductTypeFirstCognizance(Constant.NO_INT);
        companySupplierApply.setProductTypeSecond("");
        companySupplierApply.setProductTypeSecondDesc("");
        companySupplierApply.setProductTypeSecondCognizance(Constant.NO_INT);
        companySupplierApply.setProductTypeThird("");
        companySupplierApply.setProductTypeThirdDesc("");
        companySupplierApply.setProductTypeThirdCognizance(Constant.NO_INT);
        companySupplierApply.setProductTypeFourth("");
        companySupplierApply.setProductTypeFourthDesc("");
        companySupplierApply.setProductTypeFourthCognizance(Constant.NO_INT);
        companySupplierApply.setProductTypeFifth("");
        companySupplierApply.setProductTypeFifthDesc("");
        companySupplierApply.setProductTypeFifthCognizance(Constant.NO_INT);
    }
}
