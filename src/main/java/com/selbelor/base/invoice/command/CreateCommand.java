/*
 * Records a new invoice against a selected list of vouchers (bill items) and marks those vouchers
 * as invoiced. execute runs validate first, which checks the header fields, the voucher count, the
 * invoice number and whether any voucher is already invoiced. Only then does processor insert the
 * invoice, stamp its id on the vouchers and turn the rebate vouchers among them into invoice
 * rebate rows. Both steps reach the services through the billInvorker field, so execute assigns it
 * before calling either.
 */
package com.selbelor.base.invoice.command;

import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.bill.utils.CalculateBillUtil;
import com.selbelor.base.common.AbstractBillCommand;
import com.selbelor.base.common.BillInvorker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.invoice.entity.BillInvoice;
import com.selbelor.base.invoice.entity.BillInvoiceExample;
import com.selbelor.base.rebate.entity.BillInvoiceRebate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * The invoice to create is held in a field so execute takes only the invoker; the no-argument
 * constructor leaves it null, which validate then rejects.
 */
public class CreateCommand extends AbstractBillCommand<BillInvoice> {
    Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Upper bound on vouchers per invoice, checked in validate: 200 vouchers pass, 201 are
     * rejected.
     */
    private final static int BILL_INVOICE_SIZE = 200;
    private BillInvoice billInvoice;

    public CreateCommand() {

    }

    public CreateCommand(BillInvoice billInvoice) {
        this.billInvoice = billInvoice;
    }

    @Override
    public BillInvoice execute(BillInvorker billInvorker) {
        // Stored before validate because validate and processor both query through billInvorker.
        this.billInvorker = billInvorker;
        validate(billInvoice);
        processor(billInvoice);
        // The created invoice is not returned; the only effect is in the stored invoice, voucher
        // and rebate records.
        return null;
    }

    private void processor(BillInvoice billInvoice) {
        List<BillItem> billItemList = billInvoice.getBillVoucherList();
        // Repeats the validate check so that reading index 0 below always has an element.
        Assert.isNotEmpty(billItemList, "入退库凭证不能为空！");
        BillItem billItem = billItemList.get(0);
        billInvoice.setInvoiceFlag(Constant.YES_INT);
        // Tax rate, tax code and currency come from the first voucher only; the other vouchers'
        // values are not compared.
        billInvoice.setTaxRate(billItem.getTaxRate());
        billInvoice.setTaxCode(billItem.getTaxCode());
        billInvoice.setCurrencyType(billItem.getCurrencyType());
        billInvoice.setCreateTime(new Date());
        billInvoice.setInvoiceSignFlag(Constant.NO_INT);
        // 发票金额
        CalculateBillUtil.calculateInvoiceAmount(billInvoice, billItemList);
        // Amounts are computed onto billInvoice before this insert, so they are saved with it.
        billInvorker.getBillInvoiceService().addObj(billInvoice);

        /**
         * 更新凭证，增加发票ID
         */
        List<String> ids = billItemList.stream().map(BillItem::getId)
                .collect(Collectors.toList());
        // temp carries only the invoice id and the invoiced flag; the selective update writes
        // these set fields to every voucher whose id is in ids, which is the flag that validate
        // later counts to refuse invoicing twice.
        BillItem temp = new BillItem();
        temp.setBillInvoiceId(billInvoice.getId());
        temp.setBillInvoiceFlag(Constant.YES_INT);
        BillItemExample billItemExample = new BillItemExample();
        billItemExample.createCriteria().andIdIn(ids);
        billInvorker.getBillItemService().updateByExampleSelective(temp, billItemExample);

        // 处理折让行
        BillItemExample rebateExample = new BillItemExample();
        rebateExample.createCriteria().andIdIn(ids)
                .andIsRebateEqualTo(Constant.YES_INT);
        // Queried after the update above, so the rebate rows are read back with the new invoice id
        // and flag already written.
        List<BillItem> list = billInvorker.getBillItemService().queryAllObjByExample(rebateExample);

        // Rebate rows sharing a material number and factory are merged into one; with no rebate
        // rows the method ends here and no rebate records are written.
        List<BillItem> summedRebateItems = sumItemsByMaterialAndFactory(list);
        if (CollectionUtils.isEmpty(summedRebateItems)) {
            return;
        }
        logger.info("汇总后的折让单行：{}", summedRebateItems.toString());

        List<BillInvoiceRebate> billInvoiceRebates = new ArrayList<>();
        for (BillItem tempBillItem : summedRebateItems) {
            BillInvoiceRebate billInvoiceRebate = new BillInvoiceRebate();
            BeanUtils.copyProperties(tempBillItem, billInvoiceRebate);
            // The copied voucher id is cleared so the rebate row does not carry the voucher's id.
            billInvoiceRebate.setId(null);
            billInvoiceRebate.setDbCrInd("H");
            billInvoiceRebates.add(billInvoiceRebate);
        }
        billInvorker.getBillInvoiceRebateService().addAll(billInvoiceRebates);
    }

