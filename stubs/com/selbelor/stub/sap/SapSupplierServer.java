/*
 * Stand-in for SAP's supplier interface, which SupplierDataSendToSapServiceImpl calls at the setting
 * sap.supplier.url: it takes a supplier application as JSON, checks the fields a supplier master
 * record needs, keeps each accepted supplier (listed on GET /messages) and answers SUCCESS, or the
 * missing fields. Run alone: java -cp <classpath> com.selbelor.stub.sap.SapSupplierServer <port>
 */
package com.selbelor.stub.sap;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbelor.stub.StubHttpServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class SapSupplierServer extends StubHttpServer {

	private static final String[] REQUIRED = {"supCompanySapCode", "supCompanyName", "companyCode",
			"purchaseOrganization", "supplierAccountGroup", "countryCode"};

	public SapSupplierServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		Map<?, ?> supplier = new ObjectMapper().readValue(body(exchange), Map.class);
		StringBuilder missing = new StringBuilder();
		Map<String, String> accepted = new LinkedHashMap<>();
		for (String field : REQUIRED) {
			String value = Objects.toString(supplier.get(field), null);
			if (isBlank(value)) {
				missing.append(missing.length() > 0 ? "," : "").append(field);
			}
			accepted.put(field, value);
		}
		if (missing.length() > 0) {
			answer(exchange, 200, "missing " + missing);
			return;
		}
		accept(accepted);
		answer(exchange, 200, "SUCCESS");
	}

	public static void main(String[] args) throws IOException {
		SapSupplierServer server = new SapSupplierServer(args.length > 0 ? Integer.parseInt(args[0]) : 18092);
		System.out.println("SAP supplier stand-in on localhost:" + server.getPort());
	}
}
