/*
 * Stores invoice rows through the mapper and fetches a user's invoices from an external API. Each
 * write method evicts every entry of the "vmsInvoice" cache, and the query methods read through
 * that cache. getVmsInvoiceInfo picks a system or external reconciliation bill by business type,
 * takes its account code and supplier code, looks up the supplier's tax number, calls the API and
 * copies the returned list into VO objects. addList and addVmsInvoiceInfo reuse addObj and
 * deleteByExample with calls on this, which do not go through the Spring proxy.
 */
package com.selbelor.base.invoice.service.impl;

import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.ExternalBillHead;
import com.selbelor.base.bill.enums.ReimbursementBusinessTypeEnum;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.service.ExternalBillHeadService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.invoice.dao.VmsInvoiceMapper;
import com.selbelor.base.invoice.entity.VmsInvoice;
import com.selbelor.base.invoice.entity.VmsInvoiceExample;
import com.selbelor.base.invoice.service.VmsInvoiceService;
import com.selbelor.base.invoice.vo.VmsInvoiceVo;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultVmsInvoiceService")
public class VmsInvoiceServiceImpl implements VmsInvoiceService {
    private static final Logger logger = LoggerFactory.getLogger(VmsInvoiceServiceImpl.class);
    /**
     * Runs the SQL behind every read and write here; addAll depends on its batch insert.
     */
    @Resource
    protected VmsInvoiceMapper vmsInvoiceMapper;

    @Resource
    private SinoLifeApiService sinoLifeApiService;

    @Resource
    private BillService billService;

    @Resource
    private CompanyService companyService;

    @Resource
    private ExternalBillHeadService externalBillHeadService;

    /**
     * 　　* @Description: 新增VmsInvoice对象
     * 　　* @param t
     * 　　* @return void
     *
     */
    @Override
    @CacheEvict(value = "vmsInvoice", allEntries = true)
    public void addObj(VmsInvoice t) {
        // Inserts the row with only its non-null fields and assigns no id here, unlike addAll.
        vmsInvoiceMapper.insertSelective(t);
    }

    /**
     * 　　* @Description: 批量新增VmsInvoice对象
     * 　　* @param list
     * 　　* @return void
     *
     */
    @Transactional
    @CacheEvict(value = "vmsInvoice", allEntries = true)
    public void addAll(List<VmsInvoice> list) {
        // Returns early on a null or empty list, so the mapper never receives an empty batch.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Only blank ids are replaced, so ids the caller set are kept.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        vmsInvoiceMapper.insertBatch(list);

    }

    /**
     * 　　* @Description:根据主键删除VmsInvoice对象
     * 　　* @param  id
     * 　　* @return void
     *
     */
    @Override
    @CacheEvict(value = "vmsInvoice", allEntries = true)
    public void deleteObjById(String id) {
        vmsInvoiceMapper.deleteByPrimaryKey(id);
    }

    /**
     * 　　* @Description: 根据条件对象删除VmsInvoice对象
     * 　　* @param example
     * 　　* @return void
     *
     */
    @Override
    @CacheEvict(value = "vmsInvoice", allEntries = true)
    public void deleteByExample(VmsInvoiceExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Criteria with no conditions would match the whole table, so they are rejected before any
        // delete runs.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        vmsInvoiceMapper.deleteByExample(example);
    }

