/*
 * Stores advance-payment write-off records through AdvanceChargeInfoMapper and fetches candidate
 * loan write-off entries from an external API through sinoLifeApiService. Every write method
 * evicts all entries of the "advanceChargeInfo" cache. Lookups by id, by example and by page are
 * cached under keys from the redisKeyGenerator bean. addList replaces a bill's records by deleting
 * by billId and then inserting each record. getAdvanceChargeInfo copies each returned map into an
 * AdvanceChargeInfoDto. Calls from one method of this class to another skip the proxy, so the
 * called method's caching and transaction annotations do not apply.
 */
package com.selbelor.base.invoice.service.impl;

import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.invoice.dao.AdvanceChargeInfoMapper;
import com.selbelor.base.invoice.entity.AdvanceChargeInfo;
import com.selbelor.base.invoice.entity.AdvanceChargeInfoExample;
import com.selbelor.base.invoice.service.AdvanceChargeInfoService;
import com.selbelor.base.invoice.vo.AdvanceChargeInfoDto;
import com.selbelor.base.invoice.vo.AdvanceChargeInfoVo;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.sinolifesdk.service.SinoLifeApiService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "defaultAdvanceChargeInfoService", which is the name to use for
 * qualified injection.
 */
@Service("defaultAdvanceChargeInfoService")
public class AdvanceChargeInfoServiceImpl implements AdvanceChargeInfoService {

    /**
     * Per-instance logger. Here it only records failures while copying API results into DTOs.
     */
    Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    protected AdvanceChargeInfoMapper advanceChargeInfoMapper;

    @Resource
    private BillService billService;

    @Resource
    private SinoLifeApiService sinoLifeApiService;

