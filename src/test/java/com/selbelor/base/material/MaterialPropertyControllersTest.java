/*
 * Exercises the material property key group, key and value routes through postJson, plus the key
 * service directly. Each test suffixes its codes and category ids with a nanoTime string, so its
 * queries match only rows it made. The group helper builds a group holding one enabled key per
 * code, which create and edit save together with the group; the key helper builds a bare key for
 * the service calls.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.service.MaterialPropKeyService;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Property key groups save their keys with them; a group with a key code already in use is not
 * saved at all; a key in use by a material's value is reported as not deletable.
 */
public class MaterialPropertyControllersTest extends MaterialTestSupport {

	@Autowired
	private MaterialPropKeyService materialPropKeyService;

	@Test
	public void groupsKeysAndValues() throws Exception {
		// s is both the category id of the first group and the suffix of every code in this test.
		String s = String.valueOf(System.nanoTime());
		postJson("/materialPropKeyGroup/service/create", group("G1" + s, s, "K1" + s, "K2" + s));
		String groups = postJson("/materialPropKeyGroup/service/findAllPropKeyGroupByMaterialCategoryId?materialCategoryId=" + s, null);
		// The group is found by category, and its keys come back in the order they were given.
		assertEquals(Arrays.asList("K1" + s, "K2" + s), read(groups, "$.data[0].materialPropKeyList[*].propCode"));

		// The second group reuses the key code K2; the base_is_exists code plus a zero count for
		// G2 show the whole group was refused, not saved without the clashing key.
		String refused = postJson("/materialPropKeyGroup/service/create", group("G2" + s, s, "K2" + s));
		assertEquals("base_is_exists", read(refused, "$.code"));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_PROP_KEY_GROUP where GROUP_CODE = ?",
				Integer.class, "G2" + s));

		String keyId = read(groups, "$.data[0].materialPropKeyList[0].id");
		// The deletability check answers the string "true" while no value uses the key, and
		// "false" once a value is created for it.
		assertEquals("true", read(postJson("/materialPropKey/service/findByMaterialPropKeyIdIsDelete?materialPropKeyId=" + keyId, null), "$.data"));
		MaterialPropValue value = new MaterialPropValue();
		value.setPropKeyId(keyId);
		value.setPropValue("10");
		postJson("/materialPropValue/service/create", value);
		assertEquals("false", read(postJson("/materialPropKey/service/findByMaterialPropKeyIdIsDelete?materialPropKeyId=" + keyId, null), "$.data"));
	}

	@Test
	public void editingAGroupUnderAnotherCategoryReplacesItsKeys() throws Exception {
		String s = String.valueOf(System.nanoTime());
		postJson("/materialPropKeyGroup/service/create", group("G" + s, "A" + s, "K1" + s));
		// Same group code, but category B and a new key; setting the id of the group saved under
		// category A makes this an edit of that group.
		MaterialPropKeyGroup edit = group("G" + s, "B" + s, "K2" + s);
		edit.setId(read(postJson("/materialPropKeyGroup/service/findAllPropKeyGroupByMaterialCategoryId?materialCategoryId=A" + s, null), "$.data[0].id"));
		postJson("/materialPropKeyGroup/service/edit", edit);
		// Only K2 remains under the group id, so edit replaced the key list rather than appending
		// to it.
		assertEquals(Arrays.asList("K2" + s), jdbcTemplate.queryForList("select PROP_CODE from T_MATERIAL_PROP_KEY where PROP_KEY_GROUP_ID = ?",
				String.class, edit.getId()));
	}

	@Test
	public void aKeyMovedToAnotherCompanyWhereItsCodeIsTakenIsRefused() {
		String s = String.valueOf(System.nanoTime());
		// Two keys with the same code in different companies both save; moving the second into
		// company A makes the codes clash, so modifyObj must throw base_is_exists.
		materialPropKeyService.addObj(key(s, "A" + s, "K" + s));
		MaterialPropKey moved = key(s, "B" + s, "K" + s);
		materialPropKeyService.addObj(moved);
		moved.setCompanyId("A" + s);
		try {
			materialPropKeyService.modifyObj(moved);
			fail("duplicate code saved");
		} catch (CommonException e) {
			assertEquals("base_is_exists", e.getCode());
		}
	}

	private static MaterialPropKey key(String projectId, String companyId, String code) {
		MaterialPropKey key = new MaterialPropKey();
		key.setProjectId(projectId);
		key.setCompanyId(companyId);
		key.setPropCode(code);
		return key;
	}

	private MaterialPropKeyGroup group(String code, String categoryId, String... keyCodes) {
		MaterialPropKeyGroup group = new MaterialPropKeyGroup();
		group.setGroupCode(code);
		group.setGroupName(code);
		group.setMaterialCategoryId(categoryId);
		// Each key uses its code as both propCode and propKey and is set enabled with 1; the group
		// name equals its code.
		MaterialPropKey[] keys = new MaterialPropKey[keyCodes.length];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = new MaterialPropKey();
			keys[i].setPropCode(keyCodes[i]);
			keys[i].setPropKey(keyCodes[i]);
			keys[i].setIsEnable(1);
		}
		group.setMaterialPropKeyList(Arrays.asList(keys));
		return group;
	}
}
