package com.selbelor.sinolifesdk.service;

import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the SinoLife API client (its PCP interface services), which no registry serves.
 * Only the members the program calls, each answering from the request itself:
 * {@link #executeForPcp}'s lookups answer from what was put on the stand-in: getTaxRateListService,
 * getReceiptUseTypeService and getDonationTypeListService the tax rates ({@link #addTaxRate}), receipt uses
 * ({@link #addReceiptUse}) and donation types ({@link #addDonationType}) narrowed to the request's fields they
 * carry; getInvoiceRate the rate of a held invoice ({@link #addInvoice}); getTaxAmountService the tax in an
 * amount at a held rate (amount / (1 + taxValue) without tax; for a donation type that tax is donation tax).
 * A lookup that fails (a field missing, an unknown rate or invoice) answers p_flag "N" with p_msg and the
 * error flag "flag" "Y" with "message", which the bill's callers read. Any other service gives p_flag "Y"
 * when the service name and the fields it needs are given (the payee code and name; for
 * "orderInfoBudgetService" the type and at least one order with its BEP number and order number), else
 * "N" with p_msg. The BEP expense application
 * ({@link #CreateExpensesApply}) numbers its vouchers after the application's seq; without the ESB
 * (the caller then names its listener class) the application is approved in this program's own
 * workflow, process "purchase_requisition", whose outcome reaches that listener. Budget checks pass when
 * every line names its budget center and subjects and asks a non-negative amount. The reimbursement
 * application ({@link #CreatereimburseApply}) numbers its voucher after its seq ("BX" + seq) and refuses lines
 * whose amounts miss the total. VMS invoices and BEP loans are what was put on the stand-in
 * ({@link #addInvoice}, {@link #addLend}), answered as the request narrows them; a loan's write-off is the
 * part of the reimbursement amount left for it.
 */
@Service
public class SinoLifeApiService {

	/** The process of an expense application approved in the program's own workflow. */
	public static final String EXPENSES_APPLY_PROCESS = "purchase_requisition";

	@Resource
	private WorkFlowService workFlowService;

	public Map<String, Object> executeForPcp(String serviceName, Map<String, Object> params) {
		if (PCP_LOOKUPS.contains(serviceName)) {
			return lookup(serviceName, params);
		}
		Map<String, Object> result = new HashMap<>();
		String missing = serviceName == null || serviceName.isEmpty() ? "serviceName"
				: "orderInfoBudgetService".equals(serviceName) ? missingOrderInfo(params)
				: isBlank(params.get("payeeNo")) ? "payeeNo" : isBlank(params.get("payeeName")) ? "payeeName" : null;
		result.put("p_flag", missing == null ? "Y" : "N");
		result.put("p_msg", missing == null ? "" : missing + " is required");
		return result;
	}

	private static final String TAX_RATES = "getTaxRateListService", RECEIPT_USES = "getReceiptUseTypeService",
			DONATION_TYPES = "getDonationTypeListService";

	private static final List<String> PCP_LOOKUPS = Arrays.asList(TAX_RATES, "getTaxAmountService", RECEIPT_USES, DONATION_TYPES, "getInvoiceRate");

	/** PCP reference data per lookup service, as put on the stand-in with addTaxRate, addReceiptUse, addDonationType. */
	private final Map<String, List<Map<String, Object>>> pcpRows = new HashMap<>();

	/** A tax rate of an economic issue: economicIssuesNo, invoiceRate, invoiceRateDesc, taxValue (0.13 for 13%), donationType if any. */
	public synchronized void addTaxRate(Map<String, Object> rate) {
		pcpRows.computeIfAbsent(TAX_RATES, key -> new ArrayList<>()).add(rate);
	}

	/** A receipt use a finance branch offers: finBranchCode, businessBook, invoiceType, economicIssuesNo, receiptUse, receiptUseDesc, isDonation ("Y" for a donation use). */
	public synchronized void addReceiptUse(Map<String, Object> use) {
		pcpRows.computeIfAbsent(RECEIPT_USES, key -> new ArrayList<>()).add(use);
	}

	/** A donation type a finance branch offers: finBranchCode, invoiceType, receiptUse, economicIssuesNo, donationType, donationTypeDesc. */
	public synchronized void addDonationType(Map<String, Object> type) {
		pcpRows.computeIfAbsent(DONATION_TYPES, key -> new ArrayList<>()).add(type);
	}

	private synchronized Map<String, Object> lookup(String serviceName, Map<String, Object> params) {
		String[] required = TAX_RATES.equals(serviceName) ? new String[] {"economicIssuesNo"}
				: "getTaxAmountService".equals(serviceName) ? new String[] {"invoiceRate", "amount"}
				: "getInvoiceRate".equals(serviceName) ? new String[] {"invoiceNo"} : new String[] {"invoiceType", "finBranchCode", "economicIssuesNo"};
		String missing = missing(params, required);
		if (missing != null) {
			return pcpFailure(missing + " is required");
		}
		Map<String, Object> result = new HashMap<>();
		result.put("p_flag", "Y");
		result.put("p_msg", "");
		if (TAX_RATES.equals(serviceName)) {
			result.put("resultList", rows(TAX_RATES, params, "economicIssuesNo", "invoiceRate", "donationType"));
		} else if (RECEIPT_USES.equals(serviceName)) {
			List<Map<String, Object>> uses = rows(RECEIPT_USES, params, "invoiceType", "finBranchCode", "businessBook", "economicIssuesNo");
			uses.removeIf(use -> "Y".equals(params.get("isNotNeedEnDonation")) && "Y".equals(use.get("isDonation")));
			result.put("receiptUseList", uses);
		} else if (DONATION_TYPES.equals(serviceName)) {
			result.put("donationTypeList", rows(DONATION_TYPES, params, "invoiceType", "receiptUse", "finBranchCode", "donationType", "economicIssuesNo"));
		} else if ("getTaxAmountService".equals(serviceName)) {
			List<Map<String, Object>> rates = rows(TAX_RATES, params, "invoiceRate", "donationType");
			if (rates.isEmpty()) {
				return pcpFailure("invoiceRate " + params.get("invoiceRate") + " is unknown");
			}
			BigDecimal amount = new BigDecimal(params.get("amount").toString());
			BigDecimal noTax = amount.divide(BigDecimal.ONE.add(new BigDecimal(rates.get(0).get("taxValue").toString())), 2, RoundingMode.HALF_UP);
			result.put("noTaxAmount", noTax.toPlainString());
			result.put("taxAmount", amount.subtract(noTax).toPlainString());
			result.put("donationTaxAmount", isBlank(params.get("donationType")) ? "0" : amount.subtract(noTax).toPlainString());
		} else {
			List<Map<String, Object>> rates = new ArrayList<>();
			for (List<Map<String, Object>> held : invoices.values()) {
				for (Map<String, Object> invoice : held) {
					if (matches(invoice, params, "invoiceSeq", "invoiceCode", "invoiceNo") && !isBlank(invoice.get("invoiceRate"))) {
						rows(TAX_RATES, invoice, "invoiceRate").stream().findFirst().ifPresent(rates::add);
					}
				}
			}
			if (rates.isEmpty()) {
				return pcpFailure("no invoice " + params.get("invoiceNo") + " of a known rate");
			}
			result.put("resultList", rates);
		}
		return result;
	}

	/** The held rows of a lookup service that agree with every field of the request given under the keys (a field a row leaves out does not narrow it). */
	private List<Map<String, Object>> rows(String serviceName, Map<String, Object> params, String... keys) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : pcpRows.getOrDefault(serviceName, Collections.emptyList())) {
			if (matches(row, params, keys)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static boolean matches(Map<String, Object> row, Map<String, Object> params, String... keys) {
		for (String key : keys) {
			if (!isBlank(params.get(key)) && row.get(key) != null && !params.get(key).toString().equals(row.get(key).toString())) {
				return false;
			}
		}
		return true;
	}

	private static Map<String, Object> pcpFailure(String message) {
		Map<String, Object> result = new HashMap<>();
		result.put("p_flag", "N");
		result.put("p_msg", message);
		result.put("flag", "Y");
		result.put("message", message);
		return result;
	}

	/** BEP expense application: flag "Y" with the voucher numbers made from seq, or "N" with message. */
	public Map<String, Object> CreateExpensesApply(Map<String, Object> params) {
		String missing = missing(params, "seq", "businessBook", "applyUseEmpId", "expensesDetailList");
		if (missing != null) {
			return flag(false, missing + " is required");
		}
		String seq = params.get("seq").toString();
		Map<String, Object> result = flag(true, "");
		result.put("applyBepVoucherNo", "BEP" + seq);
		result.put("expensesApplyNo", "EA" + seq);
		result.put("applyType", "01");
		if ("Y".equals(params.get("isLendInExpenses"))) {
			result.put("lendBepVoucherNo", "JK" + seq);
			result.put("lendApplyNo", "LA" + seq);
			result.put("lendType", "02");
		}
		if (params.get("listenerClass") instanceof Class) {
			ProcessStartVO vo = ProcessStartVO.newInstance(EXPENSES_APPLY_PROCESS, seq, (String) params.get("applyId"), null);
			vo.setListenerClass((Class<?>) params.get("listenerClass"));
			workFlowService.startProcess(vo);
		}
		return result;
	}

	/** BEP budget check of requisition lines. */
	public boolean bepBudgetCheck(List<Map<String, Object>> lines) {
		for (Map<String, Object> line : lines) {
			Object amount = line.get("p_amount");
			if (missing(line, "p_budget_center", "p_budget_subjects", "p_amount") != null
					|| new BigDecimal(amount.toString()).signum() < 0) {
				return false;
			}
		}
		return !lines.isEmpty();
	}

	/** Closes an expense application. */
	public Map<String, Object> expensesApplyClose(Map<String, Object> params) {
		String missing = missing(params, "expensesApplyNo");
		return flag(missing == null, missing == null ? "" : missing + " is required");
	}

	/** Starts the prepayment of an expense application's loan lines. */
	public Map<String, Object> transactionInitiation(Map<String, Object> params) {
		String missing = missing(params, "expensesApplyNo", "lendApplyDetailList");
		return flag(missing == null, missing == null ? "" : missing + " is required");
	}

	/** The VMS taxpayer record of a branch (branchCode), named after the branch. */
	public Map<String, Object> queryTaxpayerInfo(Map<String, Object> params) {
		Map<String, Object> result = new HashMap<>();
		Object branch = params.get("branchCode");
		if (isBlank(branch)) {
			return result;
		}
		result.put("taxpayerName", "branch " + branch);
		result.put("taxPayerCode", "TAX" + branch);
		result.put("registeredAddress", "address of branch " + branch);
		result.put("bankName", "bank of branch " + branch);
		result.put("bankAccount", "ACC" + branch);
		return result;
	}

	/** WeChat messages sent through the SinoLife platform, oldest first: order number, user, business type. */
	private final List<Map<String, Object>> weiXinMessages = Collections.synchronizedList(new ArrayList<>());

	public void postWeiXinMessageToUser(SupplierOrder supplierOrder, String userId, String businessType) {
		if (supplierOrder == null || isBlank(userId)) {
			return;
		}
		Map<String, Object> message = new HashMap<>();
		message.put("orderNo", supplierOrder.getOrderNo());
		message.put("userId", userId);
		message.put("businessType", businessType);
		weiXinMessages.add(message);
	}

	public List<Map<String, Object>> getWeiXinMessages() {
		return new ArrayList<>(weiXinMessages);
	}

	private static String missingOrderInfo(Map<String, Object> params) {
		if (isBlank(params.get("type"))) {
			return "type";
		}
		Object orders = params.get("orderInfoList");
		if (!(orders instanceof Collection) || ((Collection<?>) orders).isEmpty()) {
			return "orderInfoList";
		}
		for (Object order : (Collection<?>) orders) {
			String missing = missing((Map<?, ?>) order, "bepVoucherNo", "orderId");
			if (missing != null) {
				return missing;
			}
		}
		return null;
	}

	private static String missing(Map<?, ?> params, String... keys) {
		for (String key : keys) {
			if (isBlank(params.get(key))) {
				return key;
			}
		}
		return null;
	}

	private static Map<String, Object> flag(boolean ok, String message) {
		Map<String, Object> result = new HashMap<>();
		result.put("flag", ok ? "Y" : "N");
		result.put("message", message);
		return result;
	}

	private static boolean isBlank(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	/**
	 * BEP reimbursement application: flag "Y" with the reimbursement voucher number made from seq, or "N"
	 * with message when a field it needs is missing or the lines' amounts do not add up to the total.
	 */
	public Map<String, Object> CreatereimburseApply(Map<String, Object> params) {
		String missing = missing(params, "seq", "businessBook", "applyUseEmpId", "reimburseAmounts", "reimburseDetailList");
		if (missing != null) {
			return flag(false, missing + " is required");
		}
		BigDecimal lines = BigDecimal.ZERO;
		for (Object line : (Collection<?>) params.get("reimburseDetailList")) {
			Object amount = ((Map<?, ?>) line).get("reimburseAmount");
			lines = lines.add(isBlank(amount) ? BigDecimal.ZERO : new BigDecimal(amount.toString()));
		}
		if (lines.compareTo(new BigDecimal(params.get("reimburseAmounts").toString())) != 0) {
			return flag(false, "reimburseAmounts " + params.get("reimburseAmounts") + " differs from the lines' sum " + lines);
		}
		Map<String, Object> result = flag(true, "");
		result.put("reimburseBepVoucherNo", "BX" + params.get("seq"));
		return result;
	}

	/** VMS invoices held per user (work number), as put on the stand-in with {@link #addInvoice}. */
	private final Map<String, List<Map<String, Object>>> invoices = new HashMap<>();

	/** BEP loans (prepayments) still to be written off, as put on the stand-in with {@link #addLend}. */
	private final List<Map<String, Object>> lends = Collections.synchronizedList(new ArrayList<>());

	/** Gives a user an invoice: invoiceSeq, invoiceNo, invoiceCode, invoiceDate, businessBook, receiptType, salerName, salerTaxCode, summaryAmount, amount, resAmount. */
	public synchronized void addInvoice(String userId, Map<String, Object> invoice) {
		invoices.computeIfAbsent(userId, key -> new ArrayList<>()).add(invoice);
	}

	/** A loan: lendApplyNo, bepVoucherNo, lendSeq, lendType, finBranchCode, summary, payeeNo, businessBook, applyAmount, amount (left to write off). */
	public void addLend(Map<String, Object> lend) {
		lends.add(lend);
	}

	/** The user's invoices of the account book, narrowed to the receipt type and the seller's tax code when given. */
	public synchronized Map<String, Object> GetInvoiceByUmId(Map<String, Object> params) {
		String missing = missing(params, "userId", "businessBook");
		if (missing != null) {
			return flag(false, missing + " is required");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> invoice : invoices.getOrDefault(params.get("userId"), Collections.emptyList())) {
			if (params.get("businessBook").equals(invoice.get("businessBook"))
					&& (isBlank(params.get("receiptType")) || params.get("receiptType").equals(invoice.get("receiptType")))
					&& (isBlank(params.get("salerName")) || params.get("salerName").equals(invoice.get("salerTaxCode")))) {
				list.add(invoice);
			}
		}
		Map<String, Object> result = flag(true, "");
		result.put("invoiceList", list);
		return result;
	}

	/**
	 * The payee's loans of the account book with an amount left, each with the part of the reimbursement
	 * amount that writes it off (writeOffSum), oldest first until the amount is used up.
	 */
	public Map<String, Object> getLendWriteOffInfoList(Map<String, Object> params) {
		String missing = missing(params, "businessBook", "payeeNo");
		if (missing != null) {
			return flag(false, missing + " is required");
		}
		BigDecimal left = isBlank(params.get("reimburseAmount")) ? BigDecimal.ZERO : new BigDecimal(params.get("reimburseAmount").toString());
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (lends) {
			for (Map<String, Object> lend : lends) {
				BigDecimal amount = new BigDecimal(lend.get("amount").toString());
				if (params.get("businessBook").equals(lend.get("businessBook")) && params.get("payeeNo").equals(lend.get("payeeNo")) && amount.signum() > 0) {
					Map<String, Object> info = new HashMap<>(lend);
					BigDecimal writeOff = amount.min(left);
					left = left.subtract(writeOff);
					info.put("writeOffSum", writeOff.toPlainString());
					list.add(info);
				}
			}
		}
		Map<String, Object> result = flag(true, "");
		result.put("lendWriteOffInfoList", list);
		return result;
	}
}