    /**
     * 　　* @Description: 修改VmsInvoice对象
     * 　　* @param t
     * 　　* @return void
     *
     */
    @Override
    @CacheEvict(value = "vmsInvoice", allEntries = true)
    public void modifyObj(VmsInvoice t) {
        // The update is keyed on the primary key; the selective update leaves columns with null
        // fields unchanged.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        vmsInvoiceMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * 　　* @Description: 根据主键查询VmsInvoice对象
     * 　　* @param id
     * 　　* @return com.selbelor.base.invoice.entity.VmsInvoice
     *
     */
    @Override
    @Cacheable(value = "vmsInvoice", keyGenerator = "redisKeyGenerator")
    public VmsInvoice queryObjById(String id) {
        return vmsInvoiceMapper.selectByPrimaryKey(id);
    }

    /**
     * 　　* @Description: 根据条件对象查询VmsInvoice对象
     * 　　* @param example
     * 　　* @return java.util.List<com.selbelor.base.invoice.entity.VmsInvoice>
     *
     */
    @Override
    @Cacheable(value = "vmsInvoice", keyGenerator = "redisKeyGenerator")
    public List<VmsInvoice> queryAllObjByExample(VmsInvoiceExample example) {
        return vmsInvoiceMapper.selectByExample(example);
    }

    /**
     * 　　* @Description: 分页查询VmsInvoice对象
     * 　　* @param example
     * 　　* @return com.selbelor.base.core.entity.PageView<com.selbelor.base.invoice.entity.VmsInvoice>
     *
     */
    @Override
    @Cacheable(value = "vmsInvoice", keyGenerator = "redisKeyGenerator")
    public PageView<VmsInvoice> queryObjByPage(VmsInvoiceExample example) {
        // The page settings come from the example, so it must carry a PageView; the same object is
        // filled and returned.
        PageView<VmsInvoice> pageView = example.getPageView();
        pageView.setQueryResult(vmsInvoiceMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 　　* @Description: 按对账单的账套和供应商税号，查询该工号下的发票信息
     *
     */
    @Override
    public List<VmsInvoiceVo> getVmsInvoiceInfo(String workNum, String businessId, String receiptType, Integer businessType) {
        // If businessType matches neither bill code, both stay null, so the company lookup and the
        // API call receive null values.
        String businessBook = null;
        String supCompanySrmCode = null;
        if (ReimbursementBusinessTypeEnum.SYSTEM_BILL.getCode().equals(businessType)) {
            Bill bill = billService.queryObjById(businessId);
            if (null == bill) {
                throw new com.selbelor.base.core.exception.CommonException("系统对账单尚未存在，操纵失败");
            }
            businessBook = bill.getAccountCode();
            supCompanySrmCode = bill.getSupCompanySrmCode();
        } else if (ReimbursementBusinessTypeEnum.EXTERNAL_BILL.getCode().equals(businessType)) {
            ExternalBillHead externalBillHead = externalBillHeadService.queryObjById(businessId);
            if (null == externalBillHead) {
                throw new com.selbelor.base.core.exception.CommonException("第三方对账单尚未存在，操纵失败");
            }
            businessBook = externalBillHead.getAccountCode();
            supCompanySrmCode = externalBillHead.getSupCompanySrmCode();
        }
        Company company = companyService.queryCompanyByCode(supCompanySrmCode);
        Map<String, Object> map = new HashedMap();
        map.put("businessBook", businessBook);
        map.put("receiptType", receiptType);
        // The salerName filter is sent only when a tax number is known.
        if (null != company && null != company.getTaxNumber()) {
            map.put("salerName", company.getTaxNumber());
        }
        map.put("userId", workNum);
        Map<String, Object> result = sinoLifeApiService.GetInvoiceByUmId(map);
        // A missing flag or flag "N" throws with the API's message. For example,
        // {"flag":"N","message":"x"} gives "操作失败！msg=x", while {"flag":"Y","invoiceList":[...]}
        // returns the converted list.
        if (result.containsKey("flag") && !result.get("flag").equals("N")) {
            return mapToObject((List<Map<String, Object>>)result.get("invoiceList"));
        } else {
            throw new com.selbelor.base.core.exception.CommonException("操作失败！msg=" + result.get("message"));
        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "vmsInvoice", allEntries = true)
    public void addList(List<VmsInvoice> vmsInvoices) {
        // Needs a non-empty list, because get(0) supplies the bill id. All rows for that bill id
        // are deleted and then each invoice is inserted, so the list should share one bill id. The
        // inner calls bypass the proxy, so this method's own eviction is what clears the cache.
        VmsInvoiceExample example = new VmsInvoiceExample();
        example.createCriteria().andBillIdEqualTo(vmsInvoices.get(0).getBillId());
        deleteByExample(example);
        vmsInvoices.forEach(vmsInvoice -> addObj(vmsInvoice));
    }

    @Override
    public List<VmsInvoice> getVmsInvoice(String billId, String billNo) {
        VmsInvoiceExample example = new VmsInvoiceExample();
        // A blank billNo widens the filter to every invoice of the bill.
        if (StringUtils.isNotBlank(billNo)){
            example.createCriteria().andBillIdEqualTo(billId).andBillNoEqualTo(billNo);
        }else {
            example.createCriteria().andBillIdEqualTo(billId);
        }

        // This call is made on this, so the @Cacheable on queryAllObjByExample does not apply and
        // the mapper is queried each time.
        return queryAllObjByExample(example);
    }

    @Override
    public List<VmsInvoice> getBusinessInfo(String id) {
        VmsInvoiceExample vmsInvoiceExample = new VmsInvoiceExample();
        // Matches the business id that addVmsInvoiceInfo writes onto each copied invoice.
        vmsInvoiceExample.createCriteria().andBusinessIdEqualTo(id);
        List<VmsInvoice> result = queryAllObjByExample(vmsInvoiceExample);
        return result;
    }

    @Override
    public void addVmsInvoiceInfo(List<VmsInvoice> vmsInvoices, String id) {
        // A null or empty list is a no-op; otherwise every invoice is copied under the given
        // business id.
        if (CollectionUtils.isNotEmpty(vmsInvoices)){
            vmsInvoices.forEach(vmsInvoice -> {
                // 明细的发票是所选发票的副本：按明细新增一行
                vmsInvoice.setId(null);
                // The caller's objects are changed in place: each loses its id and takes the new
                // business id.
                vmsInvoice.setBusinessId(id);
                addObj(vmsInvoice);
            });
        }
    }

    /**
     * Copies each map's entries into a VmsInvoiceVo by matching property names. On a reflection
     * error only the message is logged and the partly filled VO is still added, so three maps
     * always give three VOs.
     */
    private List<VmsInvoiceVo> mapToObject(List<Map<String, Object>> maps) {
        List<VmsInvoiceVo> resultList = new ArrayList<>();
        maps.forEach(map -> {
            VmsInvoiceVo vmsInvoiceVo = new VmsInvoiceVo();
            try {
                BeanUtils.populate(vmsInvoiceVo,map);
            } catch (IllegalAccessException e) {
                logger.error("错误信息：{}",e.getMessage());
            } catch (InvocationTargetException e) {
                logger.error("错误信息：{}",e.getMessage());
            }
            resultList.add(vmsInvoiceVo);
        });
        return resultList;
    }
}
