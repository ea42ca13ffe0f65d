/*
 * Maintains supplier-to-customer material mappings. Single-record add and modify go through the
 * same sequence: field validation in check, a duplicate lookup on company, supplier code, SAP
 * code, material code and version, then enrichment from the material master and its owning
 * purchasing company, and zero defaults before the mapper write. importSupplierMaterial runs a
 * row-by-row upsert that also resolves the purchasing and supplier companies by code. Every write
 * evicts the whole "supplierMaterial" cache, so reads cached through redisKeyGenerator are rebuilt
 * after any change.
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
import org.springframework.transaction.annotation.Transactional;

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

        // Validation runs before the duplicate query, so malformed input fails with a field
        // message rather than a duplicate error.
        check(t);
        SupplierMaterialExample example = new SupplierMaterialExample();
        example.createCriteria()
                .andCompanyIdEqualTo(t.getCompanyId())
                .andSupplierCodeEqualTo(t.getSupplierCode())
                .andCompanySapCodeEqualTo(t.getCompanySapCode())
                .andMaterialCodeEqualTo(t.getMaterialCode())
                .andMaterialVersionEqualTo(t.getMaterialVersion());
        // The five criteria form the uniqueness key; a second record with the same combination is
        // refused rather than inserted.
        if (supplierMaterialMapper.countByExample(example) > 0) {
            throw new CommonException("当前客户物料编码已存在，不可重复维护.", "base_is_exists", new Object[] {"当前客户物料编码"});
        }

        // The material and purchasing-company fields are derived from materialCode, so any
        // caller-supplied values for them are overwritten.
        t = updatePurCompanyInfo(t.getMaterialCode(), t);
        t = setDefaultValue(t);
        supplierMaterialMapper.insertSelective(t);

    }

    /**
     * Replaces each null dimension or weight with BigDecimal.ZERO in place and returns the same
     * object. For example, a null height and a width of 3.5 become 0 and 3.5.
     */
    private SupplierMaterial setDefaultValue(SupplierMaterial t) {
        BigDecimal height = t.getHeight() == null ? BigDecimal.ZERO : t.getHeight();
        BigDecimal width = t.getWidth() == null ? BigDecimal.ZERO : t.getWidth();
        BigDecimal length = t.getLength() == null ? BigDecimal.ZERO : t.getLength();
        BigDecimal netWeight = t.getNetWeight() == null ? BigDecimal.ZERO : t.getNetWeight();
        BigDecimal grossWeight = t.getGrossWeight() == null ? BigDecimal.ZERO : t.getGrossWeight();
        t.setHeight(height);
        t.setWidth(width);
        t.setLength(length);
        t.setNetWeight(netWeight);
        t.setGrossWeight(grossWeight);
        return t;
    }

    /**
     * Looks up the material by code, copies its id, description and name, then loads the
     * purchasing company from the material's companyId. Throws via getMaterialId when the code is
     * unknown.
     */
    private SupplierMaterial updatePurCompanyInfo(String materialCode, SupplierMaterial t) {
        Material material = getMaterialId(materialCode);
        t.setMaterialId(material.getId());
        t.setMaterialDesc(material.getDescription());
        t.setMatreialName(material.getMaterialName());
        Company purCompany = companyService.queryObjById(material.getCompanyId());
        t.setPurCompanyName(purCompany.getCompanyFullName());
        t.setPurCompanyId(purCompany.getId());
        t.setPurCompanyCode(purCompany.getCompanyCode());
        return t;
    }

    /**
     * Returns the first material with this code; if several share the code, the first one the
     * query returns is used.
     */
    private Material getMaterialId(String materialCode) {
        MaterialExample example = new MaterialExample();
        example.createCriteria().andMaterialCodeEqualTo(materialCode);

        List<Material> materialList = materialService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(materialList)) {
            throw new CommonException("物料主数据中没有找到物料号为" + materialCode + "的物料", "do_not_exists", new Object[] {"物料号为" + materialCode + "的物料"});
        }
        return materialList.get(0);
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void deleteObjById(String id) {
        supplierMaterialMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void modifyObj(SupplierMaterial t) {

        // Follows the same steps as addObj, except that the duplicate query excludes the record's
        // own id so that saving it unchanged passes.
        check(t);
        SupplierMaterialExample example = new SupplierMaterialExample();
        example.createCriteria()
                .andCompanyIdEqualTo(t.getCompanyId())
                .andSupplierCodeEqualTo(t.getSupplierCode())
                .andCompanySapCodeEqualTo(t.getCompanySapCode())
                .andMaterialCodeEqualTo(t.getMaterialCode())
                .andMaterialVersionEqualTo(t.getMaterialVersion())
                .andIdNotEqualTo(t.getId())
        ;
        if (supplierMaterialMapper.countByExample(example) > 0) {
            throw new CommonException("当前客户物料编码已存在，不可重复维护.", "base_is_exists", new Object[] {"当前客户物料编码"});
        }

        t = updatePurCompanyInfo(t.getMaterialCode(), t);
        // Because nulls were turned into zero, a selective update writes 0 for these fields
        // instead of leaving the stored values.
        t = setDefaultValue(t);
        supplierMaterialMapper.updateByPrimaryKeySelective(t);

    }

    @Override
    @Cacheable(value = "supplierMaterial", keyGenerator = "redisKeyGenerator")
    public SupplierMaterial queryObjById(String id) {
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
        // The PageView carried by the example is filled with the page rows and returned as the
        // same object.
        PageView<SupplierMaterial> pageView = example.getPageView();
        pageView.setQueryResult(supplierMaterialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "supplierMaterial", allEntries = true)
    public void importSupplierMaterial(List<SupplierMaterial> list, String projectId, String companyId, String userName) {

        // A null or empty list writes nothing, and the method returns before any eviction-relevant
        // work.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Each row is validated and resolved in order: fields, purchasing company, supplier,
        // material. A failing row throws and stops the loop at that row.
        for (SupplierMaterial supplierMaterial : list) {

            //校验编码格式
            check(supplierMaterial);

            // 校验采购公司替换数据
            Company purCompany = checkPurCompanyCodeIsExits(supplierMaterial.getPurCompanyCode());
            //校验供应商编码
            Company superCompany = checkSupplierCodeIsExits(companyId, purCompany.getId(), supplierMaterial.getSupplierCode());
            //校验物料编码是否存在
            Material m = getMaterialId(supplierMaterial.getMaterialCode());

            //根据公司,供应商编码,公司SAP编码,物料编码,物料版本查询已有记录

            SupplierMaterialExample example = new SupplierMaterialExample();
            // The lookup uses the resolved supplier company's id and code, not the raw values from
            // the row.
            example.createCriteria()
                    .andCompanyIdEqualTo(superCompany.getId())
                    .andSupplierCodeEqualTo(superCompany.getCompanyCode())
                    .andCompanySapCodeEqualTo(supplierMaterial.getCompanySapCode())
                    .andMaterialCodeEqualTo(supplierMaterial.getMaterialCode())
                    .andMaterialVersionEqualTo(supplierMaterial.getMaterialVersion());
            List<SupplierMaterial> supplierMaterialList = supplierMaterialMapper.selectByExample(example);
            supplierMaterial.setPurCompanyId(purCompany.getId());
            supplierMaterial.setPurCompanyCode(purCompany.getCompanyCode());
            supplierMaterial.setPurCompanyName(purCompany.getCompanyFullName());
            // companyId is set twice; the value set at 196 from the method parameter is the one
            // that gets stored.
            supplierMaterial.setCompanyId(superCompany.getId());
            supplierMaterial.setSupplierCode(superCompany.getCompanyCode());
            supplierMaterial.setProjectId(projectId);
            supplierMaterial.setCompanyId(companyId);
            supplierMaterial.setMaterialId(m.getId());
            supplierMaterial.setMaterialDesc(m.getDescription());
            // The material code is replaced with the master record's code.
            supplierMaterial.setMaterialCode(m.getMaterialCode());
            supplierMaterial.setMatreialName(m.getMaterialName());
            supplierMaterial.setLastUpdateTime(new Date());
            supplierMaterial.setLastUpdateUser(userName);
            // With no match the row is inserted with create fields and zero defaults. Otherwise it
            // takes the first match's id and updates it selectively, so create fields and null
            // dimensions keep their stored values.
            if (CollectionUtils.isEmpty(supplierMaterialList)) {
                supplierMaterial.setCreateTime(new Date());
                supplierMaterial.setCreateUser(userName);
                supplierMaterial = setDefaultValue(supplierMaterial);
                supplierMaterialMapper.insertSelective(supplierMaterial);
            } else {
                supplierMaterial.setId(supplierMaterialList.get(0).getId());
                supplierMaterialMapper.updateByPrimaryKeySelective(supplierMaterial);
            }


        }

    }

    /**
     * Resolves a purchasing company by its code, rejecting blank codes and unknown codes with
     * separate messages. If codes repeat, the first company returned is used.
     */
    private Company checkPurCompanyCodeIsExits(String purCompanyCode) {
        if (StringUtils.isBlank(purCompanyCode)) {
            throw new CommonException("客户编码不能为空，请核对客户编码是否填对，谢谢！");
        }
        CompanyExample example = new CompanyExample();
        CompanyExample.Criteria criteria = example.createCriteria();
        criteria.andCompanyCodeEqualTo(purCompanyCode);
        List<Company> list = companyService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("客户编码不存在，请核对客户编码是否填对，谢谢！");
        }
        Company company = list.get(0);
        return company;
    }

    /**
     * Checks that the supplier code equals the code of the company identified by companyId. It
     * then asks for the suppliers of the purchasing company filtered by that code and returns the
     * first entry whose code matches exactly.
     */
    private Company checkSupplierCodeIsExits(String companyId, String purCompanyId, String superCompanyCode) {
        if (StringUtils.isBlank(superCompanyCode)) {
            throw new CommonException("供应商SRM编码不能为空，请核对供应商SRM编码是否填对，谢谢！");
        }
        // The supplier code from the row must belong to companyId itself, so one company cannot
        // import rows for another supplier.
        Company superCompany = companyService.queryObjById(companyId);
        if (!superCompanyCode.equals(superCompany.getCompanyCode())) {
            throw new CommonException("供应商SRM编码与登陆人的公司SRM编码不一致，不可导入，谢谢！");
        }
        CompanyExample example = new CompanyExample();
        CompanyExample.Criteria criteria = example.createCriteria();
        criteria.andCompanyCodeEqualTo(superCompanyCode);
        List<Company> list = companyService.queryAllSupplerCompanies(purCompanyId, example);
        if (CollectionUtils.isEmpty(list)) {
            throw new CommonException("贵司当前不是星辰精密器件公司的合法供应商，不可导入，谢谢！");
        }

        for (Company company : list) {
            if (company.getCompanyCode().equals(superCompanyCode)) {
                return company;
            }
        }

        return null;
    }

    /**
     * Throws a CommonException on the first rule that fails. The required fields are checked
     * first, then the version rules, the spaces in the supplier material, the print size, and
     * finally the optional dictionary codes.
     */
    private void check(SupplierMaterial supplierMaterial) {
        if (StringUtils.isBlank(supplierMaterial.getCompanySapCode())) {
            throw new CommonException("供应商SAP编码不能为空");
        }
        if (StringUtils.isBlank(supplierMaterial.getMaterialCode())) {
            throw new CommonException("客户物料号不能为空");
        }
        if (StringUtils.isBlank(supplierMaterial.getSupplierMaterial())) {
            throw new CommonException("供应商物料号不能为空");
        }
        if (StringUtils.isBlank(supplierMaterial.getMaterialVersion())) {
            throw new CommonException("星辰物料版本不能为空");
        }
        // A version longer than two characters is rejected: "A1" passes and "A12" fails.
        if (supplierMaterial.getMaterialVersion().length() > 2) {
            throw new CommonException("星辰物料版本只能是2个字符长度，请更正后重新输入，谢谢！");
        }
        if (isContainChinese(supplierMaterial.getMaterialVersion())) {
            throw new CommonException("星辰物料编码只能是2个字符长度，且不可是中文，请更正后重新输入，谢谢！");
        }
        if (StringUtils.isBlank(supplierMaterial.getBrand())) {
            throw new CommonException("品牌不能为空");
        }
        if (StringUtils.isBlank(supplierMaterial.getProductArea())) {
            throw new CommonException("产地不能为空");
        }
        // The pattern matches text that has whitespace between two non-blank runs, ignoring
        // leading and trailing whitespace. "AB 12" is rejected, while " AB12 " passes because it
        // is a single token.
        if (supplierMaterial.getSupplierMaterial().matches("\\s*(\\S+\\s+)+\\S+\\s*")) {
            throw new CommonException("物料编码中，不能有空格，建议用下划线替代。");
        }
        if (StringUtils.isBlank(supplierMaterial.getPrintSize())) {
            throw new CommonException("二维码打印规格不可为空，谢谢！");
        }

        // Only the two exact strings are accepted, so spacing or case variants such as "70 * 45"
        // fail.
        if (!"70*45".equals(supplierMaterial.getPrintSize()) && !"80*80".equals(supplierMaterial.getPrintSize())) {
            throw new CommonException("二维码打印规格只能是70*45或80*80，请更正，谢谢！");
        }

        // MSL and ESD levels are optional; when present, each must exist as an item in its
        // dictionary group, or Assert.isNotNull is called with the formatted message.
        if (StringUtils.isNotBlank(supplierMaterial.getMsdRank())) {
            DicGroupItem dicGroupItem = dicGroupItemService.queryItems("msdRank", supplierMaterial.getMsdRank());
            String errMsg = String.format("MSL等级[%s],在系统字典组中不存在，请维护再导入，谢谢！", supplierMaterial.getMsdRank());
            Assert.isNotNull(dicGroupItem, errMsg);
        }
        if (StringUtils.isNotBlank(supplierMaterial.getEsdRank())) {
            DicGroupItem dicGroupItem = dicGroupItemService.queryItems("esdRank", supplierMaterial.getEsdRank());
            String errMsg = String.format("ESD等级[%s],在系统字典组中不存在，请维护再导入，谢谢！", supplierMaterial.getEsdRank());
            Assert.isNotNull(dicGroupItem, errMsg);
        }


    }

    /**
     * Returns true if any character falls in the range U+4E00 to U+9FA5. An empty string returns
     * false.
     */
    public static Boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @Override
    @CacheEvict(value = {"supplierMaterial"}, allEntries = true)
    public void deleteByExample(SupplierMaterialExample example) {
        // A non-null example with no criteria would delete every row, so an empty criteria list is
        // refused.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        supplierMaterialMapper.deleteByExample(example);
    }

    @CacheEvict(value = "supplierMaterial", allEntries = true)
    @Transactional
    public void addAll(List<SupplierMaterial> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> {
            supplierMaterialMapper.insertSelective(record);
        });
    }

}
