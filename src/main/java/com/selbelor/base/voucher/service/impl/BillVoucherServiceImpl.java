/*
 * Implements the invoice voucher service over BillVoucherMapper, fronted by the Spring cache named
 * billVoucher. Reads are cached under keys from redisKeyGenerator, and every write evicts all
 * entries of that cache, so any insert, update or delete makes later reads go back to the
 * database. Queries are built from BillVoucherExample criteria; the rebate query validates its
 * arguments through findByPageFilter, then runs one select per input voucher.
 */
package com.selbelor.base.voucher.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.base.voucher.dao.BillVoucherMapper;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.entity.BillVoucherExample;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.selbelor.base.voucher.utils.BillVoucherEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 发票凭证行 项实现 Service
 */
@Service("defaultBillVoucherService")
public class BillVoucherServiceImpl implements BillVoucherService {
    /**
     * Single data access point; every method here delegates to this mapper.
     */
    @Resource
    protected BillVoucherMapper billVoucherMapper;

    /**
     * On a cache hit the count is returned without touching the database or opening the
     * transaction.
     */
    @Override
    @Cacheable(value = "billVoucher", keyGenerator = "redisKeyGenerator")
    @Transactional
    public int countByExample(BillVoucherExample example) {
        return billVoucherMapper.countByExample(example);
    }

    /**
     * allEntries clears the whole billVoucher cache, because one update can change rows that any
     * cached query returned.
     */
    @Override
    @CacheEvict(value = "billVoucher", allEntries = true)
    @Transactional
    public int updateByExampleSelective(BillVoucher record, BillVoucherExample example) {
        return billVoucherMapper.updateByExampleSelective(record, example);
    }

    /**
     * A cached result is reused until the next write, so the same arguments return the same list
     * even if the database changes through code outside this service.
     */
    @Override
    @Cacheable(value = "billVoucher", keyGenerator = "redisKeyGenerator")
    public List<BillVoucher> queryAllBillVoucher(String companyCode, String supCompanySapCode, Date startTime, Date endTime, List<String> ids) {
        BillVoucherExample example = new BillVoucherExample();

        BillVoucherExample.Criteria criteria = example.createCriteria();
        // Only enabled rows marked as latest match, for one company and supplier, with posting
        // time between the two dates (MyBatis-generated between criteria are inclusive).
        criteria.andIsEnableEqualTo(Constant.YES_INT).andIsLatestEqualTo(Constant.YES_INT).andCompanyEqualTo(companyCode)
                .andSupCompanySapCodeEqualTo(supCompanySapCode).andPostingTimeBetween(startTime, endTime);

        // A null or empty ids list adds no exclusion; otherwise the listed ids are left out, for
        // example already selected vouchers.
        if (CollectionUtils.isNotEmpty(ids)) {
            criteria.andIdNotIn(ids);
        }
        return billVoucherMapper.selectByExample(example);
    }


