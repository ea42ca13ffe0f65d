/*
 * Signs in as the administrator before each test and gives subclasses two ways to drive the
 * inquiry flow. postJson sends HTTP requests through MockMvc with the shared session, while
 * commands go straight to the invoker. publishedOrder creates an M001 order, reads its detail back
 * and publishes that detail. quote then prices the order that supOrderOf finds for the supplier
 * and sends it as that supplier, so a test has to call newSupplier, then publishedOrder, then
 * quote, in that order. The other helpers read state back through the services or plain SQL.
 */
package com.selbelor.base.inquiry;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.base.auth.SignedInTestSupport;
import com.selbelor.base.utils.json.JsonUtils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.inquiry.command.pur.CreateCommand;
import com.selbelor.base.inquiry.command.pur.PublishCommand;
import com.selbelor.base.inquiry.command.pur.ViewDetailCommand;
import com.selbelor.base.inquiry.command.sup.PublishQuoteCommand;
import com.selbelor.base.inquiry.entity.InquiryBusiConditionExample;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.InquirySupOrderExample;
import com.selbelor.base.inquiry.entity.InquirySupplier;
import com.selbelor.base.inquiry.entity.OrderItemM001;
import com.selbelor.base.inquiry.entity.OrderItemM001Example;
import com.selbelor.base.inquiry.entity.PurOrder;
import com.selbelor.base.inquiry.entity.TargetM001;
import com.selbelor.base.inquiry.service.InquiryBusiConditionService;
import com.selbelor.base.inquiry.service.InquirySupOrderService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The inquiry routes as the signed-in administrator (purchasing company 1), with helpers that post
 * JSON and read the ResponseResult back.
 */
public abstract class InquiryTestSupport extends SignedInTestSupport {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	/**
	 * Reassigned by signInAsAdmin before every test and attached by postJson to each request, so a
	 * subclass that signs in again (as InvoiceRoutesTest does) changes the user for all later
	 * requests.
	 */
	protected MockHttpSession session;

	@Autowired
	protected InquiryCommandInvoker invoker;

	@Autowired
	protected OrderItemM001Service orderItemM001Service;

	@Autowired
	protected InquirySupOrderService inquirySupOrderService;

	@Autowired
	protected InquiryBusiConditionService inquiryBusiConditionService;

	@Before
	public void signInAsAdmin() throws Exception {
		session = signIn();
	}

