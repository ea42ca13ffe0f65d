/*
 * Runs the sample-confirmation workflow between purchasers and suppliers on top of per-entity
 * services, keyed mainly by SAP order number, material code, SRM order number and supplier code.
 * The read methods page order rows or material groups. For each one they fold the status of every
 * matching SampleComfirmInfo row into comma-joined code lists and a single summary status. The
 * write methods move info rows through fixed steps: purchaser send, supplier confirm or refuse,
 * supplier submit and purchaser qualify, with obsoleting allowed along the way. Each transition
 * loads rows through the info service and checks each row's current status before saving it with
 * modifyObj. After qualifying, the order status is recomputed; after obsoleting, data rows may be
 * reset.
 */
package com.selbelor.base.sample.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.sample.entity.SampleComfirmAuth;
import com.selbelor.base.sample.entity.SampleComfirmAuthExample;
import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.sample.entity.SampleComfirmDataExample;
import com.selbelor.base.sample.entity.SampleComfirmDlevel;
import com.selbelor.base.sample.entity.SampleComfirmDlevelExample;
import com.selbelor.base.sample.entity.SampleComfirmEp;
import com.selbelor.base.sample.entity.SampleComfirmEpExample;
import com.selbelor.base.sample.entity.SampleComfirmEsd;
import com.selbelor.base.sample.entity.SampleComfirmEsdExample;
import com.selbelor.base.sample.entity.SampleComfirmInfo;
import com.selbelor.base.sample.entity.SampleComfirmInfoExample;
import com.selbelor.base.sample.entity.SampleComfirmMsl;
import com.selbelor.base.sample.entity.SampleComfirmMslExample;
import com.selbelor.base.sample.entity.SampleComfirmOrder;
import com.selbelor.base.sample.entity.SampleComfirmOrderExample;
import com.selbelor.base.sample.entity.SampleComfirmPack;
import com.selbelor.base.sample.entity.SampleComfirmPackExample;
import com.selbelor.base.sample.entity.SampleComfirmSilk;
import com.selbelor.base.sample.entity.SampleComfirmSilkExample;
import com.selbelor.base.sample.entity.SampleComfirmSp;
import com.selbelor.base.sample.entity.SampleComfirmSpExample;
import com.selbelor.base.sample.entity.SampleComfirmSpec;
import com.selbelor.base.sample.entity.SampleComfirmSpecExample;
import com.selbelor.base.sample.entity.SampleComfirmWeld;
import com.selbelor.base.sample.entity.SampleComfirmWeldExample;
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
import com.selbelor.base.sample.service.SampleConfirmService;
import com.selbelor.base.sample.vo.GroupMaterialVO;
import com.selbelor.base.sample.vo.SampleComfirmInfoVO;
import com.selbelor.base.sample.vo.SampleComfirmOrderVO;
import com.selbelor.base.sample.vo.SampleComfirmQualifiedVO;
import com.selbelor.base.sample.vo.SampleComfirmSendVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "defaultSampleComfirmService", so name-based injection must use
 * that name rather than the class name. The fields are protected, so a subclass can reuse the
 * injected services.
 */
@Service("defaultSampleComfirmService")
public class SampleConfirmServiceImpl implements SampleConfirmService {

    /**
     * Supplies the order page in queryByPageOfSupplier and purDetailSupplierInfo, and receives the
     * recomputed order status in purComfirmSample.
     */
    @Resource
    protected SampleComfirmOrderService sampleComfirmOrderService;
    /**
     * The central service here: every query and status change on SampleComfirmInfo rows goes
     * through it, via queryAllObjByExample, queryObjByPage, groupMaterialSelectByPage and
     * modifyObj.
     */
    @Resource
    protected SampleComfirmInfoService sampleComfirmInfoService;

    /**
     * Used only by obsoleteBackSample, to reset the order status of data rows once every info row
     * for a SAP order and material is obsoleted.
     */
    @Resource
    protected SampleComfirmDataService sampleComfirmDataService;
    
    /**
     * This service and the eight below each back one validTab check, looked up by SAP order
     * number, material code and supplier code.
     */
    @Resource
    protected SampleComfirmAuthService sampleComfirmAuthService;
    @Resource
    protected SampleComfirmDlevelService sampleComfirmDlevelService;
    @Resource
    protected SampleComfirmEpService sampleComfirmEpService;
    
    @Resource
    protected SampleComfirmEsdService sampleComfirmEsdService;
    @Resource
    protected SampleComfirmMslService sampleComfirmMslService;
    @Resource
    protected SampleComfirmPackService sampleComfirmPackService;
    
    @Resource
    protected SampleComfirmSilkService sampleComfirmSilkService;
    @Resource
    protected SampleComfirmSpService sampleComfirmSpService;
    @Resource
    protected SampleComfirmSpecService sampleComfirmSpecService;
    @Resource
    protected SampleComfirmWeldService sampleComfirmWeldService;
    
