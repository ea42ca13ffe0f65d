/*
 * A Spring service for sample-confirmation data rows that keeps the whole "sampleComfirmData"
 * cache consistent with the table and builds per-supplier confirmation orders from those rows.
 * Single-row and query methods go straight to the mapper, with reads cached and every write
 * clearing the cache. importFromPlm stamps incoming rows with an import number, the unconfirmed
 * status and descriptive fields from the material master, then inserts them. genSampleOrder reads
 * rows that carry such a status and, for each supplier code, creates one order and then an info
 * record plus eight report records per row, all sharing that order's number. It then marks each
 * row as ordered, so a later call with the same rows is rejected.
 */
package com.selbelor.base.sample.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.kn.sample.entity.SampleCbcResponse;
import com.selbelor.base.kn.sample.entity.SampleMaterialReport;
import com.selbelor.base.kn.sample.entity.SamplePackingRequire;
import com.selbelor.base.kn.sample.entity.SampleProcessRequire;
import com.selbelor.base.kn.sample.entity.SampleShapeRequire;
import com.selbelor.base.kn.sample.entity.SampleSizeReport;
import com.selbelor.base.kn.sample.entity.SampleTestReport;
import com.selbelor.base.kn.sample.entity.SampleTestRequire;
import com.selbelor.base.kn.sample.service.SampleCbcResponseService;
import com.selbelor.base.kn.sample.service.SampleMaterialReportService;
import com.selbelor.base.kn.sample.service.SamplePackingRequireService;
import com.selbelor.base.kn.sample.service.SampleProcessRequireService;
import com.selbelor.base.kn.sample.service.SampleShapeRequireService;
import com.selbelor.base.kn.sample.service.SampleSizeReportService;
import com.selbelor.base.kn.sample.service.SampleTestReportService;
import com.selbelor.base.kn.sample.service.SampleTestRequireService;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.sample.dao.SampleComfirmDataMapper;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.sample.entity.SampleComfirmDataExample;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.enums.SampleComfirmInfoStatus;
import com.selbelor.base.sample.enums.SampleComfirmOrderDataStatus;
import com.selbelor.base.sample.enums.SampleComfirmOrderStatus;
import com.selbelor.base.sample.service.SampleComfirmAuthService;
import com.selbelor.base.sample.service.SampleComfirmDataService;
import com.selbelor.base.sample.service.SampleComfirmDlevelService;
import com.selbelor.base.sample.service.SampleComfirmEpService;
import com.selbelor.base.sample.service.SampleComfirmEsdService;
import com.selbelor.base.sample.service.SampleComfirmInfoService;
import com.selbelor.base.sample.service.SampleComfirmMslService;
import com.selbelor.base.sample.service.SampleComfirmOrderService;
import com.selbelor.base.sample.service.SampleComfirmPackService;
import com.selbelor.base.sample.service.SampleComfirmSilkService;
import com.selbelor.base.sample.service.SampleComfirmSpService;
import com.selbelor.base.sample.service.SampleComfirmSpecService;
import com.selbelor.base.sample.service.SampleComfirmWeldService;
import com.selbelor.base.sample.vo.SampleOrderCreateVO;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so anything that looks the service up by name gets this
 * implementation.
 */
@Service("defaultSampleComfirmDataService")
public class SampleComfirmDataServiceImpl implements SampleComfirmDataService {

    /**
     * Reads and writes the SampleComfirmData table. The row methods, the import, the batch insert
     * and the status update in genSampleOrder all use it.
     */
    @Resource
    protected SampleComfirmDataMapper sampleComfirmDataMapper;

    /**
     * Supplies order numbers under two keys: SAMPLE_IMPORT_ORDER_NO for imported rows and
     * SAMPLE_CONFIRM_ORDER_NO for supplier orders.
     */
    @Resource
    protected GenerateCodeService generateCodeService;

    /**
     * Resolves each supplier code passed to genSampleOrder to its company record, whose codes,
     * contacts and address are copied onto the order and its records.
     */
    @Resource
    protected CompanyService companyService;

