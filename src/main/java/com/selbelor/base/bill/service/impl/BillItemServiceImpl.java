/*
 * Implements the bill-item service over BillItemMapper. Reads are cached in the "billItem" cache,
 * and each write method here evicts that whole cache. Lookups filter on enabled items and split
 * long id lists into batches. modify is the one path that crosses entities: it recomputes one
 * item's net and tax amounts from its gross amount and rate, copies them to the matching voucher
 * through BillVoucherService, then updates and saves the owning bill through BillService, all in
 * one transaction.
 */
package com.selbelor.base.bill.service.impl;

import com.selbelor.base.bill.dao.BillItemMapper;
import com.selbelor.base.bill.entity.Bill;
import com.selbelor.base.bill.entity.BillExample;
import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.service.BillItemService;
import com.selbelor.base.bill.service.BillService;
import com.selbelor.base.bill.utils.BillStatus;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.voucher.entity.BillVoucher;
import com.selbelor.base.voucher.service.BillVoucherService;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * account对账单表 服务实现层
 */
@Service("defaultBillItemService")
public class BillItemServiceImpl implements BillItemService {

    @Resource
    protected BillItemMapper billItemMapper;

    /**
     * Receives the recomputed amounts of an edited item, so the voucher matches the item.
     */
    @Resource
    protected BillVoucherService billVoucherService;

    /**
     * Supplies the owning bill for checks and saves it after its amounts change.
     */
    @Resource
    protected BillService billService;

    /**
     * Splits the ids into groups of at most 999 and runs one query per group, appending results in
     * group order; for example, 2,500 ids give queries of 999, 999 and 502. An empty list runs no
     * query and returns an empty list.
     */
    @Cacheable(value = "billItem", keyGenerator = "redisKeyGenerator")
    @Override
    public List<BillItem> queryBillVoucherList(List<String> billHeadIds) {
        BillItemExample billItemExample = new BillItemExample();
        List<List<String>> group = Lists.partition(billHeadIds, 999);
        List<BillItem> items = new ArrayList<>();
        for (List<String> l : group) {
            // The one example object is reused, so clearing first drops the previous group's
            // criteria and each query filters on the current group only.
            billItemExample.clear();
            billItemExample.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
                    .andBillIdIn(l);
            List<BillItem> list = billItemMapper.selectByExample(billItemExample);
            items.addAll(list);
        }
        return items;
    }

    /**
     * Returns the enabled items of the bill.
     */
    @Cacheable(value = "billItem", keyGenerator = "redisKeyGenerator")
    @Override
    public List<BillItem> queryBillVoucherList(String billHeadId) {
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillIdEqualTo(billHeadId)
                .andIsEnableEqualTo(Constant.YES_INT);
        return billItemMapper.selectByExample(billItemExample);
    }

    /**
     * Matches on billInvoiceId and returns enabled items only.
     */
    @Cacheable(value = "billItem", keyGenerator = "redisKeyGenerator")
    @Override
    public List<BillItem> queryRebateVoucherList(String billHeadId) {
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andBillInvoiceIdEqualTo(billHeadId)
                .andIsEnableEqualTo(Constant.YES_INT);
        return billItemMapper.selectByExample(billItemExample);
    }

    /**
     * Evicts every entry of the billItem cache, since any cached list may now be missing the
     * inserted item.
     */
    @CacheEvict(value = "billItem", allEntries = true)
    @Override
    public void addObj(BillItem t) {
        billItemMapper.insertSelective(t);
    }

    @CacheEvict(value = "billItem", allEntries = true)
    @Override
    public void deleteObjById(String key) {
        billItemMapper.deleteByPrimaryKey(key);
    }

    @CacheEvict(value = "billItem", allEntries = true)
    @Override
    public void modifyObj(BillItem t) {
        // A blank id is rejected before the update, because a selective update by primary key
        // needs the key.
        if (StringUtils.isBlank(t.getId())) throw new NullPointerException("id 为空，无法更新");
        billItemMapper.updateByPrimaryKeySelective(t);
    }

    @Cacheable(value = "billItem", keyGenerator = "redisKeyGenerator")
    @Override
    public BillItem queryObjById(String id) {
        return billItemMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "billItem", keyGenerator = "redisKeyGenerator")
    @Override
    public List<BillItem> queryAllObjByExample(BillItemExample example) {
        return billItemMapper.selectByExample(example);
    }

