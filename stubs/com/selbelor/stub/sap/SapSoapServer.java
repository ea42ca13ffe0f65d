/*
 * Stand-in for SAP's SOAP service (addresses: service_data_sap.properties). It keeps the rows it is
 * given and answers each function from them and from the request:
 * - ZSRM_RFC_SHSL (mould life): goods receipts (addReceipt, or POST /receipts with LIFNR, MATNR,
 *   BUDAT yyyy-MM-dd, MENGE, MEINS) matching the supplier (IR_LIFNR), material (IR_MATNR) and
 *   posting date range (IR_BUDAT).
 * - ZSRM_RFC_RKPZ (bill vouchers): the vouchers (addVoucher, or POST /vouchers, fields by their SAP
 *   names: BUKRS, LIFNR, MBLNR, ZEILE, BUDAT, CPUDT, MENGE, WRBTR, WMWST, MWSKZ, KBETR, NETPR, ZUONR,
 *   GSBER, ...) of the company (IR_BUKRS, when sent), supplier (IR_LIFNR) and posting date range
 *   (IT_DATE) that no bill holds, each with all the fields it was booked with.
 * - ZSRM_RFC_DZDPZ (bill vouchers flagged): each voucher line of IT_DZPZ (MBLNR, ZEILE) is marked
 *   as held by a bill (ZDZBS 1) or released (0); ES_INFO is E, and nothing changes, when a line is
 *   not one of the vouchers.
 * - ZSRM_RFC_WLZ (dealings): the dealings lines (addDealing, or POST /dealings: BUKRS, LIFNR, BUDAT,
 *   BELNR, GJAHR, BUZEI, SHKZG, DMBTR, HWAER, AUGBL, ...; a line booked again replaces the line of
 *   the same BUKRS, BELNR, GJAHR, BUZEI) posted on IT_DATE's day, or in LOW..HIGH.
 * - ZSRM_RFC_DZH (letters): the supplier's (IR_LIFNR) balance at the company (IR_BUKRS) up to the
 *   posting date IR_BUDAT HIGH, summed from the dealings lines (debit S plus, credit H minus); no
 *   row when there are none.
 * Any other function, or a body that is not SOAP, gets a SOAP fault with status 500. Run alone:
 * java -cp <classpath> com.selbelor.stub.sap.SapSoapServer <port>
 */
package com.selbelor.stub.sap;

