/*
 * Holds one reimbursement detail line as a mutable bean: eighteen scalar fields for organisation,
 * budget and cost centres, invoice, donation, payment and payee account data, a BigDecimal amount,
 * and a list of VmsInvoice objects. Fields are read and written only through plain getters and
 * setters, with no validation or defaulting, so any field may be null until a caller sets it.
 * equals, hashCode and toString all use the same nineteen getters in declaration order, which
 * gives the bean value semantics. Because the fields can change after construction, equality and
 * hash results follow the current field contents.
 */
package com.selbelor.base.bill.vo;

import com.selbelor.base.invoice.entity.VmsInvoice;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor creates an instance with
 * every field null, and callers fill it through the setters.
 */
public class ReimburseDetailVO {
    /**
     * The ApiModelProperty text on each field is only documentation metadata for the Swagger API
     * description; it neither validates nor fills the field.
     */
    @ApiModelProperty("机构 --> 跟单据机构")
    private String branchId;

    @ApiModelProperty("预算中心 --> 跟单据机构 ")
    private String budgetCenter;

    @ApiModelProperty("经济事项 --> 前端选择")
    private String economicIssuesNo;

    @ApiModelProperty("票据类型 --> 前端选择")
    private String invoiceType;

    @ApiModelProperty("发票编号 --> 前端选择")
    private String billNo;

    /**
     * The count is held as a String, so nothing here checks that it is numeric or non-negative;
     * any arithmetic on it needs parsing first.
     */
    @ApiModelProperty("客票张数 --> 前端选择")
    private String ticketCount;

    @ApiModelProperty("用途 --> 前端选择")
    private String receiptUse;

    /**
     * The annotation documents Y for yes and N for no, but the setter accepts any string,
     * including null or lowercase values, and equals compares case-sensitively, so "y" and "Y"
     * make two beans unequal.
     */
    @ApiModelProperty("是否无偿赠送(Y-是;N-否) --> 前端选择")
    private String isDonation;

    @ApiModelProperty("无偿赠送类型 --> 前端选择")
    private String donationType;

    @ApiModelProperty("成本中心 --> 前端选择")
    private String costCenter;

    @ApiModelProperty("付款方式 --> 前端选择")
    private String paymentType;

    @ApiModelProperty("收款人(供应商编号) --> 后台给")
    private String payeeNo;

    @ApiModelProperty("收款账户户名 --> 后台给")
    private String accountName;

    @ApiModelProperty("收款账户 --> 后台给")
    private String accountNo;

    @ApiModelProperty("收款账户开户行 --> 后台给")
    private String accountBank;

    @ApiModelProperty("收款账户开户行银行网点 --> 后台给")
    private String accountBankNet;

    /**
     * Kept as BigDecimal so the amount keeps exact decimal digits; its equals and hashCode take
     * scale into account, which affects this bean's own equality below.
     */
    @ApiModelProperty("报销金额 --> 后台给")
    private BigDecimal reimburseAmount;

    @ApiModelProperty("备注")
    private String summary;

    /**
     * Unlike the other fields this one is package-private and has no ApiModelProperty annotation,
     * so classes in the same package can reach it without the accessors, and it carries no
     * description in the API docs.
     */
    List<VmsInvoice> vmsInvoices;

    /**
     * Each getter returns the stored field as is; the String and BigDecimal values are immutable,
     * so only the invoice list can be altered through a returned reference.
     */
    public String getBranchId() {
        return this.branchId;
    }

    public String getBudgetCenter() {
        return this.budgetCenter;
    }

    public String getEconomicIssuesNo() {
        return this.economicIssuesNo;
    }

    public String getInvoiceType() {
        return this.invoiceType;
    }

    public String getBillNo() {
        return this.billNo;
    }

    public String getTicketCount() {
        return this.ticketCount;
    }

    public String getReceiptUse() {
        return this.receiptUse;
    }

    public String getIsDonation() {
        return this.isDonation;
    }

    public String getDonationType() {
        return this.donationType;
    }

