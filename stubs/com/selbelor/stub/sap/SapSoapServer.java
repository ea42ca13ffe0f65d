/*
 * Stand-in for SAP's SOAP service as the mould life read calls it (ZSRM_RFC_SHSL, goods receipt
 * quantities; address: soap.mouldLife.inforecord.url in service_data_sap.properties). It keeps the
 * goods receipts it is given (addReceipt, or POST /receipts with LIFNR, MATNR, BUDAT yyyy-MM-dd,
 * MENGE, MEINS) and answers each call with the receipts that match the request's supplier
 * (IR_LIFNR), material (IR_MATNR) and posting date range (IR_BUDAT). Run alone:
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
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SapSoapServer extends StubHttpServer {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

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

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestURI().getPath().equals("/receipts")) {
			Map<String, String> p = parse(body(exchange));
			addReceipt(p.get("LIFNR"), p.get("MATNR"), p.get("BUDAT"), p.get("MENGE"), p.get("MEINS"));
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
		if (operation == null || !"ZSRM_RFC_SHSL".equals(operation.getLocalName())) {
			xml(exchange, 500, fault("Client", "unknown function " + (operation == null ? "" : operation.getLocalName())));
			return;
		}
		String from = range(operation, "IR_BUDAT", "LOW");
		String to = range(operation, "IR_BUDAT", "HIGH");
		String lifnr = range(operation, "IR_LIFNR", "LOW");
		String matnr = stripZeros(range(operation, "IR_MATNR", "LOW"));
		StringBuilder items = new StringBuilder();
		int count = 0;
		for (Map<String, String> r : getMessages()) {
			String budat = r.get("BUDAT");
			if ((lifnr.isEmpty() || lifnr.equals(r.get("LIFNR"))) && (matnr.isEmpty() || matnr.equals(stripZeros(r.get("MATNR"))))
					&& (from.isEmpty() || budat.compareTo(from) >= 0) && (to.isEmpty() || budat.compareTo(to) <= 0)) {
				items.append("<item><MATNR>").append(r.get("MATNR")).append("</MATNR><LIFNR>").append(r.get("LIFNR"))
						.append("</LIFNR><BUDAT>").append(budat).append("</BUDAT><MENGE>").append(r.get("MENGE"))
						.append("</MENGE><MEINS>").append(r.get("MEINS")).append("</MEINS></item>");
				count++;
			}
		}
		String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
		xml(exchange, 200, "<soap-env:Envelope xmlns:soap-env=\"" + SOAP_ENV + "\"><soap-env:Header/><soap-env:Body>"
				+ "<n0:ZSRM_RFC_SHSLResponse xmlns:n0=\"" + ns + "\"><ES_INFO><TYPE>S</TYPE><MESSAGE>" + count
				+ " receipts</MESSAGE></ES_INFO><ET_DATAS>" + items + "</ET_DATAS></n0:ZSRM_RFC_SHSLResponse>"
				+ "</soap-env:Body></soap-env:Envelope>");
	}

	/** The text of field in the first item of the named range table, or "" when absent. */
	private static String range(Element operation, String table, String field) {
		NodeList tables = operation.getElementsByTagName(table);
		if (tables.getLength() == 0) {
			return "";
		}
		NodeList values = ((Element) tables.item(0)).getElementsByTagName(field);
		return values.getLength() == 0 ? "" : values.item(0).getTextContent().trim();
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
				+ code + "</faultcode><faultstring>" + text.replace("&", "&amp;").replace("<", "&lt;")
				+ "</faultstring></soap-env:Fault></soap-env:Body></soap-env:Envelope>";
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
