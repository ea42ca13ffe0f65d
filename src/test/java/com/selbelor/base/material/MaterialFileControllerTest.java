/*
 * Creates three design documents for one material (two versions of D1 and one of D2) through the
 * HTTP endpoint. It then checks that the latest-version query returns one row per file code and
 * that deleting by id removes the row.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;

import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.core.utils.Constant;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Design documents of a material: only the latest version of each document is listed, and
 * deleted ones are gone.
 */
public class MaterialFileControllerTest extends MaterialTestSupport {

	@Test
	public void latestVersionOfEachDocumentIsListed() throws Exception {
		String materialId = "MF" + System.nanoTime();
		// The create response's data holds the new document's id; the older D1 id is kept so it
		// can be deleted later.
		String oldId = read(postJson("/materialFile/service/create", file(materialId, "D1", "20240101000000")), "$.data");
		postJson("/materialFile/service/create", file(materialId, "D1", "20240202000000"));
		postJson("/materialFile/service/create", file(materialId, "D2", "20240101000000"));

		String latest = postJson("/materialFile/service/findLatestVersionFile?materialId=" + materialId, null);
		List<String> versions = read(latest, "$.data[*].fileVersion");
		List<String> codes = read(latest, "$.data[*].fileCode");
		// D1 is expected with its later version string and D2 with its only one, in code order.
		assertEquals(Arrays.asList("D1", "D2"), codes);
		assertEquals(Arrays.asList("20240202000000", "20240101000000"), versions);

		// Deletes the older D1 version, which the latest-version query did not list.
		postJson("/materialFile/service/deleteByIds", Arrays.asList(oldId));
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_FILE where ID = ?", Integer.class, oldId));
	}

	/**
	 * The material id is used as the material code too, and the document is enabled with
	 * Constant.YES_INT.
	 */
	private MaterialFile file(String materialId, String fileCode, String version) {
		MaterialFile file = new MaterialFile();
		file.setMaterialId(materialId);
		file.setMaterialCode(materialId);
		file.setFileCode(fileCode);
		file.setFileName(fileCode + ".pdf");
		file.setFileVersion(version);
		file.setIsEnable(Constant.YES_INT);
		return file;
	}
}