    @Override
    @CacheEvict(value = "advanceChargeInfo", allEntries = true)
    public void addObj(AdvanceChargeInfo t) {
        advanceChargeInfoMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "advanceChargeInfo", allEntries = true)
    public void addAll(List<AdvanceChargeInfo> list) {
        // A null or empty list returns early without touching the database. Because the return is
        // normal, the cache is still evicted afterwards.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Ids that are null, empty or whitespace get a fresh UUID, and ids already set are kept.
        // The caller's objects are changed in place.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        // One batch statement. When called through the proxy, @Transactional rolls the whole
        // insert back if it fails.
        advanceChargeInfoMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "advanceChargeInfo", allEntries = true)
    public void deleteObjById(String id) {
        advanceChargeInfoMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "advanceChargeInfo", allEntries = true)
    public void deleteByExample(AdvanceChargeInfoExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row. Per its message, this check refuses
        // such a whole-table delete, for example from a bare new AdvanceChargeInfoExample().
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        advanceChargeInfoMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "advanceChargeInfo", allEntries = true)
    public void modifyObj(AdvanceChargeInfo t) {
        // Updates go by primary key, so a blank id would match no row. It is rejected before the
        // mapper is called.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        advanceChargeInfoMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "advanceChargeInfo", keyGenerator = "redisKeyGenerator")
    public AdvanceChargeInfo queryObjById(String id) {
        return advanceChargeInfoMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "advanceChargeInfo", keyGenerator = "redisKeyGenerator")
    public List<AdvanceChargeInfo> queryAllObjByExample(AdvanceChargeInfoExample example) {
        return advanceChargeInfoMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "advanceChargeInfo", keyGenerator = "redisKeyGenerator")
    public PageView<AdvanceChargeInfo> queryObjByPage(AdvanceChargeInfoExample example) {
        // The page settings travel inside the example. A null PageView here fails on the next
        // line.
        PageView<AdvanceChargeInfo> pageView = example.getPageView();
        // The same PageView object is filled and returned, and the filled PageView is what gets
        // cached.
        pageView.setQueryResult(advanceChargeInfoMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<AdvanceChargeInfoDto> getAdvanceChargeInfo(AdvanceChargeInfoVo advanceChargeInfoVo) {
        // The map keys are the parameter names sent to the external lend write-off API. Null
        // values from the VO are passed through as null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("resUserBranchId", advanceChargeInfoVo.getResUserBranchId());
        map.put("businessBook", advanceChargeInfoVo.getBusinessBook());
        map.put("expensesApplyNoList", advanceChargeInfoVo.getExpensesApplyNoList());
        map.put("payeeNo", advanceChargeInfoVo.getPayeeNo());
        map.put("reimburseAmount", advanceChargeInfoVo.getReimburseAmount());
        // 调用寿险系统接口
        Map<String, Object> result = sinoLifeApiService.getLendWriteOffInfoList(map);
        // Success means the reply contains "flag" and its value is not "N". For example, "Y"
        // continues, while "N" or a missing flag throws CommonException carrying the reply's
        // "message".
        if (result.containsKey("flag") && !result.get("flag").equals("N")) {
            List<AdvanceChargeInfoDto> resultList = new ArrayList<AdvanceChargeInfoDto>();
            // Each entry is a map from DTO property names to values, as returned by the external
            // API.
            List<Map<String, Object>> list = (List) result.get("lendWriteOffInfoList");
            if (!list.isEmpty()) {
                list.forEach(listMap -> {
                    AdvanceChargeInfoDto advanceChargeInfoDto = new AdvanceChargeInfoDto();
                    try {
                        // BeanUtils.populate sets each DTO property whose name matches a map key.
                        // If reflection fails, the error is logged and the partly filled DTO is
                        // still added.
                        BeanUtils.populate(advanceChargeInfoDto, listMap);
                    } catch (IllegalAccessException e) {
                        logger.error("错误信息为：{}", e.getMessage());
                    } catch (InvocationTargetException e) {
                        logger.error("错误信息为：{}", e.getMessage());
                    }
                    resultList.add(advanceChargeInfoDto);
                });
            }
            // An empty list from the external system yields an empty result, not an exception.
            return resultList;
        } else {
            throw new CommonException("操作失败！msg=" + result.get("message"));
        }
    }

    @Override
    @Transactional
    @CacheEvict(value = "advanceChargeInfo", allEntries = true)
    public void addList(List<AdvanceChargeInfo> advanceChargeInfos) {
        AdvanceChargeInfoExample example = new AdvanceChargeInfoExample();
        // Only the first element's billId decides which rows are deleted, so every element should
        // belong to that bill. An empty list fails on get(0) with IndexOutOfBoundsException.
        example.createCriteria().andBillIdEqualTo(advanceChargeInfos.get(0).getBillId());
        // The old records for the bill are deleted first, so repeated calls replace the data
        // instead of duplicating it. These are internal calls, so they bypass the proxy: no
        // separate cache eviction or transaction applies here, only this method's own eviction
        // and transaction.
        deleteByExample(example);
        advanceChargeInfos.forEach(advanceChargeInfo -> {
            // Each record is inserted on its own through addObj, so ids are not generated here.
            // This differs from addAll's batch path.
            addObj(advanceChargeInfo);
        });
    }

    @Override
    public List<AdvanceChargeInfo> getAdvanceChargeInfoInfo(String billId,String billNo) {
        AdvanceChargeInfoExample example = new AdvanceChargeInfoExample();
        // isNotEmpty counts whitespace as content. billNo " " therefore still adds a billNo
        // filter, while null or "" leaves only the billId filter; for example, ("B1", "") matches
        // every record of bill B1.
        if(StringUtils.isNotEmpty(billNo)) {
            example.createCriteria().andBillIdEqualTo(billId).andBillNoEqualTo(billNo);
        }else {
            example.createCriteria().andBillIdEqualTo(billId);
        }
        // This internal call skips the proxy, so the @Cacheable on queryAllObjByExample is not
        // used and the database is queried each time.
        return queryAllObjByExample(example);
    }

    @Override
    public List<AdvanceChargeInfo> getBussinessInfo(String id) {
        AdvanceChargeInfoExample advanceChargeInfoExample = new AdvanceChargeInfoExample();
        // Matches on businessId. A null id is passed straight into the criteria.
        advanceChargeInfoExample.createCriteria().andBusinessIdEqualTo(id);
        return queryAllObjByExample(advanceChargeInfoExample);
    }

}