    @Override
    @Cacheable(value = "billVoucher", keyGenerator = "redisKeyGenerator")
    public List<BillVoucher> queryAllRebateVoucher(String supCompanySapCode, Date startTime, Date endTime, List<BillVoucher> billVoucherList) {
        List<BillVoucher> voucherList = new ArrayList<>();
        // An empty or null input list returns an empty list before any validation, so blank
        // supplier or null dates pass unchecked in that case.
        if (CollectionUtils.isEmpty(billVoucherList)) {
            return voucherList;
        }
        // Internal call that throws if the supplier code is blank or a date is null;
        // supCompanySapCode is used only for this check and not in the query below.
        findByPageFilter(supCompanySapCode, startTime, endTime);

        List<String> billType = new ArrayList<>();
        billType.add(BillVoucherEnum.REBATE.getCode());

        for (BillVoucher billVoucher : billVoucherList) {
            BillVoucherExample example = new BillVoucherExample();
            BillVoucherExample.Criteria criteria = example.createCriteria();
            // Matches enabled rebate-type vouchers whose billFlag equals NO_INT, posted in the
            // period, with the same material voucher number and item number as the current input
            // voucher; three input vouchers mean three selects.
            criteria.andIsEnableEqualTo(Constant.YES_INT).andBillFlagEqualTo(Constant.NO_INT).andPostingTimeBetween(startTime, endTime)
                    .andBillTypeIn(billType)
                    .andMaterialVoucherNoEqualTo(billVoucher.getMaterialVoucherNo())
                    .andMaterialVoucherItemNoEqualTo(billVoucher.getMaterialVoucherItemNo());

            List<BillVoucher> voucherList1 = billVoucherMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(voucherList1)) {
                // Results are appended without deduplication, so two input vouchers with the same
                // material voucher and item add the same rows twice.
                voucherList.addAll(voucherList1);
            }
        }
        return voucherList;
    }


    /**
     * Pure argument validation with no query, despite the name; each Assert throws with the given
     * message on failure.
     */
    @Override
    public void findByPageFilter(String supCompanySapCode, Date startPostingTime, Date endPostingTime) {
        Assert.isNotBlank(supCompanySapCode, "供应商的SAP编码不能为空！");
        Assert.isNotNull(startPostingTime, "凭证开始日期不能为空！");
        Assert.isNotNull(endPostingTime, "凭证结束日期不能为空！");
    }

    @Override
    @CacheEvict(value = "billVoucher", allEntries = true)
    public void addObj(BillVoucher t) {
        billVoucherMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "billVoucher", allEntries = true)
    public void deleteObjById(String id) {
        billVoucherMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "billVoucher", allEntries = true)
    public void modifyObj(BillVoucher t) {
        // A blank id is rejected before the update, since a selective update by primary key with
        // no id would match nothing.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        billVoucherMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "billVoucher", keyGenerator = "redisKeyGenerator")
    public BillVoucher queryObjById(String id) {
        return billVoucherMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "billVoucher", keyGenerator = "redisKeyGenerator")
    public List<BillVoucher> queryAllObjByExample(BillVoucherExample example) {
        return billVoucherMapper.selectByExample(example);
    }

    /**
     * Relies on the example already carrying its PageView; the mapper's page query fills the
     * results into that same object, which is then returned and cached.
     */
    @Override
    @Cacheable(value = "billVoucher", keyGenerator = "redisKeyGenerator")
    public PageView<BillVoucher> queryObjByPage(BillVoucherExample example) {
        PageView<BillVoucher> pageView = example.getPageView();
        pageView.setQueryResult(billVoucherMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "billVoucher", allEntries = true)
    public void deleteByExample(BillVoucherExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // Requiring at least one criteria group keeps an empty example from turning into an
        // unconditional delete of the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        billVoucherMapper.deleteByExample(example);
    }

    /**
     * Not part of the interface; each record gets a fresh UUID, replacing any id it already had,
     * before the single batch insert.
     */
    @CacheEvict(value = "billVoucher", allEntries = true)
    @Transactional
    public void addAll(List<BillVoucher> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.forEach(record -> {
            record.setId(UUIDGenerator.generateUUID());
        });
        billVoucherMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "billVoucher", allEntries = true)
    public void switchBillVoucherFlag(List<BillVoucher> billVouchers, Integer billFlag) {
        if (CollectionUtils.isEmpty(billVouchers)) {
            return;
        }
        List<String> ids = billVouchers.stream().map(BillVoucher::getId).collect(Collectors.toList());
        // Only billFlag is set on the template record, so the selective update leaves all other
        // columns alone; for vouchers with ids a and b and billFlag 1, one update sets billFlag to
        // 1 on those two rows.
        BillVoucher record = new BillVoucher();
        record.setBillFlag(billFlag);
        BillVoucherExample example = new BillVoucherExample();
        example.createCriteria().andIdIn(ids);
        billVoucherMapper.updateByExampleSelective(record, example);
    }
}
