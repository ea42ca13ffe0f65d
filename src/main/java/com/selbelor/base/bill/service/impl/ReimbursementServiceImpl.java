/*
 * Reimbursement header service: single-row and example-based CRUD via the mapper, with reads
 * cached in "reimbursement" and every write clearing that whole cache. It assembles a full
 * reimbursement from the detail, file and advance-charge services and saves all parts in one
 * transaction. sendReimbursement resubmits a stored reimbursement in status "0": it keeps the
 * stored business id and type, routes the data to the bill or external bill service by that type,
 * stores the returned number and a new status, then saves everything through
 * updateReimbursementInfo.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.dao.ReimbursementMapper;
import com.selbelor.base.bill.entity.Reimbursement;
import com.selbelor.base.bill.entity.ReimbursementExample;
import com.selbelor.base.bill.enums.ReimbursementBusinessTypeEnum;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.service.ExternalBillHeadService;
import com.selbelor.base.bill.service.ReimburseDetailService;
import com.selbelor.base.bill.service.ReimbursementFileService;
import com.selbelor.base.bill.service.ReimbursementService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.invoice.service.AdvanceChargeInfoService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultReimbursementService")
public class ReimbursementServiceImpl implements ReimbursementService {

    @Resource
    protected ReimbursementMapper reimbursementMapper;

    @Resource
    private ReimburseDetailService reimburseDetailService;

    @Resource
    private ReimbursementFileService reimbursementFileService;

    @Resource
    private AdvanceChargeInfoService advanceChargeInfoService;

    @Resource
    private BillService billService;

    @Resource
    private ExternalBillHeadService externalBillHeadService;

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void addObj(Reimbursement t) {
        reimbursementMapper.insertSelective(t);
    }

    /**
     * Null or empty input returns before any insert; blank ids get a generated UUID so every row
     * in the batch has one.
     */
    @Transactional
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void addAll(List<Reimbursement> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        reimbursementMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void deleteObjById(String id) {
        reimbursementMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void deleteByExample(ReimbursementExample example) {
        // Both checks run before the mapper call, so a null example or one with no OR groups never
        // reaches deleteByExample.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        reimbursementMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void modifyObj(Reimbursement t) {
        // Rejects a blank id before the update.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        reimbursementMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "reimbursement", keyGenerator = "redisKeyGenerator")
    public Reimbursement queryObjById(String id) {
        return reimbursementMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "reimbursement", keyGenerator = "redisKeyGenerator")
    public List<Reimbursement> queryAllObjByExample(ReimbursementExample example) {
        return reimbursementMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "reimbursement", keyGenerator = "redisKeyGenerator")
    public PageView<Reimbursement> queryObjByPage(ReimbursementExample example) {
        PageView<Reimbursement> pageView = example.getPageView();
        pageView.setQueryResult(reimbursementMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * 报销单及其明细（含发票）、附件和核销的预付款
     */
    @Override
    public Reimbursement getReimbursementInfo(String headId) {
        Reimbursement reimbursement = queryObjById(headId);
        if (reimbursement == null) {
            throw new CommonException("找不到对应的报销单");
        }
        reimbursement.setReimburseDetails(reimburseDetailService.getReimburseDetailInfo(headId));
        reimbursement.setReimbursementFiles(reimbursementFileService.findByHeadId(headId));
        reimbursement.setAdvanceChargeInfos(advanceChargeInfoService.getBussinessInfo(headId));
        return reimbursement;
    }

    @Override
    @Transactional
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void addReimbursementInfo(Reimbursement reimbursement) {
        addObj(reimbursement);
        reimburseDetailService.addReimburseDetailInfo(reimbursement.getReimburseDetails(), reimbursement.getId());
        saveFilesAndAdvanceCharges(reimbursement);
    }

    @Override
    @Transactional
    @CacheEvict(value = "reimbursement", allEntries = true)
    public void updateReimbursementInfo(Reimbursement reimbursement) {
        modifyObj(reimbursement);
        reimburseDetailService.updateReimburseDetailInfo(reimbursement.getReimburseDetails(), reimbursement.getId());
        saveFilesAndAdvanceCharges(reimbursement);
    }

    /**
     * 附件、核销的预付款挂到报销单下：已有的改挂，新的新增
     */
    private void saveFilesAndAdvanceCharges(Reimbursement reimbursement) {
        Optional.ofNullable(reimbursement.getReimbursementFiles()).ifPresent(files -> files.forEach(file -> {
            file.setHeadId(reimbursement.getId());
            if (StringUtils.isBlank(file.getId())) {
                reimbursementFileService.addObj(file);
            } else {
                reimbursementFileService.modifyObj(file);
            }
        }));
        Optional.ofNullable(reimbursement.getAdvanceChargeInfos()).ifPresent(infos -> infos.forEach(info -> {
            info.setBusinessId(reimbursement.getId());
            if (StringUtils.isBlank(info.getId())) {
                advanceChargeInfoService.addObj(info);
            } else {
                advanceChargeInfoService.modifyObj(info);
            }
        }));
    }

    @Override
    public Reimbursement getReimbursementByBusinessId(String id) {
        ReimbursementExample example = new ReimbursementExample();
        example.createCriteria().andBusinessIdEqualTo(id);
        example.setOrderByClause("CREATE_TIME desc");
        List<Reimbursement> reimbursements = queryAllObjByExample(example);
        return CollectionUtils.isEmpty(reimbursements) ? null : reimbursements.get(0);
    }

    /**
     * 驳回的报销单修改后重新发起：按来源单据组织报文发送寿险，记下新的报销单号，重新进入审批
     */
    @Override
    @Transactional
    @CacheEvict(value = {"reimbursement", "externalBillHead"}, allEntries = true)
    public void sendReimbursement(Reimbursement reimbursement) {
        // A blank id fails the same way as an unknown id.
        Reimbursement stored = StringUtils.isBlank(reimbursement.getId()) ? null : queryObjById(reimbursement.getId());
        if (stored == null) {
            throw new CommonException("报销单不存在，发起失败");
        }
        // Only a stored status of "0" may be resubmitted.
        if (!"0".equals(stored.getStatus())) {
            throw new CommonException("报销单未被驳回，不能重新发起");
        }
        // Business id and type come from the stored row, so routing and the saved link ignore what
        // the caller sent.
        reimbursement.setBusinessId(stored.getBusinessId());
        reimbursement.setBusinessType(stored.getBusinessType());
        // Type 1 goes to the bill service; any other value, null included, goes to the external
        // bill service.
        Map<String, Object> result = ReimbursementBusinessTypeEnum.SYSTEM_BILL.getCode().equals(stored.getBusinessType())
                ? billService.sendSinoAPI(reimbursement) : externalBillHeadService.sendSinoAPI(reimbursement);
        // A null result or flag "N" throws; the unchecked exception rolls back the transaction,
        // and nothing has been written yet at this point.
        if (result == null || "N".equals(result.get("flag"))) {
            throw new CommonException(result == null ? "报销单据信息不全，发起失败" : String.valueOf(result.get("message")));
        }
        // Status "2" and the new number are saved together with details, files and charges in the
        // same transaction.
        reimbursement.setBillNo(result.get("reimburseBepVoucherNo").toString());
        reimbursement.setStatus("2");
        updateReimbursementInfo(reimbursement);
    }
}