    private void validate(BillInvoice billInvoice) {
        Assert.isNotNull(billInvoice, "发票信息不能为空！");
        Assert.isNotNull(billInvoice.getBillId(), "开票清单ID不能为空！");
        Assert.isNotBlank(billInvoice.getInvoiceNo(), "发票编码不能为空！");
        Assert.isNotNull(billInvoice.getInvoiceTime(), "发票日期不能为空！");
        List<BillItem> billItemList = billInvoice.getBillVoucherList();
        Assert.isNotEmpty(billItemList, "请选择要开发票的数据！");
        if (billItemList.size() > BILL_INVOICE_SIZE) {
            throw new CommonException("发票行数不能超过" + BILL_INVOICE_SIZE + "行，请检查！");
        }
        // Length is counted after trimming, so " 123456 " counts as 6; the trimmed value is used
        // only for this count, not stored or queried.
        int length = StringUtils.trim(billInvoice.getInvoiceNo()).length();
        if (length > 18) {
            throw new CommonException("发票编码不能超过18个字符，请检查！");
        }
        // 重开
        BillInvoiceExample billInvoiceExample = new BillInvoiceExample();
        // Only invoices whose invoiceFlag is YES_INT count as using the number, and the lookup
        // uses the number as entered, untrimmed.
        billInvoiceExample.createCriteria().andInvoiceFlagEqualTo(Constant.YES_INT)
                .andInvoiceNoEqualTo(billInvoice.getInvoiceNo());
        int invoiceCount = billInvorker.getBillInvoiceService().countByExample(billInvoiceExample);
        if (invoiceCount > 0) {
            throw new CommonException("发票号已经存在了，请检查是否存在重开！");
        }
        List<String> ids = billItemList.stream().map(BillItem::getId)
                .collect(Collectors.toList());
        BillItemExample billItemExample = new BillItemExample();
        // Rejects the request if any selected voucher is both enabled and already flagged as
        // invoiced; disabled vouchers are not counted.
        billItemExample.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
                .andBillInvoiceFlagEqualTo(Constant.YES_INT);
        int itemCount = billInvorker.getBillItemService().countByExample(billItemExample);
        if (itemCount > 0) {
            throw new CommonException("存在已开票的单据，请检查！");
        }
    }

    /**
     * list按物料号和工厂汇总
     */
    private List<BillItem> sumItemsByMaterialAndFactory(List<BillItem> billItems) {
        // One row per group is returned, and that row is the group's first input item modified in
        // place to hold the totals, so the input objects change.
        List<BillItem> newBillList = new ArrayList<>();
        //根据 物料号+工厂分组
        Map<String, List<BillItem>> listMap = billItems.stream().collect(Collectors.groupingBy(
                p -> p.getMaterialNo() + p.getFactory(), Collectors.toList()));
        logger.info("根据物料号和工厂分组信息为：{}", listMap);
        // The key is material number and factory joined as one string; the map's iteration order
        // sets the order of the result.
        for (Iterator<Map.Entry<String, List<BillItem>>> it = listMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, List<BillItem>> entry = it.next();

            // 该集合为同一物料号，同一工厂的数据
            List<BillItem> value = entry.getValue();
            // 获取该类物料工厂的第一个数据
            BillItem billItem = value.get(0);
            // 入库数量
            BigDecimal materialQuantity = value.stream().map(BillItem::getMaterialQuantity).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Sums start at zero: for two items with quantities 2 and 3 the first item's quantity
            // becomes 5, and each amount below is summed the same way.
            billItem.setMaterialQuantity(materialQuantity);
            // 暂估金额
            BigDecimal orderAmount = value.stream().map(BillItem::getOrderAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setOrderAmount(orderAmount);
            // OA未含税
            BigDecimal notIncludeTaxAmount = value.stream().map(BillItem::getNotIncludeTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setNotIncludeTaxAmount(notIncludeTaxAmount);
            // OA税额
            BigDecimal taxAmount = value.stream().map(BillItem::getTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setTaxAmount(taxAmount);
            // OA含税
            BigDecimal includeTaxAmount = value.stream().map(BillItem::getIncludeTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setIncludeTaxAmount(includeTaxAmount);
            // 折让未含税
            BigDecimal rebateNotIncludeTaxAmount = value.stream().map(BillItem::getRebateNotIncludeTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setRebateNotIncludeTaxAmount(rebateNotIncludeTaxAmount);
            // 折让税额
            BigDecimal rebateTaxAmount = value.stream().map(BillItem::getRebateTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setRebateTaxAmount(rebateTaxAmount);
            // 折让含税
            BigDecimal rebateIncludeTaxAmount = value.stream().map(BillItem::getRebateIncludeTaxAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            billItem.setRebateIncludeTaxAmount(rebateIncludeTaxAmount);

            // Only the first item of each group is added, so a group of three rows yields one
            // result row.
            newBillList.add(billItem);
        }

        return newBillList;
    }
}