	/**
	 * Posts the body as JSON (query parameters in the url) and returns the response text.
	 */
	protected String postJson(String url, Object body) throws Exception {
		MockHttpServletRequestBuilder request = post(url).session(session);
		// A null body sends neither a content type nor content, for routes that take only query
		// parameters; a String body goes out as is, and any other object is serialized by
		// JsonUtils.
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JsonUtils.writeValueAsString(body));
		}
		// A status other than 200 fails the test here; refused operations in the tests still pass
		// this check and are read by callers from $.code or $.msg.
		return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
	}

	protected static <T> T read(String json, String path) {
		// The return type comes from the caller's assignment, so a mismatch between the JSON value
		// and that type only shows as a ClassCastException at the caller.
		return JsonPath.read(json, path);
	}

	/**
	 * A supplier company with a SAP code and a 13% tax rate; returns it as stored.
	 */
	protected Company newSupplier() {
		// One nanoTime value serves as id, code, name suffix and SAP suffix, so each call inserts
		// a distinct company into the shared database.
		String code = "S" + System.nanoTime();
		// Project '1', enabled flag 1, tax '13', tax type 'J1' and the creation time are fixed in
		// the SQL; only the code-derived columns are parameters.
		jdbcTemplate.update("insert into T_COMPANY (ID, COMPANY_CODE, COMPANY_NAME, COMPANY_FULL_NAME, COMPANY_SAP_CODE, PROJECT_ID, IS_ENABLE, TAX, TAX_TYPE, CREATE_TIME)"
				+ " values (?, ?, ?, ?, ?, '1', 1, '13', 'J1', now())", code, code, "供应商" + code, "供应商" + code, "SAP" + code);
		// Built in memory to mirror the insert rather than read back, so the full name, project
		// and tax type stay unset on the returned object.
		Company company = new Company();
		company.setId(code);
		company.setCompanyCode(code);
		company.setCompanyName("供应商" + code);
		company.setCompanySapCode("SAP" + code);
		company.setTax("13");
		return company;
	}

	protected static User user(String id, String name) {
		User user = new User();
		user.setId(id);
		// The one name serves as both login and nick name.
		user.setLoginName(name);
		user.setNickName(name);
		return user;
	}

	/**
	 * An inquiry order of the shipped M001 template, one conventional-quote target per material code
	 * (10 pieces each), asking the given suppliers, created and published by the administrator;
	 * returns its id.
	 */
	protected String publishedOrder(Date quoteEndDate, List<Company> suppliers, String... materialCodes) {
		// A null purchasing company is handed to the publish command unchanged.
		return publishedOrder(null, quoteEndDate, suppliers, materialCodes);
	}

	/** As above, published on behalf of the given purchasing company. */
	protected String publishedOrder(Company purCompany, Date quoteEndDate, List<Company> suppliers, String... materialCodes) {
		PurOrder order = new PurOrder();
		order.setTemplateId("M001");
		order.setQuoteEndDate(quoteEndDate);
		// Typed as the interface list so it can be set as the order's target list.
		List<com.selbelor.base.inquiry.ITarget> targets = new ArrayList<>();
		for (String materialCode : materialCodes) {
			TargetM001 target = new TargetM001();
			target.setMaterialCode(materialCode);
			target.setMaterialDesc("物料" + materialCode);
			target.setUnit("PCS");
			target.setQuoteType(1);
			target.setPurchasingNum(new BigDecimal("10"));
			target.setHandOverAddress("一号仓");
			targets.add(target);
		}
		order.setTargetList(targets);
		List<InquirySupplier> inquirySuppliers = new ArrayList<>();
		for (Company company : suppliers) {
			InquirySupplier supplier = new InquirySupplier();
			supplier.setSupCompanyId(company.getId());
			supplier.setSupCompanyName(company.getCompanyName());
			supplier.setSupCompanySrmCode(company.getCompanyCode());
			supplier.setSupCompanySapCode(company.getCompanySapCode());
			inquirySuppliers.add(supplier);
		}
		order.setInquirySuppliers(inquirySuppliers);
		// Create returns the new id; the detail is then read back by that id and published, so the
		// publish step works on the order as created rather than on the local object.
		CreateCommand create = new CreateCommand(order);
		// Both commands run as user "1", the same id as the signed-in administrator.
		create.setPurUser(user("1", "admin"));
		String purOrderId = invoker.invoke(create);
		PurOrder detail = invoker.invoke(new ViewDetailCommand(purOrderId));
		PublishCommand publish = new PublishCommand(detail);
		publish.setPurUser(user("1", "admin"));
		publish.setPurCompany(purCompany);
		invoker.invoke(publish);
		return purOrderId;
	}

	protected InquirySupOrder supOrderOf(String purOrderId, Company supplier) {
		InquirySupOrderExample example = new InquirySupOrderExample();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// Keeps the supplier order whose company id matches; get() throws NoSuchElementException
		// when the supplier has no order under this purchase order.
		return inquirySupOrderService.queryAllObjByExample(example).stream()
				.filter(order -> order.getSupCompanyId().equals(supplier.getId())).findAny().get();
	}

	/**
	 * The supplier's order with its lines priced at the given untaxed unit price and its business
	 * conditions, as the supplier sends it back.
	 */
	protected InquirySupOrder pricedSupOrder(String purOrderId, Company supplier, String price) {
		InquirySupOrder supOrder = supOrderOf(purOrderId, supplier);
		// Copied into a list of the interface type and every line gets the same price, e.g. "8.00"
		// sets 8.00 on each line.
		List<com.selbelor.base.inquiry.IOrderItem> items = new ArrayList<>(orderItemM001Service.queryBySupOrderId(supOrder.getId()));
		items.forEach(item -> item.setUntaxedUnitPrice(new BigDecimal(price)));
		supOrder.setItemList(items);
		InquiryBusiConditionExample example = new InquiryBusiConditionExample();
		example.createCriteria().andSupOrderIdEqualTo(supOrder.getId());
		// The business conditions are loaded from storage by supplier order id and attached
		// unchanged.
		supOrder.setBusiConditions(inquiryBusiConditionService.queryAllObjByExample(example));
		return supOrder;
	}

	protected void quote(String purOrderId, Company supplier, String price) {
		PublishQuoteCommand command = new PublishQuoteCommand(pricedSupOrder(purOrderId, supplier, price));
		command.setSupCompany(supplier);
		// The quoting user's id is the supplier company's id.
		command.setSupUser(user(supplier.getId(), "报价员"));
		invoker.invoke(command);
	}

	protected List<OrderItemM001> itemsOf(String purOrderId) {
		OrderItemM001Example example = new OrderItemM001Example();
		example.createCriteria().andPurOrderIdEqualTo(purOrderId);
		// Sorted by item number, so tests can index lines in item order.
		example.setOrderByClause("ORDER_ITEM_NO ASC");
		return orderItemM001Service.queryAllObjByExample(example);
	}

	protected Integer purOrderColumn(String column, String purOrderId) {
		// The column name is concatenated into the SQL, so callers pass fixed column names from
		// test code; the value is read as an Integer.
		return jdbcTemplate.queryForObject("select " + column + " from T_PUR_ORDER where ID = ?", Integer.class, purOrderId);
	}

	protected static Date daysFromNow(int days) {
		// The 24L makes the product long, so large day counts don't overflow int: 3 days add
		// 259,200,000 ms, and negative days give past dates.
		return new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000);
	}

	protected static List<Company> suppliers(Company... companies) {
		// The list is fixed-size and backed by the argument array.
		return Arrays.asList(companies);
	}
}