    /**
     * Builds one summary VO per SampleComfirmOrder on the page. The order page is fetched from the
     * example alone; pageNo and pageSize only set up the returned wrapper.
     */
    @Override
    public PageView<SampleComfirmOrderVO> queryByPageOfSupplier(SampleComfirmOrderExample example, int pageNo,
            int pageSize) {
        PageView<SampleComfirmOrderVO> pageView = new PageView<SampleComfirmOrderVO>(pageNo, pageSize);
        
        PageView<SampleComfirmOrder> pageData = sampleComfirmOrderService.queryObjByPage(example);
        // These are the raw orders of this page; the loop below maps them one to one, so the
        // result keeps their count and order.
        List<SampleComfirmOrder> sampleComfirmOrders = pageData.getQueryResult();
        
        List<SampleComfirmOrderVO> list = new ArrayList<>();
        if(sampleComfirmOrders != null && !sampleComfirmOrders.isEmpty()) {
            for (SampleComfirmOrder sampleComfirmOrder : sampleComfirmOrders) {
                SampleComfirmOrderVO vo = new SampleComfirmOrderVO();
                // Copies the matching properties from the order, including orderStatus, which
                // stays as copied whenever none of the summary rules below fires.
                BeanUtils.copyProperties(sampleComfirmOrder, vo);
                
                String orderNo = vo.getOrderNo();
                
                // One extra query per order loads every info row with this order number, so a page
                // of N orders costs N + 1 queries.
                SampleComfirmInfoExample example2 = new SampleComfirmInfoExample();
                SampleComfirmInfoExample.Criteria criteria = example2.createCriteria();
                criteria.andOrderNoEqualTo(orderNo);
                List<SampleComfirmInfo> sampleList = sampleComfirmInfoService.queryAllObjByExample(example2);
                
                // With no info rows, the VO keeps the copied values and no code list is set.
                if(sampleList != null && !sampleList.isEmpty()) {
                    int unsendedTotal = 0; // 未发送数量
                    int unconfirmedTotal = 0; // 未确认数量
                    int qualifiedTotal = 0; // 确认合格数量
                    int unqualifiedTotal = 0; // 确认不合格数量
                    int obsoletedTotal = 0; // 作废数量
                    
                    // allTotal counts every row, including any whose status falls to the default
                    // branch, so such rows can keep every "== allTotal" test false.
                    int allTotal= sampleList.size(); // 总数量
                    for (SampleComfirmInfo sample : sampleList) {
                        String materialCode= sample.getMaterialCode();
                        // The switch unboxes the Integer status, so a row with a null status
                        // throws NullPointerException. Each case appends the material code to one
                        // VO field and adds one to one counter. Cases 1 to 4 all count as
                        // unconfirmed, though each keeps its own code list.
                        switch (sample.getStatus()) {
                        case 0:
                            String sampleUnsend = vo.getSampleUnsend();
                            // Druid's StringUtils.isEmpty treats null and "" alike, so the first
                            // code is stored bare and later ones are appended after " , ". For
                            // codes A then B, the field ends as "A , B".
                            if(StringUtils.isEmpty(sampleUnsend)) {
                                vo.setSampleUnsend(materialCode);
                            }else {
                                vo.setSampleUnsend(sampleUnsend + " , " + materialCode);
                            }
                            unsendedTotal = unsendedTotal + 1;
                            break;
                        case 1:
                            String sampleUnconfirmed = vo.getSampleUncomfirmed();
                            if(StringUtils.isEmpty(sampleUnconfirmed)) {
                                vo.setSampleUncomfirmed(materialCode);
                            }else {
                                vo.setSampleUncomfirmed(sampleUnconfirmed + " , " + materialCode);
                            }
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 2:
                            String sampleRefused = vo.getSampleRefused();
                            if(StringUtils.isEmpty(sampleRefused)) {
                                vo.setSampleRefused(materialCode);
                            }else {
                                vo.setSampleRefused(sampleRefused + " , " + materialCode);
                            }
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 3:
                            String sampleDoing = vo.getSampleDoing();
                            if(StringUtils.isEmpty(sampleDoing)) {
                                vo.setSampleDoing(materialCode);
                            }else {
                                vo.setSampleDoing(sampleDoing + " , " + materialCode);
                            }
                            
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 4:
                            String sampleWaitTest = vo.getSampleWaitTest();
                            if(StringUtils.isEmpty(sampleWaitTest)) {
                                vo.setSampleWaitTest(materialCode);
                            }else {
                                vo.setSampleWaitTest(sampleWaitTest + " , " + materialCode);
                            }
                            
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 5:
                            String sampleQualified = vo.getSampleQualified();
                            if(StringUtils.isEmpty(sampleQualified)) {
                                vo.setSampleQualified(materialCode);
                            }else {
                                vo.setSampleQualified(sampleQualified + " , " + materialCode);
                            }
                            
                            qualifiedTotal = qualifiedTotal + 1;
                            break;
                        case 6:
                            String sampleUnqualified = vo.getSampleUnqualified();
                            if(StringUtils.isEmpty(sampleUnqualified)) {
                                vo.setSampleUnqualified(materialCode);
                            }else {
                                vo.setSampleUnqualified(sampleUnqualified + " , " + materialCode);
                            }
                            unqualifiedTotal = unqualifiedTotal + 1;
                            break;
                        case 7:
                            String sampleObsoleted = vo.getSampleObsoleted();
                            if(StringUtils.isEmpty(sampleObsoleted)) {
                                vo.setSampleObsoleted(materialCode);
                            }else {
                                vo.setSampleObsoleted(sampleObsoleted + " , " + materialCode);
                            }
                            obsoletedTotal = obsoletedTotal + 1;
                            break;
                        default:
                            break;
                        }
                    }
                    // The counters are disjoint and allTotal is at least 1 here, so at most one of
                    // these rules can fire. Example: 3 rows, 1 qualified and 2 in case 1, give
                    // qualified + unqualified = 1, between 0 and 3, so PART_COMFIRMORDERED. With 1
                    // unsent row and 1 case-1 row, no test passes and the copied status stays.
                    if(unsendedTotal == allTotal) {
                        vo.setOrderStatus(SampleComfirmOrderStatus.UNSEND.getValue());
                    }
                    
                    if(unconfirmedTotal == allTotal) {
                        vo.setOrderStatus(SampleComfirmOrderStatus.UNCOMFIRMORDER.getValue());
                    }
                    
                    if((qualifiedTotal+unqualifiedTotal) > 0 && (qualifiedTotal+unqualifiedTotal) < allTotal) {
                        vo.setOrderStatus(SampleComfirmOrderStatus.PART_COMFIRMORDERED.getValue());
                    }
                    // With 2 qualified and 2 unqualified of 4, the sum is 4 == 4. The order
                    // therefore counts as confirmed whether its samples passed or failed.
                    if((qualifiedTotal+unqualifiedTotal) == allTotal) {
                        vo.setOrderStatus(SampleComfirmOrderStatus.COMFIRMORDERED.getValue());
                    }
                    
                    if(obsoletedTotal == allTotal) {
                        vo.setOrderStatus(SampleComfirmOrderStatus.OBSOLETED.getValue());
                    }
                }
                // Every order yields a VO, including orders with no info rows.
                list.add(vo);
            }
        }
        
        // The total comes from the order query, so paging counts orders, not samples.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * Returns one VO per group from groupMaterialSelectByPage. Here the code lists gather supplier
     * SRM codes rather than material codes, and the summary goes into the VO's status field, not
     * orderStatus.
     */
    @Override
    public PageView<SampleComfirmInfoVO> queryByPageOfSample(SampleComfirmInfoExample example, int pageNo, int pageSize) {
        PageView<SampleComfirmInfoVO> pageView = new PageView<SampleComfirmInfoVO>(pageNo, pageSize);
        
        // Here the grouping service pages the data itself with pageNo and pageSize.
        PageView<GroupMaterialVO> pageData = sampleComfirmInfoService.groupMaterialSelectByPage(example, pageNo, pageSize);
        
        List<SampleComfirmInfoVO> list = new ArrayList<SampleComfirmInfoVO>();
        
        List<GroupMaterialVO> sampleComfirmInfos = pageData.getQueryResult();
        
        if(sampleComfirmInfos != null && !sampleComfirmInfos.isEmpty()) {
            for (GroupMaterialVO sampleComfirmInfo : sampleComfirmInfos) {
                SampleComfirmInfoVO vo = new SampleComfirmInfoVO();
                // Copies the group's fields; the lookup below reads the SAP order number and
                // material code from the group.
                BeanUtils.copyProperties(sampleComfirmInfo, vo);
             
                SampleComfirmInfoExample example2 = new SampleComfirmInfoExample();
                SampleComfirmInfoExample.Criteria criteria2 = example2.createCriteria();
                
                criteria2.andSapOrderNoEqualTo(sampleComfirmInfo.getSapOrderNo());
                criteria2.andMaterialCodeEqualTo(sampleComfirmInfo.getMaterialCode());
                // Loads every info row for this SAP order and material across all supplier orders,
                // so every supplier of the material contributes its rows to the tallies.
                List<SampleComfirmInfo> tempList = sampleComfirmInfoService.queryAllObjByExample(example2);
                
                if(tempList != null && !tempList.isEmpty()) {
                    int unsendedTotal = 0; // 未发送数量
                    int unconfirmedTotal = 0; // 未确认数量
                    int qualifiedTotal = 0; // 确认合格数量
                    int unqualifiedTotal = 0; // 确认不合格数量
                    int obsoletedTotal = 0; // 作废数量
                    
                    int allTotal= tempList.size(); // 总数量
                    for (SampleComfirmInfo sample : tempList) {
                        // Same bucketing as in queryByPageOfSupplier, keyed here by supplier code.
                        String supplierSrmCode = sample.getSupplierSrmCode();
                        switch (sample.getStatus()) {
                        case 0:
                            String sampleUnsend = vo.getSampleUnsend();
                            if(StringUtils.isEmpty(sampleUnsend)) {
                                vo.setSampleUnsend(supplierSrmCode);
                            }else {
                                vo.setSampleUnsend(sampleUnsend + " , " + supplierSrmCode);
                            }
                            unsendedTotal = unsendedTotal + 1;
                            break;
                        case 1:
                            String sampleUnconfirmed = vo.getSampleUncomfirmed();
                            if(StringUtils.isEmpty(sampleUnconfirmed)) {
                                vo.setSampleUncomfirmed(supplierSrmCode);
                            }else {
                                vo.setSampleUncomfirmed(sampleUnconfirmed + " , " + supplierSrmCode);
                            }
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 2:
                            String sampleRefused = vo.getSampleRefused();
                            if(StringUtils.isEmpty(sampleRefused)) {
                                vo.setSampleRefused(supplierSrmCode);
                            }else {
                                vo.setSampleRefused(sampleRefused + " , " + supplierSrmCode);
                            }
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 3:
                            String sampleDoing = vo.getSampleDoing();
                            if(StringUtils.isEmpty(sampleDoing)) {
                                vo.setSampleDoing(supplierSrmCode);
                            }else {
                                vo.setSampleDoing(sampleDoing + " , " + supplierSrmCode);
                            }
                            
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 4:
                            String sampleWaitTest = vo.getSampleWaitTest();
                            if(StringUtils.isEmpty(sampleWaitTest)) {
                                vo.setSampleWaitTest(supplierSrmCode);
                            }else {
                                vo.setSampleWaitTest(sampleWaitTest + " , " + supplierSrmCode);
                            }
                            
                            unconfirmedTotal = unconfirmedTotal + 1;
                            break;
                        case 5:
                            String sampleQualified = vo.getSampleQualified();
                            if(StringUtils.isEmpty(sampleQualified)) {
                                vo.setSampleQualified(supplierSrmCode);
                            }else {
                                vo.setSampleQualified(sampleQualified + " , " + supplierSrmCode);
                            }
                            
                            qualifiedTotal = qualifiedTotal + 1;
                            break;
                        case 6:
                            String sampleUnqualified = vo.getSampleUnqualified();
                            if(StringUtils.isEmpty(sampleUnqualified)) {
                                vo.setSampleUnqualified(supplierSrmCode);
                            }else {
                                vo.setSampleUnqualified(sampleUnqualified + " , " + supplierSrmCode);
                            }
                            unqualifiedTotal = unqualifiedTotal + 1;
                            break;
                        case 7:
                            String sampleObsoleted = vo.getSampleObsoleted();
                            if(StringUtils.isEmpty(sampleObsoleted)) {
                                vo.setSampleObsoleted(supplierSrmCode);
                            }else {
                                vo.setSampleObsoleted(sampleObsoleted + " , " + supplierSrmCode);
                            }
                            obsoletedTotal = obsoletedTotal + 1;
                            break;
                        default:
                            break;
                        }
                    }
                    // Unlike the per-order rules, these checks overlap and run in order, so a
                    // later match overwrites an earlier one. The null test below lets UNSEND win
                    // over UNCOMFIRMORDER. It also skips UNCOMFIRMORDER if copyProperties already
                    // gave the VO a status.
                    if(unsendedTotal > 0) {
                        vo.setStatus(SampleComfirmOrderStatus.UNSEND.getValue());
                    }
                    
                    if(unconfirmedTotal > 0 && vo.getStatus() == null) {
                        vo.setStatus(SampleComfirmOrderStatus.UNCOMFIRMORDER.getValue());
                    }
                    
                    // Example with 3 rows, one unsent, one qualified and one in case 1: UNSEND is
                    // set first and UNCOMFIRMORDER is skipped. Then 1 confirmed of 3 overwrites
                    // the status with PART_COMFIRMORDERED.
                    if((qualifiedTotal+unqualifiedTotal) > 0 && (qualifiedTotal+unqualifiedTotal) < allTotal) {
                        vo.setStatus(SampleComfirmOrderStatus.PART_COMFIRMORDERED.getValue());
                    }
                    if((qualifiedTotal + unqualifiedTotal) == allTotal) {
                        vo.setStatus(SampleComfirmOrderStatus.COMFIRMORDERED.getValue());
                    }
                    // Obsoleted rows count toward completion here, but unqualified rows do not.
                    // Example: 1 qualified and 1 obsoleted of 2 first set PART_COMFIRMORDERED (1 <
                    // 2), then 1 + 1 == 2 sets COMFIRMORDERED.
                    if(qualifiedTotal + obsoletedTotal == allTotal) {
                        vo.setStatus(SampleComfirmOrderStatus.COMFIRMORDERED.getValue());
                    }
                    // Runs last. When all 2 rows are obsoleted, the previous test (0 + 2 == 2) has
                    // already set COMFIRMORDERED, and this one replaces it with OBSOLETED.
                    if(obsoletedTotal == allTotal) {
                        vo.setStatus(SampleComfirmOrderStatus.OBSOLETED.getValue());
                    }
                }
                list.add(vo);
            }
        }
        
        // The total is the group count, matching the paged groups.
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(list);
        return pageView;
        
    }

    /**
     * Returns info rows unchanged, paged only by the example passed in; pageNo and pageSize are
     * not read.
     */
    @Override
    public PageView<SampleComfirmInfo> supQueryByPageOfSample(SampleComfirmInfoExample example, int pageNo,
            int pageSize) {
        return sampleComfirmInfoService.queryObjByPage(example);
    }

    /**
     * 采购商将同一订单下的样品设置为已发送到供应商
     */
    @Override
    public void purSendBySupplier(List<String> orderNos, String loginName) {
        // A null or empty list is rejected, but order numbers matching no info rows are not: the
        // query then returns no rows and purSendSample does nothing.
        if(orderNos == null || orderNos.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        SampleComfirmInfoExample example = new SampleComfirmInfoExample();
        SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
        // andOrderNoIn loads the rows of all given orders at once, so purSendSample validates them
        // as one batch. A single row that is not unsent blocks every order in the call.
        criteria.andOrderNoIn(orderNos);
        
        List<SampleComfirmInfo> samples = sampleComfirmInfoService.queryAllObjByExample(example);
        purSendSample(samples, loginName);
    }

    /**
     * 采购商将同一都改下的样品设置为已发送到供应商
     */
    @Override
    public void purSendBySample(List<SampleComfirmSendVO> list, String loginName) {
        if(list == null || list.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        // Each pair is queried and saved before the next one, so when a later pair fails, rows of
        // earlier pairs have already gone through modifyObj.
        for (SampleComfirmSendVO vo : list) {
            
            SampleComfirmInfoExample example = new SampleComfirmInfoExample();
            SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
            criteria.andSapOrderNoEqualTo(vo.getSapOrderNo());
            criteria.andMaterialCodeEqualTo(vo.getMaterialCode());
            // Only unsent rows are loaded, so rows of this pair in other states are left alone,
            // and the status check in purSendSample always passes for this caller.
            criteria.andStatusEqualTo(SampleComfirmInfoStatus.UNSEND.getValue());
            
            List<SampleComfirmInfo> samples = sampleComfirmInfoService.queryAllObjByExample(example);
            
            purSendSample(samples, loginName);
        }
    }

    /**
     * Works in two passes. The first checks that every row is unsent and throws before any save if
     * one is not. The second marks each row unconfirmed, stamps the send time and records
     * loginName as the purchaser code. A null list is a no-op.
     */
    private void purSendSample(List<SampleComfirmInfo> samples, String loginName) {
        if(samples == null) {
            return;
        }
        for (SampleComfirmInfo entity : samples) {
            if(entity.getStatus().intValue() != SampleComfirmInfoStatus.UNSEND.getValue()) {
                // The message names the row's material and passes the row's current status value
                // to getDesc for its text.
                throw new CommonException("样品["+entity.getMaterialCode()+"]处于["+SampleComfirmInfoStatus.UNSEND.getDesc(entity.getStatus().intValue())+"]状态，不能进行此操作");
            }
        }
        for (SampleComfirmInfo entity : samples) {
            entity.setStatus(SampleComfirmInfoStatus.UNCOMFIRMED.getValue());
            // Each row gets its own new Date, so send times within one batch can differ by the
            // time spent saving earlier rows.
            entity.setSendTime(new Date());
            entity.setPurchaserSrmCode(loginName);
            sampleComfirmInfoService.modifyObj(entity);
        }
    }
    
    /**
     * 采购商将同一订单下的样品设置为已作废
     */
    @Override
    public void purObsoleteBySupplier(List<String> orderNos, String loginName) {
        if(orderNos == null || orderNos.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        SampleComfirmInfoExample example = new SampleComfirmInfoExample();
        SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
        criteria.andOrderNoIn(orderNos);
        
        // Loads the info rows of all given orders; purObsoleteSample throws if none of them can be
        // obsoleted.
        List<SampleComfirmInfo> samples = sampleComfirmInfoService.queryAllObjByExample(example);
        purObsoleteSample(samples, loginName);
        
        // For each loaded row, every info row for its SAP order and material is read again across
        // all orders, so the all-obsoleted check also covers other orders' rows for that pair.
        // Rows sharing a pair repeat the same check.
        for (SampleComfirmInfo entity : samples) {
            SampleComfirmInfoExample example2 = new SampleComfirmInfoExample();
            SampleComfirmInfoExample.Criteria criteria2 = example2.createCriteria();
            criteria2.andSapOrderNoEqualTo(entity.getSapOrderNo());
            criteria2.andMaterialCodeEqualTo(entity.getMaterialCode());
            
            List<SampleComfirmInfo> samples2 = sampleComfirmInfoService.queryAllObjByExample(example2);
            obsoleteBackSample(samples2, entity.getSapOrderNo(), entity.getMaterialCode());
        }
        
    }

    /**
     * 采购商将同一都改下的样品设置为已作废
     */
    @Override
    public void purObsoleteBySample(List<SampleComfirmSendVO> list, String loginName) {
        if(list == null || list.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        for (SampleComfirmSendVO vo : list) {
            
            SampleComfirmInfoExample example = new SampleComfirmInfoExample();
            SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
            criteria.andSapOrderNoEqualTo(vo.getSapOrderNo());
            criteria.andMaterialCodeEqualTo(vo.getMaterialCode());
           
            // No status filter here, so rows already obsoleted, qualified or unqualified are
            // loaded too, and purObsoleteSample skips them.
            List<SampleComfirmInfo> samples = sampleComfirmInfoService.queryAllObjByExample(example);
            
            purObsoleteSample(samples, loginName);
            
            // Passes the same list whose entities purObsoleteSample has just updated in memory, so
            // the obsoleted count includes this call's changes without a new read. The list spans
            // all orders for the pair because the query had no order filter.
            obsoleteBackSample(samples, vo.getSapOrderNo(), vo.getMaterialCode());
            
        }
        
    }
    
    /**
     * Counts the obsoleted rows in the list. Only when every row is obsoleted are all data rows
     * for the SAP order and material set back to UNCOMFIRMORDER. Example: 3 rows with 2 obsoleted
     * and 1 qualified leave the data rows as they are, while 3 of 3 obsoleted resets them. An
     * empty list gives 0 == 0 and also resets them.
     */
    private void obsoleteBackSample(List<SampleComfirmInfo> samples, String sapOrderNo, String materialCode) {
        int obsoletedTotal = 0;//已作废总数
        int total = samples.size();//该条料号总个数
        for (SampleComfirmInfo entity : samples) {
            if(entity.getStatus().intValue() == SampleComfirmInfoStatus.OBSOLETED.getValue()) {
                
                obsoletedTotal +=1;
            }
            
        }
        
        if(obsoletedTotal == total) {
            SampleComfirmDataExample exampleData = new SampleComfirmDataExample();
            SampleComfirmDataExample.Criteria criteriaData = exampleData.createCriteria();
            criteriaData.andSapOrderNoEqualTo(sapOrderNo);
            criteriaData.andMaterialCodeEqualTo(materialCode);
            
            List<SampleComfirmData> sampleComfirmDatas = sampleComfirmDataService.queryAllObjByExample(exampleData);
            // A null result from the data service means nothing to reset.
            if(sampleComfirmDatas != null) {
                for (SampleComfirmData data : sampleComfirmDatas) {
                    data.setOrderStatus(SampleComfirmOrderDataStatus.UNCOMFIRMORDER.getValue());
                    sampleComfirmDataService.modifyObj(data);
                }
            }
        }
    }

    /**
     * Marks every row not already obsoleted, qualified or unqualified as obsoleted and records
     * loginName as the purchaser code; rows in those three states are skipped without error.
     * haveObsoleted starts true and turns false on the first changed row. The exception therefore
     * fires only when nothing changed, including for an empty list. Example: unsent plus qualified
     * obsoletes one row; qualified plus obsoleted throws with nothing written.
     */
    private void purObsoleteSample(List<SampleComfirmInfo> samples, String loginName) {
        if(samples == null) {
            return;
        }
        boolean haveObsoleted = true;
        for (SampleComfirmInfo entity : samples) {
            boolean flag = true;
            if(entity.getStatus().intValue() == SampleComfirmInfoStatus.OBSOLETED.getValue()) {
                flag = false;
            }else if(entity.getStatus().intValue() == SampleComfirmInfoStatus.QUALIFIED.getValue()) {
                flag = false;
            }else if(entity.getStatus().intValue() == SampleComfirmInfoStatus.UNQUALIFIED.getValue()) {
                flag = false;
            }
            
            if(flag) {
                // Only the status and purchaser code change; obsoleting sets no timestamp, unlike
                // sending.
                entity.setStatus(SampleComfirmInfoStatus.OBSOLETED.getValue());
                entity.setPurchaserSrmCode(loginName);
                sampleComfirmInfoService.modifyObj(entity);
                
                haveObsoleted = false;
            }
        }
        if(haveObsoleted) {
            throw new CommonException("没有符合作废的单据状态");
        }
    }
    
    /**
     * 供应商确认样品
     */
    @Override
    public void supConfirmSample(List<SampleComfirmSendVO> list, String loginName) {
        // The supplier accepts: loginName's rows that are unconfirmed move to SAMPLE_DOING through
        // changeSampleStatus.
        changeSampleStatus(list, loginName, SampleComfirmInfoStatus.UNCOMFIRMED.getValue(), SampleComfirmInfoStatus.SAMPLE_DOING.getValue());
    }

    /**
     * 采购商将合格与不合格的样品确认
     */
    @Override
    public void purComfirmSample(List<SampleComfirmQualifiedVO> list, int status, String loginName) {
        if(list == null || list.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        // A set, so an order touched by several entries has its status recomputed only once, after
        // all rows are saved.
        Set<String> orderNoList = new HashSet<String>();
        for (SampleComfirmQualifiedVO vo : list) {
            SampleComfirmInfoExample sampleInfoExample = new SampleComfirmInfoExample();
            SampleComfirmInfoExample.Criteria sampleInfoCriteria = sampleInfoExample.createCriteria();
            
            sampleInfoCriteria.andSapOrderNoEqualTo(vo.getSapOrderNo());
            sampleInfoCriteria.andMaterialCodeEqualTo(vo.getMaterialCode());
            // The four filters narrow the query to one supplier's rows for one SAP order, material
            // and SRM order.
            sampleInfoCriteria.andSupplierSrmCodeEqualTo(vo.getSupplierSrmCode());
            sampleInfoCriteria.andOrderNoEqualTo(vo.getSrmOrderNo());
            
            List<SampleComfirmInfo> sampleInfoList = sampleComfirmInfoService.queryAllObjByExample(sampleInfoExample);
            
            if (sampleInfoList != null && !sampleInfoList.isEmpty()) {
                for (SampleComfirmInfo entity : sampleInfoList) {
                    // Every matched row must be waiting for test, and the first one that is not
                    // stops the call. By then, earlier rows of this and previous entries have
                    // already gone through modifyObj. The new status comes from the caller and is
                    // not checked here, so the recount below reflects it only when it is QUALIFIED
                    // or UNQUALIFIED.
                    if (entity.getStatus().intValue() == SampleComfirmInfoStatus.WAIT_TEST.getValue()) {
                        entity.setStatus(status);
                        sampleComfirmInfoService.modifyObj(entity);
                    }else {
                        // MessageFormat fills {0} with the material code and {1} with the status
                        // text.
                        String errMsg = MessageFormat.format("样品[{0}]处于[{1}]状态，不能进行此操作", entity.getMaterialCode(), SampleComfirmInfoStatus.UNSEND.getDesc(entity.getStatus().intValue()));
                        throw new CommonException(errMsg);
                    }
                }
                // An order number is recorded only after its rows were all found and updated; an
                // entry matching no rows throws instead.
                orderNoList.add(vo.getSrmOrderNo());
            }else {
                // Names the supplier, material and SRM order of the entry that matched nothing;
                // rows of earlier entries have already been saved.
                String errMsg = MessageFormat.format("找不到供应商[{0}],物料[{1}]，单号为[{2}]的认定单。", vo.getSupplierSrmCode(), vo.getMaterialCode(), vo.getSrmOrderNo());
                throw new CommonException(errMsg);
            }
        }
        
        // Runs after the whole list is applied, so each order is counted with all of this call's
        // changes.
        for (String orderNo : orderNoList) {
            SampleComfirmOrderStatus comfirmOrderStatus = querySampleComfirmOrderStatus(orderNo);
            // A null result means no row of the order is qualified or unqualified yet, and the
            // stored order status is left untouched.
            if(comfirmOrderStatus == null) {
                continue;
            }
            sampleComfirmOrderService.modifySampleComfirmOrderStatus(orderNo, comfirmOrderStatus);
        }
        
    }

    /**
     * Counts the order's info rows that are qualified or unqualified. None returns null, some but
     * not all returns PART_COMFIRMORDERED, and all returns COMFIRMORDERED. Example: 5 rows with 2
     * qualified and 1 unqualified give 3 < 5, so PART_COMFIRMORDERED.
     */
    private SampleComfirmOrderStatus querySampleComfirmOrderStatus(String orderNo) {
        SampleComfirmInfoExample sampleInfoExample2 = new SampleComfirmInfoExample();
        SampleComfirmInfoExample.Criteria sampleInfoCriteria2 = sampleInfoExample2.createCriteria();
        sampleInfoCriteria2.andOrderNoEqualTo(orderNo);
        List<SampleComfirmInfo> sampleInfoList2 = sampleComfirmInfoService.queryAllObjByExample(sampleInfoExample2);
        // commons-collections isEmpty treats null and an empty list alike. purComfirmSample only
        // passes orders for which it has just found rows, so it does not reach this branch.
        if (CollectionUtils.isEmpty(sampleInfoList2)) {
            String errMsg = MessageFormat.format("认定单[{0}]不存在", orderNo);
            throw new CommonException(errMsg);
        } else {
            int confirmTotal = 0;
            for (SampleComfirmInfo info : sampleInfoList2) {
                if (info.getStatus().intValue() == SampleComfirmInfoStatus.QUALIFIED.getValue()
                        || info.getStatus().intValue() == SampleComfirmInfoStatus.UNQUALIFIED.getValue()) {
                    confirmTotal++;
                }
            }
            if (confirmTotal == 0) {
                return null;
            }
            if (confirmTotal < sampleInfoList2.size()) {
                return SampleComfirmOrderStatus.PART_COMFIRMORDERED;
            } else {
                return SampleComfirmOrderStatus.COMFIRMORDERED;
            }
        }
    }
    
    /**
     * 供应商直接拒绝样品
     */
    @Override
    public void supRefuseSample(List<SampleComfirmSendVO> list, String loginName) {
        // Same path as supConfirmSample, with REFUSED as the target status.
        changeSampleStatus(list, loginName, SampleComfirmInfoStatus.UNCOMFIRMED.getValue(), SampleComfirmInfoStatus.REFUSED.getValue());
    }
    
    /**
     * 采购商选择物料查看供应情况
     */
    @Override
    public PageView<SampleComfirmOrder> purDetailSupplierInfo(int pageNo, int pageSize, String sapOrderNo, String materialCode) {
        // Both keys are required; empty strings still pass this check.
        if(sapOrderNo == null || materialCode == null) {
            throw new CommonException("参数不能为空");
        }
        SampleComfirmOrderExample example = new SampleComfirmOrderExample();
        // Sorts by order number descending, then supplier code ascending. Page size and number
        // come from the PageView set on the example.
        example.setOrderByClause("ORDER_NO DESC, SUPPLIER_SRM_CODE ASC");
        example.setPageView(new PageView<SampleComfirmOrder>(pageNo, pageSize));
        
        SampleComfirmInfoExample sampleInfoExample = new SampleComfirmInfoExample();
        SampleComfirmInfoExample.Criteria sampleInfoCriteria = sampleInfoExample.createCriteria();
        sampleInfoCriteria.andSapOrderNoEqualTo(sapOrderNo);
        sampleInfoCriteria.andMaterialCodeEqualTo(materialCode);
        // Collects the order numbers of every info row for the SAP order and material; duplicates
        // do no harm in the IN list.
        List<SampleComfirmInfo> sampleInfoList = sampleComfirmInfoService.queryAllObjByExample(sampleInfoExample);
        if(sampleInfoList != null && !sampleInfoList.isEmpty()) {
            List<String> orderNos = new ArrayList<>();
            for (SampleComfirmInfo sampleInfo : sampleInfoList) {
                orderNos.add(sampleInfo.getOrderNo());
            }
            // The IN criterion limits the page to orders that hold this material.
            SampleComfirmOrderExample.Criteria criteria2 = example.createCriteria();
            criteria2.andOrderNoIn(orderNos);
            
            PageView<SampleComfirmOrder> pageData = sampleComfirmOrderService.queryObjByPage(example);
            List<SampleComfirmOrder> sampleComfirmOrderList = pageData.getQueryResult();
            if(sampleComfirmOrderList != null && !sampleComfirmOrderList.isEmpty()) {
                for (SampleComfirmOrder sampleComfirmOrder : sampleComfirmOrderList) {
                    // Overwrites each order's orderStatus with the status of its info row for this
                    // material; if an order has several such rows, the last one in the list wins.
                    // The returned orderStatus therefore holds a sample-level status.
                    for (SampleComfirmInfo sampleInfo :sampleInfoList) {
                        if(sampleComfirmOrder.getOrderNo().equals(sampleInfo.getOrderNo())) {
                            sampleComfirmOrder.setOrderStatus(sampleInfo.getStatus());
                        }
                    }
                }
                return pageData;
            }
        }
        // Null, not an empty page, is returned when no info row or no order matches.
        return null;
    }
    
    /**
     * 供应商回复提交打样信息
     */
    @Override
    public void supSubmitSample(List<SampleComfirmSendVO> list, String loginName) {
        if(list == null || list.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        if(list == null || list.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        // Supplier submission: each of loginName's matching rows must be in SAMPLE_DOING, and
        // moves to WAIT_TEST, the only state purComfirmSample accepts.
        int currentStatus = SampleComfirmInfoStatus.SAMPLE_DOING.getValue();
        int changeStatus = SampleComfirmInfoStatus.WAIT_TEST.getValue();
        
        for (SampleComfirmSendVO vo : list) {
            SampleComfirmInfoExample example = new SampleComfirmInfoExample();
            SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
            criteria.andSapOrderNoEqualTo(vo.getSapOrderNo());
            criteria.andMaterialCodeEqualTo(vo.getMaterialCode());
            criteria.andOrderNoEqualTo(vo.getSrmOrderNo());
            // Filtering on loginName as the supplier code keeps a supplier to its own rows;
            // setting the supplier code below writes the same value again.
            criteria.andSupplierSrmCodeEqualTo(loginName);
            
            List<SampleComfirmInfo> samples = sampleComfirmInfoService.queryAllObjByExample(example);
            
            if(samples != null) {
                for (SampleComfirmInfo entity : samples) {
                    // The first row in another state throws; rows updated before it, in this or
                    // earlier entries, have already gone through modifyObj.
                    if(entity.getStatus().intValue() == currentStatus) {
                        entity.setStatus(changeStatus);
                        entity.setRemark(vo.getRemark());
                        entity.setSupplierSrmCode(loginName);
                        
                        // datelanded gets the submission time; in this class only this transition
                        // sets it.
                        entity.setDatelanded(new Date());
                        sampleComfirmInfoService.modifyObj(entity);
                    }else {
                        throw new CommonException("样品["+entity.getMaterialCode()+"]处于["+SampleComfirmInfoStatus.UNSEND.getDesc(entity.getStatus().intValue())+"]状态，不能进行此操作");
                    }
                }
            }
        }
    }
    
    /**
     * Throws if any Auth row for the SAP order, material and supplier still has confirmStatus 0.
     * No rows, or a null list, pass the check.
     */
    private void validTabAuth(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmAuthExample example = new SampleComfirmAuthExample();
        SampleComfirmAuthExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmAuth> list = sampleComfirmAuthService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmAuth sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("认证信息还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Dlevel rows, with its own message.
     */
    private void validTabDlevel(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmDlevelExample example = new SampleComfirmDlevelExample();
        SampleComfirmDlevelExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmDlevel> list = sampleComfirmDlevelService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmDlevel sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("器件等级还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Ep rows; the message reports the Ep data as not yet sampled.
     */
    private void validTabEp(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmEpExample example = new SampleComfirmEpExample();
        SampleComfirmEpExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmEp> list = sampleComfirmEpService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmEp sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("环保资料还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Esd rows.
     */
    private void validTabEsd(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmEsdExample example = new SampleComfirmEsdExample();
        SampleComfirmEsdExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmEsd> list = sampleComfirmEsdService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmEsd sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("ESD还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Msl rows.
     */
    private void validTabMsl(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmMslExample example = new SampleComfirmMslExample();
        SampleComfirmMslExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmMsl> list = sampleComfirmMslService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmMsl sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("MSL还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Pack rows; only a confirmStatus of exactly 0 blocks, other values pass.
     */
    private void validTabPack(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmPackExample example = new SampleComfirmPackExample();
        SampleComfirmPackExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmPack> list = sampleComfirmPackService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmPack sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("包装信息还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Silk rows.
     */
    private void validTabSilk(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmSilkExample example = new SampleComfirmSilkExample();
        SampleComfirmSilkExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmSilk> list = sampleComfirmSilkService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmSilk sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("产品丝印／标签还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Sp rows.
     */
    private void validTabSp(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmSpExample example = new SampleComfirmSpExample();
        SampleComfirmSpExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmSp> list = sampleComfirmSpService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmSp sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("产品供应保证还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Spec rows.
     */
    private void validTabSpec(String sapOrderNo, String materialCode, String supplierSrmCode) {
        SampleComfirmSpecExample example = new SampleComfirmSpecExample();
        SampleComfirmSpecExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmSpec> list = sampleComfirmSpecService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmSpec sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("规格书还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Same rule over Weld rows; the first unconfirmed row found stops the loop with the exception.
     */
    private void validTabWeld(String sapOrderNo, String materialCode, String supplierSrmCode){
        SampleComfirmWeldExample example = new SampleComfirmWeldExample();
        SampleComfirmWeldExample.Criteria criteria = example.createCriteria();
        criteria.andSapOrderNoEqualTo(sapOrderNo);
        criteria.andMaterialCodeEqualTo(materialCode);
        criteria.andSupplierSrmCodeEqualTo(supplierSrmCode);
        List<SampleComfirmWeld> list = sampleComfirmWeldService.queryAllObjByExample(example);
        if(list != null && !list.isEmpty()) {
            for (SampleComfirmWeld sample : list) {
                if(sample.getConfirmStatus() == 0) {
                    throw new CommonException("焊接信息还没有打样，不能提交");
                }
            }
        }
    }
    
    /**
     * Shared by supConfirmSample and supRefuseSample. For each entry, it loads loginName's rows
     * for the SAP order, material and SRM order. Each row must be in currentStatus and moves to
     * changeStatus with the entry's remark. The first mismatch throws after earlier rows have been
     * saved. Entries that match no rows are skipped without error.
     */
    private void changeSampleStatus(List<SampleComfirmSendVO> list, String loginName, int currentStatus, int changeStatus) {
        if(list == null || list.isEmpty()) {
            throw new CommonException("参数不能为空");
        }
        
        for (SampleComfirmSendVO vo : list) {
            SampleComfirmInfoExample example = new SampleComfirmInfoExample();
            SampleComfirmInfoExample.Criteria criteria = example.createCriteria();
            criteria.andSapOrderNoEqualTo(vo.getSapOrderNo());
            criteria.andMaterialCodeEqualTo(vo.getMaterialCode());
            criteria.andOrderNoEqualTo(vo.getSrmOrderNo());
            criteria.andSupplierSrmCodeEqualTo(loginName);
            
            List<SampleComfirmInfo> samples = sampleComfirmInfoService.queryAllObjByExample(example);
            
            if(samples != null) {
                for (SampleComfirmInfo entity : samples) {
                    if(entity.getStatus().intValue() == currentStatus) {
                        entity.setStatus(changeStatus);
                        entity.setRemark(vo.getRemark());
                        entity.setSupplierSrmCode(loginName);
                        // No timestamp is set here, unlike in purSendSample and supSubmitSample.
                        sampleComfirmInfoService.modifyObj(entity);
                    }else {
                        throw new CommonException("样品["+entity.getMaterialCode()+"]处于["+SampleComfirmInfoStatus.UNSEND.getDesc(entity.getStatus().intValue())+"]状态，不能进行此操作");
                    }
                }
            }
        }
    }
}
