package com.selbelor.base.product;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.MaterialTestSupport;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The supply routes as the signed-in administrator, with the create / find / edit / delete round of
 * the plain maintenance controllers.
 */
public abstract class SupplyTestSupport extends MaterialTestSupport {

	/** findByPage with one equality condition */
	protected String find(String base, String property, Object value) throws Exception {
		return postJson(base + "/service/findByPage", Collections.singletonMap(property + "_$_eq", value));
	}

	/**
	 * Creates the row, finds it by its key property, changes one property through edit and reads the
	 * change back, then deletes it by id.
	 */
	protected void createFindEditDelete(String base, Map<String, Object> row, String key, String property, Object changed)
			throws Exception {
		ok(postJson(base + "/service/create", row));
		String found = find(base, key, row.get(key));
		assertEquals(1, ((Number) read(found, "$.data.rowCount")).intValue());
		String id = read(found, "$.data.queryResult[0].id");

		Map<String, Object> edit = new HashMap<>(row);
		edit.put("id", id);
		edit.put(property, changed);
		ok(postJson(base + "/service/edit", edit));
		assertEquals(changed, read(find(base, key, row.get(key)), "$.data.queryResult[0]." + property));

		postJson(base + "/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, ((Number) read(find(base, key, row.get(key)), "$.data.rowCount")).intValue());
	}

	/** the response is a success; gives it back */
	protected static String ok(String response) {
		assertEquals(response, "200", read(response, "$.code"));
		return response;
	}

	protected static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	protected static List<Object> list(Object... values) {
		return java.util.Arrays.asList(values);
	}
}