    /**
     * Source of the material master used by findMaterialByCode, both when importing and again when
     * orders are generated.
     */
    @Resource
    protected MaterialService materialService;

    /**
     * Persists the one order created per supplier in genSampleOrder.
     */
    @Resource
    protected SampleComfirmOrderService sampleComfirmOrderService;
    /**
     * Persists the info record written for each data row under each supplier's order.
     */
    @Resource
    protected SampleComfirmInfoService sampleComfirmInfoService;
    /**
     * This and the services down to the Dlevel one persist the records built by the private
     * genSampleComfirm* helpers further below, one service per record type.
     */
    @Resource
    protected SampleComfirmSpecService sampleComfirmSpecService;
    @Resource
    protected SampleComfirmEsdService sampleComfirmEsdService;
    @Resource
    protected SampleComfirmMslService sampleComfirmMslService;
    @Resource
    protected SampleComfirmWeldService sampleComfirmWeldService;
    @Resource
    protected SampleComfirmSilkService sampleComfirmSilkService;
    @Resource
    protected SampleComfirmPackService sampleComfirmPackService;
    @Resource
    protected SampleComfirmAuthService sampleComfirmAuthService;
    @Resource
    protected SampleComfirmEpService sampleComfirmEpService;
    @Resource
    protected SampleComfirmSpService sampleComfirmSpService;
    @Resource
    protected SampleComfirmDlevelService sampleComfirmDlevelService;

    /**
     * These eight services persist the report records that genSampleOrder creates for every row
     * and supplier, each fed by one of the public gen* helpers.
     */
    @Autowired
    private SampleCbcResponseService sampleCbcResponseService;
    @Autowired
    private SampleMaterialReportService sampleMaterialReportService;
    @Autowired
    private SamplePackingRequireService samplePackingRequireService;
    @Autowired
    private SampleProcessRequireService sampleProcessRequireService;
    @Autowired
    private SampleShapeRequireService sampleShapeRequireService;
    @Autowired
    private SampleSizeReportService sampleSizeReportService;
    @Autowired
    private SampleTestReportService sampleTestReportService;
    @Autowired
    private SampleTestRequireService sampleTestRequireService;

    /**
     * Eviction runs after the method returns, because allEntries clears the cache only on success.
     * An insert that throws leaves the cache untouched.
     */
    @Override
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void addObj(SampleComfirmData t) {
        sampleComfirmDataMapper.insertSelective(t);
    }

