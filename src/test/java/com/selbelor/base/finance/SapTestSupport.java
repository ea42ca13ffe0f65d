package com.selbelor.base.finance;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.stub.sap.SapSoapServer;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * The bill jobs that talk to SAP, as the signed-in administrator, with the SAP stand-in on the
 * address of service_data_sap.properties and suppliers made for each test (disabled after it, so
 * the bill jobs, which go through every enabled supplier, stay short).
 */
public abstract class SapTestSupport extends MaterialTestSupport {

	/** The business area SAP books the vouchers in, the code of the organisation (of company '1') some tests make. */
	protected static final String SAP_ORG = "sap-org";

	/**
	 * One server per test class, shared by all of its tests.
	 */
	protected static SapSoapServer sap;

	@Autowired
	protected CacheManager cacheManager;

	private final List<String> suppliers = new ArrayList<>();

	@BeforeClass
	public static void startSap() throws Exception {
		// It listens on the port of soap.bill.inforecord.url, the address the SAP calls under test
		// are sent to.
		sap = new SapSoapServer(new URL(ResourceBundle.getBundle("service_data_sap").getString("soap.bill.inforecord.url")).getPort());
	}

	@AfterClass
	public static void stopSap() {
		sap.stop();
	}

	@After
	public void disableSuppliers() {
		// Rows are disabled, not deleted, so bills and vouchers that point at them stay valid.
		suppliers.forEach(id -> jdbcTemplate.update("update T_COMPANY set IS_ENABLE = 0 where ID = ?", id));
	}

	protected static String newId() {
		// This gives 32 hex characters without dashes. Callers cut prefixes from it for voucher
		// and document numbers.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A new enabled supplier of the account group, with its main user; its SAP code is "S" + its id. */
	protected String supplier(String accountGroup) {
		String id = newId();
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, COMPANY_SAP_CODE, SUP_ACCOUNT_GROUP, "
				+ "PROJECT_ID, IS_ENABLE, CREATE_TIME) values (?,?,?,?,?,?,'1',1,NOW())", id, id, "供" + id, "供应商" + id, "S" + id, accountGroup);
		jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_ID, COMPANY_CODE, COMPANY_SAP_CODE, COMPANY_FULL_NAME) values (?,?,?,?,?)",
				id, id, id, "S" + id, "供应商" + id);
		jdbcTemplate.update("insert into T_USER (ID, LOGIN_NAME, NICK_NAME, PROJECT_CODE, IS_ENABLE) values (?,?,?,'default',1)", id, id, id);
		suppliers.add(id);
		// The new company must be visible to lookups that go through the company cache.
		cacheManager.getCache("company").clear();
		return id;
	}

	/**
	 * Books a voucher line in SAP for the supplier: company code, material voucher and line, posting (and entry) day, debit/credit,
	 * net amount, tax, tax code; two pieces at the gross price, the tax code's rate, sorted by the voucher, in the business area SAP_ORG.
	 */
	protected static void voucher(String supplier, String bukrs, String mblnr, String zeile, String budat, String shkzg, String wrbtr,
			String wmwst, String mwskz) {
		// MENGE is 2, so NETPR is half the gross amount: (100.00 + 13.00) / 2 = 56.50. KBETR is
		// tax × 100 / net, rounded to a whole number: 1300 / 100.00 = 13.
		BigDecimal net = new BigDecimal(wrbtr), tax = new BigDecimal(wmwst);
		sap.addVoucher(row("BUKRS", bukrs, "LIFNR", "S" + supplier, "MBLNR", mblnr, "MJAHR", budat.substring(0, 4), "ZEILE", zeile,
				"BWART", "H".equals(shkzg) ? "122" : "101", "SHKZG", shkzg, "BUDAT", budat, "CPUDT", budat, "EBELN", "45" + mblnr, "EBELP", "10",
				"MATNR", "MAT1", "MAKTX", "物料一", "MENGE", "2", "MEINS", "PC", "WAERS", "CNY", "MWSKZ", mwskz, "WRBTR", wrbtr, "WMWST", wmwst,
				"NETPR", net.add(tax).divide(new BigDecimal(2)).toPlainString(), "KBETR", tax.movePointRight(2).divide(net, 0, BigDecimal.ROUND_HALF_UP).toPlainString(),
				"ZUONR", mblnr, "GSBER", SAP_ORG));
	}

	/** Books a line of the supplier's account in SAP: company code, document, posting day, debit/credit, amount, clearing document. */
	protected static void dealing(String supplier, String bukrs, String belnr, String budat, String shkzg, String dmbtr, String augbl) {
		sap.addDealing(row("BUKRS", bukrs, "BUTXT", "公司" + bukrs, "LIFNR", "S" + supplier, "NAME1", "供应商" + supplier, "BUDAT", budat,
				"BLART", "KR", "HKONT", "22020101", "TXT50", "应付账款", "BELNR", belnr, "GJAHR", budat.substring(0, 4), "BUZEI", "001",
				"SHKZG", shkzg, "DMBTR", dmbtr, "HWAER", "CNY", "SGTXT", "货款", "AUGBL", augbl));
	}

	/**
	 * The arguments alternate field and value. An odd count throws ArrayIndexOutOfBoundsException
	 * on the last field. LinkedHashMap keeps the given field order.
	 */
	protected static Map<String, String> row(String... fieldsAndValues) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			row.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		return row;
	}
}