    public String getCostCenter() {
        return this.costCenter;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public String getPayeeNo() {
        return this.payeeNo;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getAccountNo() {
        return this.accountNo;
    }

    public String getAccountBank() {
        return this.accountBank;
    }

    public String getAccountBankNet() {
        return this.accountBankNet;
    }

    public BigDecimal getReimburseAmount() {
        return this.reimburseAmount;
    }

    public String getSummary() {
        return this.summary;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing invoices through
     * the result changes this bean and its equals and hashCode results.
     */
    public List<VmsInvoice> getVmsInvoices() {
        return this.vmsInvoices;
    }

    /**
     * Setters assign the argument directly with no null or format checks, so passing null clears a
     * field and the last call wins.
     */
    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBudgetCenter(String budgetCenter) {
        this.budgetCenter = budgetCenter;
    }

    public void setEconomicIssuesNo(String economicIssuesNo) {
        this.economicIssuesNo = economicIssuesNo;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setReceiptUse(String receiptUse) {
        this.receiptUse = receiptUse;
    }

    public void setIsDonation(String isDonation) {
        this.isDonation = isDonation;
    }

    public void setDonationType(String donationType) {
        this.donationType = donationType;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPayeeNo(String payeeNo) {
        this.payeeNo = payeeNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public void setAccountBankNet(String accountBankNet) {
        this.accountBankNet = accountBankNet;
    }

    /**
     * No rounding or scale is applied here; 12.5 and 12.50 are stored as given and later compare
     * unequal in equals.
     */
    public void setReimburseAmount(BigDecimal reimburseAmount) {
        this.reimburseAmount = reimburseAmount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setVmsInvoices(List<VmsInvoice> vmsInvoices) {
        this.vmsInvoices = vmsInvoices;
    }

    /**
     * Compares the nineteen fields in declaration order and returns false at the first mismatch,
     * so a difference in branchId is found before any later field is read.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReimburseDetailVO)) return false;
        final ReimburseDetailVO other = (ReimburseDetailVO)o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to accept only its own type; without this check a base instance could equal a
        // subclass instance but not the reverse.
        if (!other.canEqual((Object)this)) return false;
        final Object this$branchId = this.getBranchId();
        final Object other$branchId = other.getBranchId();
        // Each field test treats two nulls as equal and null against a value as unequal, and
        // otherwise falls back to the value's own equals.
        if (this$branchId == null ? other$branchId != null : !this$branchId.equals(other$branchId)) return false;
        final Object this$budgetCenter = this.getBudgetCenter();
        final Object other$budgetCenter = other.getBudgetCenter();
        if (this$budgetCenter == null ? other$budgetCenter != null : !this$budgetCenter.equals(other$budgetCenter)) return false;
        final Object this$economicIssuesNo = this.getEconomicIssuesNo();
        final Object other$economicIssuesNo = other.getEconomicIssuesNo();
        if (this$economicIssuesNo == null ? other$economicIssuesNo != null : !this$economicIssuesNo.equals(other$economicIssuesNo)) return false;
        final Object this$invoiceType = this.getInvoiceType();
        final Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType)) return false;
        final Object this$billNo = this.getBillNo();
        final Object other$billNo = other.getBillNo();
        if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
        final Object this$ticketCount = this.getTicketCount();
        final Object other$ticketCount = other.getTicketCount();
        if (this$ticketCount == null ? other$ticketCount != null : !this$ticketCount.equals(other$ticketCount)) return false;
        final Object this$receiptUse = this.getReceiptUse();
        final Object other$receiptUse = other.getReceiptUse();
        if (this$receiptUse == null ? other$receiptUse != null : !this$receiptUse.equals(other$receiptUse)) return false;
        final Object this$isDonation = this.getIsDonation();
        final Object other$isDonation = other.getIsDonation();
        if (this$isDonation == null ? other$isDonation != null : !this$isDonation.equals(other$isDonation)) return false;
        final Object this$donationType = this.getDonationType();
        final Object other$donationType = other.getDonationType();
        if (this$donationType == null ? other$donationType != null : !this$donationType.equals(other$donationType)) return false;
        final Object this$costCenter = this.getCostCenter();
        final Object other$costCenter = other.getCostCenter();
        if (this$costCenter == null ? other$costCenter != null : !this$costCenter.equals(other$costCenter)) return false;
        final Object this$paymentType = this.getPaymentType();
        final Object other$paymentType = other.getPaymentType();
        if (this$paymentType == null ? other$paymentType != null : !this$paymentType.equals(other$paymentType)) return false;
        final Object this$payeeNo = this.getPayeeNo();
        final Object other$payeeNo = other.getPayeeNo();
        if (this$payeeNo == null ? other$payeeNo != null : !this$payeeNo.equals(other$payeeNo)) return false;
        final Object this$accountName = this.getAccountName();
        final Object other$accountName = other.getAccountName();
        if (this$accountName == null ? other$accountName != null : !this$accountName.equals(other$accountName)) return false;
        final Object this$accountNo = this.getAccountNo();
        final Object other$accountNo = other.getAccountNo();
        if (this$accountNo == null ? other$accountNo != null : !this$accountNo.equals(other$accountNo)) return false;
        final Object this$accountBank = this.getAccountBank();
        final Object other$accountBank = other.getAccountBank();
        if (this$accountBank == null ? other$accountBank != null : !this$accountBank.equals(other$accountBank)) return false;
        final Object this$accountBankNet = this.getAccountBankNet();
        final Object other$accountBankNet = other.getAccountBankNet();
        if (this$accountBankNet == null ? other$accountBankNet != null : !this$accountBankNet.equals(other$accountBankNet)) return false;
        final Object this$reimburseAmount = this.getReimburseAmount();
        final Object other$reimburseAmount = other.getReimburseAmount();
        // BigDecimal equals is scale-sensitive: an amount of 100.0 against 100.00 fails here even
        // though compareTo would return zero, so two beans with the same money value can still be
        // unequal.
        if (this$reimburseAmount == null ? other$reimburseAmount != null : !this$reimburseAmount.equals(other$reimburseAmount)) return false;
        final Object this$summary = this.getSummary();
        final Object other$summary = other.getSummary();
        if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
        final Object this$vmsInvoices = this.getVmsInvoices();
        final Object other$vmsInvoices = other.getVmsInvoices();
        // List equals compares size and then elements pairwise in order, so the same invoices in a
        // different order make the beans unequal; element comparison relies on the equals of
        // VmsInvoice.
        if (this$vmsInvoices == null ? other$vmsInvoices != null : !this$vmsInvoices.equals(other$vmsInvoices)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds fields should override it
     * so that it only matches its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ReimburseDetailVO;
    }

    /**
     * Folds the same nineteen fields as equals into one int so that equal beans hash alike; since
     * the fields are mutable, a bean should not be changed while it is held in a hash-based set or
     * used as a map key.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $branchId = this.getBranchId();
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null;
        // with branchId and budgetCenter both null the first two steps give 1*59+43=102 and then
        // 102*59+43=6061.
        result = result * 59 + ($branchId == null ? 43 : $branchId.hashCode());
        final Object $budgetCenter = this.getBudgetCenter();
        result = result * 59 + ($budgetCenter == null ? 43 : $budgetCenter.hashCode());
        final Object $economicIssuesNo = this.getEconomicIssuesNo();
        result = result * 59 + ($economicIssuesNo == null ? 43 : $economicIssuesNo.hashCode());
        final Object $invoiceType = this.getInvoiceType();
        result = result * 59 + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        final Object $billNo = this.getBillNo();
        result = result * 59 + ($billNo == null ? 43 : $billNo.hashCode());
        final Object $ticketCount = this.getTicketCount();
        result = result * 59 + ($ticketCount == null ? 43 : $ticketCount.hashCode());
        final Object $receiptUse = this.getReceiptUse();
        result = result * 59 + ($receiptUse == null ? 43 : $receiptUse.hashCode());
        final Object $isDonation = this.getIsDonation();
        result = result * 59 + ($isDonation == null ? 43 : $isDonation.hashCode());
        final Object $donationType = this.getDonationType();
        result = result * 59 + ($donationType == null ? 43 : $donationType.hashCode());
        final Object $costCenter = this.getCostCenter();
        result = result * 59 + ($costCenter == null ? 43 : $costCenter.hashCode());
        final Object $paymentType = this.getPaymentType();
        result = result * 59 + ($paymentType == null ? 43 : $paymentType.hashCode());
        final Object $payeeNo = this.getPayeeNo();
        result = result * 59 + ($payeeNo == null ? 43 : $payeeNo.hashCode());
        final Object $accountName = this.getAccountName();
        result = result * 59 + ($accountName == null ? 43 : $accountName.hashCode());
        final Object $accountNo = this.getAccountNo();
        result = result * 59 + ($accountNo == null ? 43 : $accountNo.hashCode());
        final Object $accountBank = this.getAccountBank();
        result = result * 59 + ($accountBank == null ? 43 : $accountBank.hashCode());
        final Object $accountBankNet = this.getAccountBankNet();
        result = result * 59 + ($accountBankNet == null ? 43 : $accountBankNet.hashCode());
        final Object $reimburseAmount = this.getReimburseAmount();
        // Uses the BigDecimal hashCode, which also depends on scale, so it stays consistent with
        // the scale-sensitive equals above.
        result = result * 59 + ($reimburseAmount == null ? 43 : $reimburseAmount.hashCode());
        final Object $summary = this.getSummary();
        result = result * 59 + ($summary == null ? 43 : $summary.hashCode());
        final Object $vmsInvoices = this.getVmsInvoices();
        // After a few fields the arithmetic wraps silently on int overflow; the result is still
        // the same for beans with equal contents.
        result = result * 59 + ($vmsInvoices == null ? 43 : $vmsInvoices.hashCode());
        return result;
    }

    /**
     * Concatenates all nineteen fields through their getters; null fields print as null, and the
     * invoice list prints through its own toString, so that part of the output depends on the
     * toString of VmsInvoice.
     */
    public String toString() {
        return "ReimburseDetailVO(branchId=" + this.getBranchId() + ", budgetCenter=" + this.getBudgetCenter() + ", economicIssuesNo=" + this.getEconomicIssuesNo() + ", invoiceType=" + this.getInvoiceType() + ", billNo=" + this.getBillNo() + ", ticketCount=" + this.getTicketCount() + ", receiptUse=" + this.getReceiptUse() + ", isDonation=" + this.getIsDonation() + ", donationType=" + this.getDonationType() + ", costCenter=" + this.getCostCenter() + ", paymentType=" + this.getPaymentType() + ", payeeNo=" + this.getPayeeNo() + ", accountName=" + this.getAccountName() + ", accountNo=" + this.getAccountNo() + ", accountBank=" + this.getAccountBank() + ", accountBankNet=" + this.getAccountBankNet() + ", reimburseAmount=" + this.getReimburseAmount() + ", summary=" + this.getSummary() + ", vmsInvoices=" + this.getVmsInvoices() + ")";
    }
}
