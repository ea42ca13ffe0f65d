/*
 * Pushes a supplier company's current product service type and product type list onto each enabled
 * cognizance record for that supplier. For each record a fresh update object is built: all five
 * product type slots are blanked first, then refilled in list order from the company's list. A
 * code that already held cognizance 2 on the stored record keeps 2, and any other code takes the
 * flag from its list entry. Only the id, service type, slots and update time are set on the object
 * handed to modifyObj, and the whole companyProductCognize cache is evicted.
 */
package com.selbelor.base.certification.cognize.service.impl;

import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyProductType;
import com.selbelor.base.company.service.CertificationProductCognizeService;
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

@Service("CertificationProductCognizeService")
public class CertificationProductCognizeServiceImpl implements CertificationProductCognizeService {

    /**
     * Cognizance value that survives a refresh: a code carrying 2 on the stored record keeps 2
     * even if the company's list gives it another flag.
     */
    private static final Integer FLAG = 2;

    @Resource
    private CompanyProductCognizeService companyProductCognizeService;

    /**
     * Evicts every entry of the companyProductCognize cache, not just this supplier's, and by
     * default only once the method returns without an exception.
     */
    @Override
    @CacheEvict(value = "companyProductCognize", allEntries = true)
    public void updateProductCognizeProductType(Company company) {

        CompanyProductCognizeExample example = new CompanyProductCognizeExample();
        // Selects records where this company is the supplier and that are enabled; company must be
        // non-null, since its id is read here.
        example.createCriteria().andSupCompanyIdEqualTo(company.getId()).andIsEnableEqualTo(Constant.YES_INT);

        List<CompanyProductCognize> list = companyProductCognizeService.queryAllObjByExample(example);

        if(CollectionUtils.isEmpty(list)){
            return ;
        }

        for(CompanyProductCognize companyProductCognize : list){
            // The update is a new object carrying only the id, not the loaded record; the loaded
            // record is read only for its existing flags.
            CompanyProductCognize data = new CompanyProductCognize();
            data.setId(companyProductCognize.getId());
            data.setProductServiceType(company.getSecondCompanyType());
            data.setProductServiceDesc(company.getSecondCompanyTypeDesc());
            // Blanking before the refill makes a shorter list leave the later slots empty: a
            // two-entry list fills first and second, and third to fifth stay empty with NO_INT.
            cleanSupplierCompanyType(data);
            // Flags are taken from the stored record, not from data, which was just cleared.
            Map<String, Integer> map = generateFlagMap(companyProductCognize);
            // Example: stored first=A with 2 and second=B with 1, and list [B flag 0, A flag 1, C
            // flag 1], give first=B with 0, second=A with 2 and third=C with 1.
            setFiveProductType(data, company.getProductTypeJson(), map);
            data.setUpdateTime(new Date());
            companyProductCognizeService.modifyObj(data);
        }

    }

