package com.selbelor.base.materialprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.selbelor.base.material.MaterialTestSupport;
import com.selbelor.base.materialprice.entity.MaterialPrice;
import com.selbelor.base.materialprice.vo.ImportMaterialPriceVO;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Prices created one by one or imported from Excel get a record number and the origin "3"; a price
 * without an amount is refused.
 */
public class MaterialPriceControllerTest extends MaterialTestSupport {

	@Test
	public void pricesGetRecordNumbers() throws Exception {
		String code = "P" + System.nanoTime();
		MaterialPrice price = new MaterialPrice();
		price.setMaterialCode(code);
		assertEquals("物料价格不能为空！", read(postJson("/materialPrice/service/create", price), "$.msg"));

		price.setPrice(new BigDecimal("12.5"));
		price.setCurrency("CNY");
		String id = read(postJson("/materialPrice/service/create", price), "$.data");
		String found = postJson("/materialPrice/service/findById?id=" + id, null);
		assertTrue(read(found, "$.data.materialPriceNo").toString().startsWith("MP"));
		assertEquals("3", read(found, "$.data.materialPriceOrigin"));

		ImportMaterialPriceVO row = new ImportMaterialPriceVO();
		row.setMaterialCode(code);
		row.setCurrency("CNY");
		row.setPrice(new BigDecimal("13"));
		Workbook workbook = ExcelExportUtil.exportExcel(new ExportParams("商品价格Excel导入模板", "价格"), ImportMaterialPriceVO.class,
				new ArrayList<>(Collections.singletonList(row)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);
		mockMvc.perform(multipart("/materialPrice/service/import").file(new MockMultipartFile("file", "p.xls", null, out.toByteArray())).session(session));
		assertEquals(Integer.valueOf(2), jdbcTemplate.queryForObject("select count(*) from T_MATERIAL_PRICE where MATERIAL_CODE = ? and MATERIAL_PRICE_NO like 'MP%'",
				Integer.class, code));
	}
}