    @Cacheable(value = "billItem", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<BillItem> queryObjByPage(BillItemExample example) {
        // The example must carry a PageView; the page query's rows are set on that same object,
        // which is then returned and cached.
        PageView<BillItem> pageView = example.getPageView();
        pageView.setQueryResult(billItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Subtracts each item's net, gross and tax amounts from the bill's totals, sets totalAmount to
     * the remaining gross amount and saves the bill. For example, a gross total of 1000.00 less
     * items of 300.00 and 200.00 leaves 500.00. A null amount on the bill or on an item throws
     * NullPointerException.
     */
    private void calculateTax(Bill bill, List<BillItem> billItems) {
        BigDecimal notIncludeTaxAmount = bill.getNotIncludeTaxAmount();
        BigDecimal includeTaxAmount = bill.getIncludeTaxAmount();
        BigDecimal taxAmount = bill.getTaxAmount();
        for (BillItem bitem : billItems) {
            notIncludeTaxAmount =
                    notIncludeTaxAmount.subtract(bitem.getNotIncludeTaxAmount());
            includeTaxAmount = includeTaxAmount.subtract(bitem.getIncludeTaxAmount());
            taxAmount = taxAmount.subtract(bitem.getTaxAmount());
        }
        bill.setNotIncludeTaxAmount(notIncludeTaxAmount);
        bill.setIncludeTaxAmount(includeTaxAmount);
        bill.setTaxAmount(taxAmount);
        bill.setTotalAmount(includeTaxAmount);
        billService.updateByPrimaryKeySelective(bill);
    }

    @Transactional
    @CacheEvict(value = "billItem", allEntries = true)
    @Override
    public int updateByExampleSelective(BillItem record, BillItemExample example) {
        return billItemMapper.updateByExampleSelective(record, example);
    }

    /**
     * The item, voucher and bill updates share one transaction, and the whole billItem cache is
     * evicted after a successful call.
     */
    @Transactional
    @CacheEvict(value = "billItem", allEntries = true)
    @Override
    public void modify(BillItem billItem, User loginUser) {
        // 对账单状态为已回写时，不允许修改
        BillExample example = new BillExample();
        // Loads the owning bill through billService; the assertion must pass before get(0) below
        // is reached.
        example.createCriteria().andIdEqualTo(billItem.getBillId());
        List<Bill> bills = billService.queryAllObjByExample(example);
        Assert.isNotEmpty(bills, "未找到符合要求的对账单");
        Bill bill = bills.get(0);
        // The check runs before any write, so a refused edit leaves item, voucher and bill
        // unchanged.
        if (BillStatus.YES_WRITEBACK.getCode().equals(bill.getAbolishStatus())) {
            throw new CommonException("该对账单已回写,不允许修改对账明细");
        }
        // A fresh item that holds only the id and the amounts makes the selective update touch
        // just those columns.
        BillItem item = new BillItem();
        item.setId(billItem.getId());
        item.setIncludeTaxAmount(billItem.getIncludeTaxAmount());
        // Net = gross / (1 + rate), rounded HALF_UP to 2 places, and tax = gross minus net; the
        // rate is a fraction (0.13 for 13%). For example, gross 100.00 at 0.13 gives 100 / 1.13 =
        // 88.4956, so net is 88.50 and tax is 11.50.
        BigDecimal add = BigDecimal.valueOf(1L).add(billItem.getTaxRate());
        BigDecimal divide = billItem.getIncludeTaxAmount().divide(add, 2,
                RoundingMode.HALF_UP);
        item.setNotIncludeTaxAmount(divide);
        item.setTaxAmount(
                billItem.getIncludeTaxAmount().subtract(divide).setScale(2, 4));
        billItemMapper.updateByPrimaryKeySelective(item);

        // Copies the new amounts onto the voucher linked by the item's voucherId, so voucher and
        // item carry the same figures.
        BillVoucher voucher = new BillVoucher();
        voucher.setId(billItem.getVoucherId());
        voucher.setNotIncludeTaxAmount(item.getNotIncludeTaxAmount());
        voucher.setTaxAmount(item.getTaxAmount());
        voucher.setIncludeTaxAmount(item.getIncludeTaxAmount());
        voucher.setTaxAmount(item.getTaxAmount());
        billVoucherService.modifyObj(voucher);

        // Re-reads the bill's enabled items through the mapper after the update above, so the list
        // holds the new amounts; CalculateBillUtil.calculateAmountItem then updates the bill from
        // this list before it is saved.
        BillItemExample example2 = new BillItemExample();
        example2.createCriteria().andBillIdEqualTo(bill.getId())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<BillItem> voucherList = billItemMapper.selectByExample(example2);
        CalculateBillUtil.calculateAmountItem(bill, voucherList);
        billService.modifyObj(bill);
    }

    /**
     * Unlike queryBillVoucherList, this does not filter on isEnable, so disabled items are
     * returned too.
     */
    @Override
    public List<BillItem> getBillItemByBillId(String billId) {
        BillItemExample example = new BillItemExample();
        example.createCriteria().andBillIdEqualTo(billId);
        return queryAllObjByExample(example);
    }

    @CacheEvict(value = {"billItem"}, allEntries = true)
    @Override
    public void deleteByExample(BillItemExample example) {
        // Rejects a null example and one with no criteria, so this method cannot be used to delete
        // every row.
        Assert.isNotNull(example,"参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
        billItemMapper.deleteByExample(example);
    }

    /**
     * Inserts the items one at a time inside one transaction; a null or empty list inserts
     * nothing.
     */
    @CacheEvict(value = {"billItem"}, allEntries = true)
    @Transactional
    public void addAll(List<BillItem> list){
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        list.forEach(record ->{
            billItemMapper.insertSelective(record);
        });
    }

    @Override
    public int countByExample(BillItemExample example) {
        return billItemMapper.countByExample(example);
    }

    /**
     * Inserts the whole list in one mapper call, unlike addAll, which inserts row by row; the
     * billItem cache is cleared afterwards.
     */
    @Override
    @CacheEvict(value = "billItem", allEntries = true)
    public void insertBatch(List<BillItem> billItems) {
        billItemMapper.insertBatch(billItems);
    }
}