    /**
     * Every write here clears all cached entries, not just the one for this id. Paged and list
     * results that contained the row therefore disappear too.
     */
    @Override
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void deleteObjById(String id) {
        sampleComfirmDataMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void modifyObj(SampleComfirmData t) {
        // A null, empty or whitespace-only id is rejected before the mapper is reached, so an
        // update never runs without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        sampleComfirmDataMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * The result is stored under a key built by the "redisKeyGenerator" bean. Repeat calls with
     * the same id return the cached object without hitting the mapper until any write method
     * clears the cache.
     */
    @Override
    @Cacheable(value = "sampleComfirmData", keyGenerator = "redisKeyGenerator")
    public SampleComfirmData queryObjById(String id) {
        return sampleComfirmDataMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "sampleComfirmData", keyGenerator = "redisKeyGenerator")
    public List<SampleComfirmData> queryAllObjByExample(SampleComfirmDataExample example) {
        return sampleComfirmDataMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "sampleComfirmData", keyGenerator = "redisKeyGenerator")
    public PageView<SampleComfirmData> queryObjByPage(SampleComfirmDataExample example) {
        // The page view travels inside the example. The same object is filled with the query
        // result and returned, so the example must already carry one.
        PageView<SampleComfirmData> pageView = example.getPageView();
        pageView.setQueryResult(sampleComfirmDataMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Looks up a material by exact code and returns the first match when several share the code.
     * No match, or a null list from the service, throws a CommonException that names the code.
     */
    private Material findMaterialByCode(String materialCode) {
        MaterialExample example = new MaterialExample();
        MaterialExample.Criteria criteria = example.createCriteria();
        criteria.andMaterialCodeEqualTo(materialCode);

        List<Material> materials = materialService.queryAllObjByExample(example);
        if (materials == null || materials.isEmpty()) {
            throw new CommonException("未找到该物料[" + materialCode + "]");
        }
        return materials.get(0);
    }

    @Override
    @Transactional
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void importFromPlm(List<SampleComfirmData> list) {
        // A null or empty list is an error here, unlike addAll, which silently returns for the
        // same input.
        if (list == null || list.isEmpty()) {
            throw new CommonException("导入的数据为空");
        }

        for (SampleComfirmData entity : list) {
            // This runs before any field is set, so a row whose material code is unknown stops the
            // import. Rows earlier in the list inserted by this call are rolled back with it.
            Material material = findMaterialByCode(entity.getMaterialCode());

            // Each row draws its own number, so importing three rows takes three numbers from the
            // SAMPLE_IMPORT_ORDER_NO sequence. This number later becomes sapOrderNo on every
            // record genSampleOrder builds from the row.
            String orderNo = generateCodeService.getNextCode("SAMPLE_IMPORT_ORDER_NO");

            entity.setSapOrderNo(orderNo);
            // Imported rows start as unconfirmed. genSampleOrder rejects only rows already marked
            // COMFIRMORDERED, so this status lets them be turned into orders.
            entity.setOrderStatus(SampleComfirmOrderDataStatus.UNCOMFIRMORDER.getValue());
            // Each new Date() call is separate, so the three timestamps on one row can differ by a
            // few milliseconds.
            entity.setCreateTime(new Date());
            entity.setModifyTime(new Date());
            entity.setSapCreateDate(new Date());

            // These four fields come from the material master and replace whatever the incoming
            // row held in them.
            entity.setMaterialCategory(material.getCategoryName());
            entity.setMaterialDesc(material.getDescription());
            entity.setMaterialGroup(material.getProjectTypeGroup());
            entity.setMaterialName(material.getMaterialName());

            // Nothing in this loop assigns an id, so the row is inserted with the id it arrived
            // with, unlike addAll, which fills blank ids with a UUID.
            sampleComfirmDataMapper.insert(entity);
        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void genSampleOrder(SampleOrderCreateVO sampleOrders) {
        // The three checks below all run before any order or record is written. A rejected request
        // therefore leaves nothing behind.
        if (sampleOrders == null) {
            throw new CommonException("参数为空");
        }
        List<String> supplierSrmCodes = sampleOrders.getSupplierSrmCodes();

        if (supplierSrmCodes == null || supplierSrmCodes.isEmpty()) {
            throw new CommonException("供应商编码为空");
        }

        List<SampleComfirmData> sampleComfirmDatas = sampleOrders.getSampleComfirmDatas();
        if (sampleComfirmDatas == null || sampleComfirmDatas.isEmpty()) {
            throw new CommonException("样品认定数据为空");
        }

        // Every row is checked once, up front, before any supplier is processed. One
        // already-ordered row rejects the whole request. A row whose order status is null fails
        // here with a NullPointerException from intValue.
        for (SampleComfirmData sampleData : sampleComfirmDatas) {
            if (sampleData.getOrderStatus().intValue() == SampleComfirmOrderDataStatus.COMFIRMORDERED.getValue()) {
                throw new CommonException("样品[" + sampleData.getMaterialCode() + "]已经生成认定单");
            }
        }

        // One pass per supplier code. With two suppliers and three rows the call creates 2 orders,
        // 6 info records and 6 × 8 = 48 report records, and writes the row updates 6 times.
        for (String supplierSrmCode : supplierSrmCodes) {
            CompanyExample example = new CompanyExample();
            CompanyExample.Criteria criteria = example.createCriteria();
            criteria.andCompanyCodeEqualTo(supplierSrmCode);
            // The company is found by exact company code. The first match is used, and an unknown
            // code throws before this supplier's order is created, rolling back earlier suppliers'
            // work in this call.
            List<Company> companys = companyService.queryAllObjByExample(example);
            if (companys == null || companys.isEmpty()) {
                throw new CommonException("未能找到供应商[" + supplierSrmCode + "]信息");
            }
            Company company = companys.get(0);

            // The order is inserted before any of its records. Its generated number is the key
            // that links the info and report records to this supplier's order.
            SampleComfirmOrder sampleComfirmOrder = genSampleComfirmOrder(company);
            String orderNo = sampleComfirmOrder.getOrderNo();

            for (SampleComfirmData sampleComfirmData : sampleComfirmDatas) {
                // The material is looked up again for each supplier and row. An unknown code
                // throws partway through, and earlier suppliers' orders from this call are rolled back.
                Material material = findMaterialByCode(sampleComfirmData.getMaterialCode());

                // The info record takes brand and single weight from the freshly looked-up
                // material. The other material fields come from the data row, as importFromPlm set
                // them.
                genSampleComfirmInfo(orderNo,sampleComfirmData,material,company);

                //框图变更指令
                genSampleCbcResponse(orderNo, sampleComfirmData, company);
                //过程能力认定报告
                genSampleProcessRequire(orderNo, sampleComfirmData, company);
                //物料测试认定报告
                genSampleTestRequire(orderNo, sampleComfirmData, company);
                //包装与运输变更指令
                genSamplePackingRequire(orderNo, sampleComfirmData, company);
                //材料检验报告
                genSampleMaterialReport(orderNo, sampleComfirmData, company);
                //检测报告
                genSampleTestReport(orderNo, sampleComfirmData, company);
                //尺寸测量报告
                genSampleSizeReport(orderNo, sampleComfirmData, company);
                //外观及功能检查报告
                genSampleShapeRequire(orderNo, sampleComfirmData, company);

                // With several suppliers the same row is updated again on each pass. The up-front
                // check ran only once, so later passes are not blocked by the status set in an
                // earlier one.
                sampleComfirmData.setOrderStatus(SampleComfirmOrderDataStatus.COMFIRMORDERED.getValue());
                sampleComfirmData.setModifyTime(new Date());
                // The row is written back as the caller sent it in the request, with only the
                // status and modify time changed here.
                sampleComfirmDataMapper.updateByPrimaryKey(sampleComfirmData);
            }
        }
    }

    //框图变更指令
    public void genSampleCbcResponse(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // The eight public report helpers share one mapping: material code, name and description
        // plus sapOrderNo from the data row, the order number passed in, and both supplier codes
        // from the company. Each then adds its record through its own service. They are called
        // only from genSampleOrder and can also be called on their own.
        SampleCbcResponse sampleCbcResponse = new SampleCbcResponse();
        sampleCbcResponse.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleCbcResponse.setMaterialName(sampleComfirmData.getMaterialName());
        sampleCbcResponse.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleCbcResponse.setOrderNo(orderNo);
        sampleCbcResponse.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        // The SRM code is the company code, the same value genSampleOrder used to find this
        // company, while the SAP code is a separate field of the company record.
        sampleCbcResponse.setSupplierSapCode(company.getCompanySapCode());
        sampleCbcResponse.setSupplierSrmCode(company.getCompanyCode());
        sampleCbcResponseService.addObj(sampleCbcResponse);
    }

    //过程能力认定报告
    public void genSampleProcessRequire(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Same mapping as genSampleCbcResponse, stored through the process-requirement service.
        SampleProcessRequire sampleProcessRequire = new SampleProcessRequire();
        sampleProcessRequire.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleProcessRequire.setMaterialName(sampleComfirmData.getMaterialName());
        sampleProcessRequire.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleProcessRequire.setOrderNo(orderNo);
        sampleProcessRequire.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleProcessRequire.setSupplierSapCode(company.getCompanySapCode());
        sampleProcessRequire.setSupplierSrmCode(company.getCompanyCode());
        sampleProcessRequireService.addObj(sampleProcessRequire);
    }

    //物料测试认定报告
    public void genSampleTestRequire(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Same mapping again. sapOrderNo here is the import number importFromPlm gave the data
        // row.
        SampleTestRequire sampleTestRequire = new SampleTestRequire();
        sampleTestRequire.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleTestRequire.setMaterialName(sampleComfirmData.getMaterialName());
        sampleTestRequire.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleTestRequire.setOrderNo(orderNo);
        sampleTestRequire.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleTestRequire.setSupplierSapCode(company.getCompanySapCode());
        sampleTestRequire.setSupplierSrmCode(company.getCompanyCode());
        sampleTestRequireService.addObj(sampleTestRequire);
    }

    //包装与运输变更指令
    public void genSamplePackingRequire(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Packing-requirement record with the shared mapping. Its orderNo is the number of the
        // supplier order created just before in genSampleOrder.
        SamplePackingRequire samplePackingRequire = new SamplePackingRequire();
        samplePackingRequire.setMaterialCode(sampleComfirmData.getMaterialCode());
        samplePackingRequire.setMaterialName(sampleComfirmData.getMaterialName());
        samplePackingRequire.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        samplePackingRequire.setOrderNo(orderNo);
        samplePackingRequire.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        samplePackingRequire.setSupplierSapCode(company.getCompanySapCode());
        samplePackingRequire.setSupplierSrmCode(company.getCompanyCode());
        samplePackingRequireService.addObj(samplePackingRequire);
    }

    //材料检验报告
    public void genSampleMaterialReport(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Material-report record with the shared mapping, one per data row and supplier.
        SampleMaterialReport sampleMaterialReport = new SampleMaterialReport();
        sampleMaterialReport.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleMaterialReport.setMaterialName(sampleComfirmData.getMaterialName());
        sampleMaterialReport.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleMaterialReport.setOrderNo(orderNo);
        sampleMaterialReport.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleMaterialReport.setSupplierSapCode(company.getCompanySapCode());
        sampleMaterialReport.setSupplierSrmCode(company.getCompanyCode());
        sampleMaterialReportService.addObj(sampleMaterialReport);
    }

    //检测报告
    public void genSampleTestReport(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Test-report record with the shared mapping. Like the other seven, it carries no status
        // of its own.
        SampleTestReport sampleTestReport = new SampleTestReport();
        sampleTestReport.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleTestReport.setMaterialName(sampleComfirmData.getMaterialName());
        sampleTestReport.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleTestReport.setOrderNo(orderNo);
        sampleTestReport.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleTestReport.setSupplierSapCode(company.getCompanySapCode());
        sampleTestReport.setSupplierSrmCode(company.getCompanyCode());
        sampleTestReportService.addObj(sampleTestReport);
    }

    //尺寸测量报告
    public void genSampleSizeReport(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Size-report record with the shared mapping, stored through the size-report service.
        SampleSizeReport sampleSizeReport = new SampleSizeReport();
        sampleSizeReport.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleSizeReport.setMaterialName(sampleComfirmData.getMaterialName());
        sampleSizeReport.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleSizeReport.setOrderNo(orderNo);
        sampleSizeReport.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleSizeReport.setSupplierSapCode(company.getCompanySapCode());
        sampleSizeReport.setSupplierSrmCode(company.getCompanyCode());
        sampleSizeReportService.addObj(sampleSizeReport);
    }

    //外观及功能检查报告
    public void genSampleShapeRequire(String orderNo, SampleComfirmData sampleComfirmData, Company company) {
        // Last of the eight records genSampleOrder writes for each row, with the same mapping as
        // the other seven.
        SampleShapeRequire sampleShapeRequire = new SampleShapeRequire();
        sampleShapeRequire.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleShapeRequire.setMaterialName(sampleComfirmData.getMaterialName());
        sampleShapeRequire.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleShapeRequire.setOrderNo(orderNo);
        sampleShapeRequire.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleShapeRequire.setSupplierSapCode(company.getCompanySapCode());
        sampleShapeRequire.setSupplierSrmCode(company.getCompanyCode());
        sampleShapeRequireService.addObj(sampleShapeRequire);
    }

    /**
     * Builds and inserts the order for one supplier. The caller reads the generated order number
     * from the returned object, so the number must be set before this returns.
     */
    private SampleComfirmOrder genSampleComfirmOrder(Company company) {
        SampleComfirmOrder sampleComfirmOrder = new SampleComfirmOrder();
        // Contact person, telephone and address are copied from the company as they stand when the
        // order is generated.
        sampleComfirmOrder.setContactPerson(company.getContacts());
        sampleComfirmOrder.setContactTel(company.getTelephone());
        sampleComfirmOrder.setCreateTime(new Date());
        sampleComfirmOrder.setModifyTime(new Date());
        // One SAMPLE_CONFIRM_ORDER_NO number per supplier per call, so two suppliers in one
        // request take two numbers.
        String orderNo = generateCodeService.getNextCode("SAMPLE_CONFIRM_ORDER_NO");
        sampleComfirmOrder.setOrderNo(orderNo);
        // New orders start unconfirmed, using the order-status enum rather than the one used for
        // data rows.
        sampleComfirmOrder.setOrderStatus(SampleComfirmOrderStatus.UNCOMFIRMORDER.getValue());
        sampleComfirmOrder.setSupplierAddr(company.getAddress());
        // supplierCode and supplierSrmCode both receive the company code. The SAP code comes from
        // its own company field.
        sampleComfirmOrder.setSupplierCode(company.getCompanyCode());
        sampleComfirmOrder.setSupplierName(company.getCompanyName());
        sampleComfirmOrder.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmOrder.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmOrderService.addObj(sampleComfirmOrder);
        return sampleComfirmOrder;
    }

    /**
     * Combines three sources. Brand and single weight come from the material master, the
     * descriptive fields and the remark, attachment and item description come from the data row,
     * and the supplier codes come from the company.
     */
    private void genSampleComfirmInfo(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmInfo sampleComfirmInfo = new SampleComfirmInfo();
        sampleComfirmInfo.setBrand(material.getBrandName());
        sampleComfirmInfo.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmInfo.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmInfo.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmInfo.setOrderNo(orderNo);
        sampleComfirmInfo.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmInfo.setSingleWeight(material.getWeight());
        // Each info record starts as UNSEND under SampleComfirmInfoStatus, separate from the
        // order's own status.
        sampleComfirmInfo.setStatus(SampleComfirmInfoStatus.UNSEND.getValue());
        sampleComfirmInfo.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmInfo.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmInfo.setRemark(sampleComfirmData.getRemark());
        sampleComfirmInfo.setAttachmentAddr(sampleComfirmData.getAttachmentAddr());
        sampleComfirmInfo.setItemDescription(sampleComfirmData.getItemDescription());
        sampleComfirmInfoService.addObj(sampleComfirmInfo);
    }

    /**
     * This and the nine private helpers below build records with the same keys as the report
     * helpers: material code, description and name, both order numbers, and both supplier codes.
     * Each record is then added through its own service.
     */
    private void genSampleComfirmSpec(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmSpec sampleComfirmSpec = new SampleComfirmSpec();
        sampleComfirmSpec.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmSpec.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmSpec.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmSpec.setOrderNo(orderNo);
        sampleComfirmSpec.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmSpec.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmSpec.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmSpecService.addObj(sampleComfirmSpec);
    }

    /**
     * ESD record with the shared key fields, stored through sampleComfirmEsdService.
     */
    private void genSampleComfirmEsd(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmEsd sampleComfirmEsd = new SampleComfirmEsd();
        sampleComfirmEsd.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmEsd.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmEsd.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmEsd.setOrderNo(orderNo);
        sampleComfirmEsd.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmEsd.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmEsd.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmEsdService.addObj(sampleComfirmEsd);
    }

    /**
     * MSL record with the shared key fields.
     */
    private void genSampleComfirmMsl(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmMsl sampleComfirmMsl = new SampleComfirmMsl();
        sampleComfirmMsl.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmMsl.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmMsl.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmMsl.setOrderNo(orderNo);
        sampleComfirmMsl.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmMsl.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmMsl.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmMslService.addObj(sampleComfirmMsl);
    }

    /**
     * Weld record with the shared key fields.
     */
    private void genSampleComfirmWeld(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmWeld sampleComfirmWeld = new SampleComfirmWeld();
        sampleComfirmWeld.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmWeld.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmWeld.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmWeld.setOrderNo(orderNo);
        sampleComfirmWeld.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmWeld.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmWeld.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmWeldService.addObj(sampleComfirmWeld);
    }

    /**
     * Silk record with the shared key fields.
     */
    private void genSampleComfirmSilk(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmSilk sampleComfirmSilk = new SampleComfirmSilk();
        sampleComfirmSilk.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmSilk.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmSilk.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmSilk.setOrderNo(orderNo);
        sampleComfirmSilk.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmSilk.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmSilk.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmSilkService.addObj(sampleComfirmSilk);
    }

    /**
     * Pack record with the shared key fields.
     */
    private void genSampleComfirmPack(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmPack sampleComfirmPack = new SampleComfirmPack();
        sampleComfirmPack.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmPack.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmPack.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmPack.setOrderNo(orderNo);
        sampleComfirmPack.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmPack.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmPack.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmPackService.addObj(sampleComfirmPack);
    }

    /**
     * Auth record with the shared key fields.
     */
    private void genSampleComfirmAuth(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmAuth sampleComfirmAuth = new SampleComfirmAuth();
        sampleComfirmAuth.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmAuth.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmAuth.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmAuth.setOrderNo(orderNo);
        sampleComfirmAuth.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmAuth.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmAuth.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmAuthService.addObj(sampleComfirmAuth);
    }

    /**
     * Ep record with the shared key fields.
     */
    private void genSampleComfirmEp(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmEp sampleComfirmEp = new SampleComfirmEp();
        sampleComfirmEp.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmEp.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmEp.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmEp.setOrderNo(orderNo);
        sampleComfirmEp.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmEp.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmEp.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmEpService.addObj(sampleComfirmEp);
    }

    /**
     * Sp record with the shared key fields.
     */
    private void genSampleComfirmSp(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmSp sampleComfirmSp = new SampleComfirmSp();
        sampleComfirmSp.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmSp.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmSp.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmSp.setOrderNo(orderNo);
        sampleComfirmSp.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmSp.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmSp.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmSpService.addObj(sampleComfirmSp);
    }

    /**
     * Dlevel record with the shared key fields, the last of the ten private helpers.
     */
    private void genSampleComfirmDlevel(String orderNo, SampleComfirmData sampleComfirmData, Material material, Company company) {
        SampleComfirmDlevel sampleComfirmDlevel = new SampleComfirmDlevel();
        sampleComfirmDlevel.setMaterialCode(sampleComfirmData.getMaterialCode());
        sampleComfirmDlevel.setMaterialDesc(sampleComfirmData.getMaterialDesc());
        sampleComfirmDlevel.setMaterialName(sampleComfirmData.getMaterialName());
        sampleComfirmDlevel.setOrderNo(orderNo);
        sampleComfirmDlevel.setSapOrderNo(sampleComfirmData.getSapOrderNo());
        sampleComfirmDlevel.setSupplierSrmCode(company.getCompanyCode());
        sampleComfirmDlevel.setSupplierSapCode(company.getCompanySapCode());
        sampleComfirmDlevelService.addObj(sampleComfirmDlevel);
    }

    /**
     * All inserts share one transaction, so a failing item rolls back the items inserted before it
     * in the same call.
     */
    @Transactional
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void addAll(List<SampleComfirmData> list) {
        // A null or empty list is a no-op, and the cache is still cleared because the method
        // returns normally.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        list.stream().forEach(item -> {
            // Only blank ids are replaced. An item that already has an id keeps it, and the
            // generated ids are written into the caller's own objects, so the caller can read them
            // after the call.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
            sampleComfirmDataMapper.insertSelective(item);
        });
    }

    @Override
    @CacheEvict(value = "sampleComfirmData", allEntries = true)
    public void deleteByExample(SampleComfirmDataExample example) {
        // A null example is rejected, and so is one with no criteria, since an example with no
        // criteria would match and delete every row in the table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        sampleComfirmDataMapper.deleteByExample(example);
    }

}