    /**
     * Copies up to the first five entries of productTypeJson into the slots in order and ignores
     * any further entries. The list needs at least one entry, because get(0) is read
     * unconditionally and throws on an empty list.
     */
    private void setFiveProductType(CompanyProductCognize apply, List<CompanyProductType> productTypeJson,
                                    Map<String, Integer> map) {
        apply.setProductTypeFirst(productTypeJson.get(0).getCode());
        apply.setProductTypeFirstDesc(productTypeJson.get(0).getDesc());
        if (map.containsKey(productTypeJson.get(0).getCode())) {
            apply.setProductTypeFirstCognizance(FLAG);
        } else {
            apply.setProductTypeFirstCognizance(productTypeJson.get(0).getFlag());
        }
        // Each nested check runs only when the list reaches that length, so a slot past the end
        // keeps the value set by cleanSupplierCompanyType.
        if (productTypeJson.size() >= 2) {
            apply.setProductTypeSecond(productTypeJson.get(1).getCode());
            apply.setProductTypeSecondDesc(productTypeJson.get(1).getDesc());
            if (map.containsKey(productTypeJson.get(1).getCode())) {
                apply.setProductTypeSecondCognizance(FLAG);
            } else {
                apply.setProductTypeSecondCognizance(productTypeJson.get(1).getFlag());
            }
            if (productTypeJson.size() >= 3) {
                apply.setProductTypeThird(productTypeJson.get(2).getCode());
                apply.setProductTypeThirdDesc(productTypeJson.get(2).getDesc());
                if (map.containsKey(productTypeJson.get(2).getCode())) {
                    apply.setProductTypeThirdCognizance(FLAG);
                } else {
                    apply.setProductTypeThirdCognizance(productTypeJson.get(2).getFlag());
                }
                if (productTypeJson.size() >= 4) {
                    apply.setProductTypeFourth(productTypeJson.get(3).getCode());
                    apply.setProductTypeFourthDesc(productTypeJson.get(3).getDesc());
                    if (map.containsKey(productTypeJson.get(3).getCode())) {
                        apply.setProductTypeFourthCognizance(FLAG);
                    } else {
                        apply.setProductTypeFourthCognizance(productTypeJson.get(3).getFlag());
                    }
                    if (productTypeJson.size() >= 5) {
                        apply.setProductTypeFifth(productTypeJson.get(4).getCode());
                        apply.setProductTypeFifthDesc(productTypeJson.get(4).getDesc());
                        if (map.containsKey(productTypeJson.get(4).getCode())) {
                            apply.setProductTypeFifthCognizance(FLAG);
                        } else {
                            apply.setProductTypeFifthCognizance(productTypeJson.get(4).getFlag());
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the codes of non-blank slots whose cognizance equals FLAG. The stored value is
     * always FLAG and callers only test membership, so a code repeated across slots appears once.
     */
    private Map<String, Integer> generateFlagMap(CompanyProductCognize companySupplierApply) {
        Map<String, Integer> map = new HashMap<>();
        if (StringUtils.isNotBlank(companySupplierApply.getProductTypeFirst())
                && FLAG.equals(companySupplierApply.getProductTypeFirstCognizance())) {
            map.put(companySupplierApply.getProductTypeFirst(), companySupplierApply.getProductTypeFirstCognizance());
        }
        if (StringUtils.isNotBlank(companySupplierApply.getProductTypeSecond())
                && FLAG.equals(companySupplierApply.getProductTypeSecondCognizance())) {
            map.put(companySupplierApply.getProductTypeSecond(), companySupplierApply.getProductTypeSecondCognizance());
        }
        if (StringUtils.isNotBlank(companySupplierApply.getProductTypeThird())
                && FLAG.equals(companySupplierApply.getProductTypeThirdCognizance())) {
            map.put(companySupplierApply.getProductTypeThird(), companySupplierApply.getProductTypeThirdCognizance());
        }
        if (StringUtils.isNotBlank(companySupplierApply.getProductTypeFourth())
                && FLAG.equals(companySupplierApply.getProductTypeFourthCognizance())) {
            map.put(companySupplierApply.getProductTypeFourth(), companySupplierApply.getProductTypeFourthCognizance());
        }
        if (StringUtils.isNotBlank(companySupplierApply.getProductTypeFifth())
                && FLAG.equals(companySupplierApply.getProductTypeFifthCognizance())) {
            map.put(companySupplierApply.getProductTypeFifth(), companySupplierApply.getProductTypeFifthCognizance());
        }

        return map;
    }

    /**
     * 清除品目字段
     */
    private void cleanSupplierCompanyType(CompanyProductCognize apply) {
        // Empty strings and Constant.NO_INT give all fifteen slot fields a defined value before
        // setFiveProductType overwrites the slots it reaches.
        apply.setProductTypeFirst("");
        apply.setProductTypeFirstDesc("");
        apply.setProductTypeFirstCognizance(Constant.NO_INT);
        apply.setProductTypeSecond("");
        apply.setProductTypeSecondDesc("");
        apply.setProductTypeSecondCognizance(Constant.NO_INT);
        apply.setProductTypeThird("");
        apply.setProductTypeThirdDesc("");
        apply.setProductTypeThirdCognizance(Constant.NO_INT);
        apply.setProductTypeFourth("");
        apply.setProductTypeFourthDesc("");
        apply.setProductTypeFourthCognizance(Constant.NO_INT);
        apply.setProductTypeFifth("");
        apply.setProductTypeFifthDesc("");
        apply.setProductTypeFifthCognizance(Constant.NO_INT);
    }
}