import com.selbelor.stub.StubHttpServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SapSoapServer extends StubHttpServer {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final List<Map<String, String>> vouchers = Collections.synchronizedList(new ArrayList<>());

	private final List<Map<String, String>> dealings = Collections.synchronizedList(new ArrayList<>());

	/** MBLNR|ZEILE of the vouchers a bill holds. */
	private final Set<String> billed = Collections.synchronizedSet(new HashSet<>());

	public SapSoapServer(int port) throws IOException {
		super(port);
	}

	/** Books a goods receipt: supplier SAP code, material number, posting date (yyyy-MM-dd), quantity, unit. */
	public void addReceipt(String lifnr, String matnr, String budat, String menge, String meins) {
		Map<String, String> receipt = new LinkedHashMap<>();
		receipt.put("LIFNR", lifnr);
		receipt.put("MATNR", matnr);
		receipt.put("BUDAT", budat);
		receipt.put("MENGE", new BigDecimal(menge).toPlainString());
		receipt.put("MEINS", meins);
		accept(receipt);
	}

	/** Books a goods receipt or return voucher line, its fields by their SAP names. */
	public void addVoucher(Map<String, String> voucher) {
		vouchers.add(new LinkedHashMap<>(voucher));
	}

	/**
	 * Books a line of a supplier's account, its fields by their SAP names; it takes the place of the
	 * line of the same company, document, year and line number (as when SAP clears it).
	 */
	public void addDealing(Map<String, String> line) {
		synchronized (dealings) {
			dealings.removeIf(d -> Stream.of("BUKRS", "BELNR", "GJAHR", "BUZEI").allMatch(k -> Objects.equals(d.get(k), line.get(k))));
			dealings.add(new LinkedHashMap<>(line));
		}
	}

	/** Whether a bill holds the voucher line, as ZSRM_RFC_DZDPZ last set it. */
	public boolean isBilled(String mblnr, String zeile) {
		return billed.contains(mblnr + "|" + zeile);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/receipts") || path.equals("/vouchers") || path.equals("/dealings")) {
			Map<String, String> p = parse(body(exchange));
			if (path.equals("/receipts")) {
				addReceipt(p.get("LIFNR"), p.get("MATNR"), p.get("BUDAT"), p.get("MENGE"), p.get("MEINS"));
			} else if (path.equals("/vouchers")) {
				addVoucher(p);
			} else {
				addDealing(p);
			}
			answer(exchange, 200, "{\"result\":\"ok\"}");
			return;
		}
		Element operation;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document request = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(body(exchange).getBytes(StandardCharsets.UTF_8)));
			operation = firstElement(request.getElementsByTagNameNS(SOAP_ENV, "Body").item(0));
		} catch (Exception e) {
			xml(exchange, 500, fault("Client", "not a SOAP request: " + e.getMessage()));
			return;
		}
		String function = operation == null ? "" : operation.getLocalName();
		String answer;
		if ("ZSRM_RFC_SHSL".equals(function)) {
			answer = receipts(operation);
		} else if ("ZSRM_RFC_RKPZ".equals(function)) {
			String bukrs = range(operation, "IR_BUKRS", "LOW");
			String lifnr = range(operation, "IR_LIFNR", "LOW");
			String from = range(operation, "IT_DATE", "LOW");
			String to = range(operation, "IT_DATE", "HIGH");
			answer = table("ET_RKPZ", vouchers, r -> (bukrs.isEmpty() || bukrs.equals(r.get("BUKRS"))) && lifnr.equals(r.get("LIFNR"))
					&& within(r.get("BUDAT"), from, to) && !isBilled(r.get("MBLNR"), r.get("ZEILE")));
		} else if ("ZSRM_RFC_DZDPZ".equals(function)) {
			answer = flag(operation);
		} else if ("ZSRM_RFC_WLZ".equals(function)) {
			String from = range(operation, "IT_DATE", "LOW");
			String to = range(operation, "IT_DATE", "HIGH");
			answer = table("ET_WLZ_TAB", dealings, r -> to.isEmpty() ? from.equals(r.get("BUDAT")) : within(r.get("BUDAT"), from, to));
		} else if ("ZSRM_RFC_DZH".equals(function)) {
			answer = balance(range(operation, "IR_BUKRS", "LOW"), range(operation, "IR_LIFNR", "LOW"), range(operation, "IR_BUDAT", "HIGH"));
		} else {
			xml(exchange, 500, fault("Client", "unknown function " + function));
			return;
		}
		String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
		xml(exchange, 200, "<soap-env:Envelope xmlns:soap-env=\"" + SOAP_ENV + "\"><soap-env:Header/><soap-env:Body>"
				+ "<n0:" + function + "Response xmlns:n0=\"" + ns + "\">" + answer + "</n0:" + function + "Response>"
				+ "</soap-env:Body></soap-env:Envelope>");
	}

	private String receipts(Element operation) {
		String from = range(operation, "IR_BUDAT", "LOW");
		String to = range(operation, "IR_BUDAT", "HIGH");
		String lifnr = range(operation, "IR_LIFNR", "LOW");
		String matnr = stripZeros(range(operation, "IR_MATNR", "LOW"));
		StringBuilder items = new StringBuilder();
		int count = 0;
		for (Map<String, String> r : getMessages()) {
			String budat = r.get("BUDAT");
			if ((lifnr.isEmpty() || lifnr.equals(r.get("LIFNR"))) && (matnr.isEmpty() || matnr.equals(stripZeros(r.get("MATNR"))))
					&& within(budat, from, to)) {
				items.append("<item><MATNR>").append(r.get("MATNR")).append("</MATNR><LIFNR>").append(r.get("LIFNR"))
						.append("</LIFNR><BUDAT>").append(budat).append("</BUDAT><MENGE>").append(r.get("MENGE"))
						.append("</MENGE><MEINS>").append(r.get("MEINS")).append("</MEINS></item>");
				count++;
			}
		}
		return info("S", count + " receipts") + "<ET_DATAS>" + items + "</ET_DATAS>";
	}

	/** Marks the lines of IT_DZPZ billed or released, all or (with an unknown line) none. */
	private String flag(Element operation) {
		NodeList items = operation.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			String mblnr = text(item, "MBLNR");
			String zeile = text(item, "ZEILE");
			synchronized (vouchers) {
				if (vouchers.stream().noneMatch(v -> mblnr.equals(v.get("MBLNR")) && zeile.equals(v.get("ZEILE")))) {
					return info("E", "物料凭证" + mblnr + "行" + zeile + "不存在");
				}
			}
		}
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			String key = text(item, "MBLNR") + "|" + text(item, "ZEILE");
			if ("1".equals(text(item, "ZDZBS"))) {
				billed.add(key);
			} else {
				billed.remove(key);
			}
		}
		return info("S", items.getLength() + " lines");
	}

	private String balance(String bukrs, String lifnr, String to) {
		BigDecimal sum = BigDecimal.ZERO;
		String currency = null;
		synchronized (dealings) {
			for (Map<String, String> r : dealings) {
				if (bukrs.equals(r.get("BUKRS")) && lifnr.equals(r.get("LIFNR")) && within(r.get("BUDAT"), "", to)) {
					BigDecimal amount = new BigDecimal(r.get("DMBTR"));
					sum = sum.add("H".equals(r.get("SHKZG")) ? amount.negate() : amount);
					currency = r.get("HWAER");
				}
			}
		}
		return "<ET_DZH_DATA>" + (currency == null ? "" : "<item><BUKRS>" + esc(bukrs) + "</BUKRS><LIFNR>" + esc(lifnr) + "</LIFNR><DMBTR>"
				+ sum.toPlainString() + "</DMBTR><HWAER>" + esc(currency) + "</HWAER></item>") + "</ET_DZH_DATA>";
	}

	private static String table(String name, List<Map<String, String>> rows, Predicate<Map<String, String>> wanted) {
		StringBuilder table = new StringBuilder("<" + name + ">");
		synchronized (rows) {
			for (Map<String, String> r : rows) {
				if (wanted.test(r)) {
					table.append("<item>");
					r.forEach((k, v) -> table.append('<').append(k).append('>').append(esc(v)).append("</").append(k).append('>'));
					table.append("</item>");
				}
			}
		}
		return table.append("</" + name + ">").toString();
	}

	/** A yyyy-MM-dd date within from..to, either end open when empty. */
	private static boolean within(String date, String from, String to) {
		return date != null && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
	}

	private static String info(String type, String message) {
		return "<ES_INFO><TYPE>" + type + "</TYPE><MESSAGE>" + esc(message) + "</MESSAGE></ES_INFO>";
	}

	private static String text(Element parent, String field) {
		NodeList values = parent.getElementsByTagName(field);
		return values.getLength() == 0 ? "" : values.item(0).getTextContent().trim();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}

	/** The text of field in the first item of the named range table, or "" when absent. */
	private static String range(Element operation, String table, String field) {
		NodeList tables = operation.getElementsByTagName(table);
		if (tables.getLength() == 0) {
			return "";
		}
		return text((Element) tables.item(0), field);
	}

	private static String stripZeros(String matnr) {
		return matnr == null ? "" : matnr.replaceFirst("^0+", "");
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String fault(String code, String text) {
		return "<soap-env:Envelope xmlns:soap-env=\"" + SOAP_ENV + "\"><soap-env:Body><soap-env:Fault><faultcode>soap-env:"
				+ code + "</faultcode><faultstring>" + esc(text) + "</faultstring></soap-env:Fault></soap-env:Body></soap-env:Envelope>";
	}

	private static void xml(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		SapSoapServer server = new SapSoapServer(args.length > 0 ? Integer.parseInt(args[0]) : 18095);
		System.out.println("SAP SOAP stand-in on localhost:" + server.getPort());
	}
}
