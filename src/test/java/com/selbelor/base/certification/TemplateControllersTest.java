/*
 * Covers the maintenance routes for file names, qualification templates and their files,
 * qualificationsSM templates with their attachment rows, and supplier categories. Each test keys
 * its data on a value from unique() so it finds only its own rows. Each test goes through create,
 * the list or find routes, edit, invalidation where a route offers it, and deletion. Ordering,
 * counts and deletion of dependent rows are checked through the routes' answers or the jdbc
 * template.
 */
package com.selbelor.base.certification;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * What the purchaser keeps for admissions: file names and their required items, qualification
 * templates with their files, audit and investigation templates (SM) with their attachments, and
 * the supplier categories.
 */
public class TemplateControllersTest extends CertificationTestSupport {

	@Test
	public void fileNameMaintenance() throws Exception {
		String type = unique("T");
		// The two names are created in reverse sortNo order. The list route returns them by
		// sortNo, so the name with sortNo 1 comes first.
		ok("/fileNameMaintain/service/create", Arrays.asList(map("fileOwnership", type, "documentName", "营业执照", "sortNo", 2),
				map("fileOwnership", type, "documentName", "税务登记证", "sortNo", 1)));
		JsonNode list = ok("/fileNameMaintain/service/findFileNameMaintainList?type=" + type, null);
		assertEquals("税务登记证", list.get(0).path("documentName").asText());
		// The second listed entry, with sortNo 2, is the one invalidated, edited and deleted.
		String id = list.get(1).path("id").asText();
		ok("/fileNameMaintain/service/invalidById?id=" + id, null);
		// Invalidation leaves IS_EFFECTIVE at 1 on the row.
		assertEquals(1, (int) jdbc.queryForObject("select IS_EFFECTIVE from T_FILE_NAME_MAINTAIN where ID = ?", Integer.class, id));
		ok("/fileNameMaintain/service/edit", map("id", id, "documentName", "执照"));
		ok("/fileNameMaintain/service/deleteByIds", Collections.singletonList(id));
		assertEquals(1, ok("/fileNameMaintain/service/findFileNameMaintainList?type=" + type, null).size());
		// A page query for an ownership that has no rows answers with a row count of 0.
		assertEquals(0, ok("/fileNameMaintain/service/findByPage", map("fileOwnership", unique("none"))).path("rowCount").asInt());
	}

	/**
	 * Blank ids in the create list must still give two separate rows.
	 */
	@Test
	public void fileNamesSentWithBlankIds() throws Exception {
		String type = unique("T");
		ok("/fileNameMaintain/service/create", Arrays.asList(map("id", "", "fileOwnership", type, "documentName", "营业执照"),
				map("id", "", "fileOwnership", type, "documentName", "税务登记证")));
		assertEquals(2, ok("/fileNameMaintain/service/findFileNameMaintainList?type=" + type, null).size());
	}

	@Test
	public void qualificationTemplatesAndTheirFiles() throws Exception {
		// The template is created without a code. The test takes the first row of findByPage as
		// the new template and requires its code to be the largest TEMPLAT_CODE in the table.
		ok("/qualificationTemplate/service/create", map("fileList", Arrays.asList(map("documentName", "B", "sortNo", 2), map("documentName", "A", "sortNo", 1))));
		JsonNode template = ok("/qualificationTemplate/service/findByPage", null).path("queryResult").get(0);
		String id = template.path("id").asText();
		assertEquals(jdbc.queryForObject("select max(TEMPLAT_CODE) from T_QUALIFICATION_TEMPLATE", String.class), template.path("templatCode").asText());
		assertEquals(1, template.path("isUsable").asInt());
		JsonNode files = ok("/qualificationTemplate/service/findById?id=" + id, null).path("fileList");
		// Files come back by sortNo, so A, with sortNo 1, is first.
		assertEquals("A", files.get(0).path("documentName").asText());

		// After invalidation, isUsable reads 0. The edit with a single file leaves one file where
		// there were two.
		ok("/qualificationTemplate/service/invalidByIds", Collections.singletonList(id));
		ok("/qualificationTemplate/service/edit", map("id", id, "templatCode", template.path("templatCode").asText(), "fileList", Collections.singletonList(map("documentName", "C"))));
		template = ok("/qualificationTemplate/service/findById?id=" + id, null);
		assertEquals(0, template.path("isUsable").asInt());
		assertEquals(1, template.path("fileList").size());

		String fileId = template.path("fileList").get(0).path("id").asText();
		ok("/qualificationTemplateFile/service/edit", map("id", fileId, "documentName", "D"));
		ok("/qualificationTemplateFile/service/create", map("templatId", id, "documentName", "E", "isEnable", 1));
		assertEquals(2, ok("/qualificationTemplateFile/service/findByPage", map("templatId", id)).path("rowCount").asInt());
		ok("/qualificationTemplateFile/service/deleteByIds", Collections.singletonList(fileId));
		// Deleting the template also empties the file page for it, including file E, which was
		// never deleted on its own.
		ok("/qualificationTemplate/service/deleteByIds", Collections.singletonList(id));
		assertEquals(0, ok("/qualificationTemplateFile/service/findByPage", map("templatId", id)).path("rowCount").asInt());
		assertEquals(0, ok("/qualificationTemplate/service/findByPage", map("id", id)).path("rowCount").asInt());
	}

	@Test
	public void auditTemplatesAndTheirAttachments() throws Exception {
		String code = unique("SM");
		// An attachment whose documentText is an empty JSON array is refused. One holding an entry
		// is accepted.
		assertEquals("模版附件信息中有附件未上传，请上传后再执行保存操作，谢谢！", refused("/qualificationsSM/service/create",
				map("templatCode", code, "supplierLevel", "A", "qualificationsSMFlielist", Collections.singletonList(map("documentText", "[]")))));
		ok("/qualificationsSM/service/create", map("templatCode", code, "supplierLevel", "A",
				"qualificationsSMFlielist", Collections.singletonList(map("documentText", "[{\"fileName\":\"a\"}]"))));
		JsonNode template = ok("/qualificationsSM/service/findByPage", map("templatCode", code)).path("queryResult").get(0);
		String id = template.path("id").asText();
		// establishName is filled on the server, since the request never sends it.
		assertEquals("系统管理员", template.path("establishName").asText());
		assertEquals(1, template.path("qualificationsSMFlielist").size());

		ok("/qualificationsSMFlie/service/create", map("templatId", id, "isEnable", 1, "documentText", "[{\"fileName\":\"b\"}]"));
		JsonNode files = ok("/qualificationsSMFlie/service/findByPage", map("templatId", id));
		// Two rows: the attachment created with the template and the one added here.
		assertEquals(2, files.path("rowCount").asInt());
		String fileId = files.path("queryResult").get(0).path("id").asText();
		ok("/qualificationsSMFlie/service/edit", map("id", fileId, "documentText", "[{\"fileName\":\"c\"}]"));
		assertEquals(2, ok("/qualificationsSM/service/selectListAll?id=" + id, null).path("qualificationsSMFlielist").size());
		ok("/qualificationsSMFlie/service/deleteById?id=" + fileId, null);
		assertEquals(1, ok("/qualificationsSM/service/selectListAll?id=" + id, null).path("qualificationsSMFlielist").size());

		// The edit sends two attachments where one was left, and two remain afterwards, so the
		// edit replaces the list rather than adding to it.
		ok("/qualificationsSM/service/edit", map("id", id, "templatCode", code, "supplierLevel", "B",
				"qualificationsSMFlielist", Arrays.asList(map("documentText", "[1]"), map("documentText", "[2]"))));
		assertEquals(2, ok("/qualificationsSM/service/selectListAll?id=" + id, null).path("qualificationsSMFlielist").size());
		// deleteByIds takes a single id as a query parameter. Afterwards neither the template nor
		// any enabled attachment of it is found.
		ok("/qualificationsSM/service/deleteByIds?id=" + id, null);
		assertEquals(0, ok("/qualificationsSM/service/findByPage", map("templatCode", code)).path("rowCount").asInt());
		assertEquals(0, ok("/qualificationsSMFlie/service/findByPage", map("templatId", id, "isEnable", 1)).path("rowCount").asInt());
	}

	@Test
	public void supplierCategories() throws Exception {
		String code = unique("C");
		ok("/supplierCategory/service/create", map("categoryCode", code, "companyCategory", "原材料"));
		// A second category with the same code is refused.
		assertEquals("新增的供应商分类编码不能相同", refused("/supplierCategory/service/create", map("categoryCode", code, "companyCategory", "原材料")));
		String id = ok("/supplierCategory/service/findByPage", map("categoryCode", code)).path("queryResult").get(0).path("id").asText();
		ok("/supplierCategory/service/create", map("categoryCode", code + "1", "companyCategory", "钢材", "parentId", id));
		// findById with a parent id answers with a list of its children, so its first element is
		// the child just created.
		assertEquals("钢材", ok("/supplierCategory/service/findById?id=" + id, null).get(0).path("companyCategory").asText());
		boolean listed = false;
		// Among all top-level categories, this one must appear with exactly its one child.
		for (JsonNode top : ok("/supplierCategory/service/findAllSupplierCategoryInfo", null)) {
			listed |= id.equals(top.path("id").asText()) && top.path("supplierCategoryList").size() == 1;
		}
		assertEquals(true, listed);

		ok("/supplierCategory/service/edit", map("id", id, "categoryCode", code, "companyCategory", "材料"));
		assertEquals("材料", ok("/supplierCategory/service/queryById?id=" + id, null).path("companyCategory").asText());
		String supplier = supplier("potenial");
		// Assigning the category writes its current name, the edited one, into CATEGORY_NAME on
		// the supplier.
		ok("/supplierCategory/service/addSupCategory?supplierCategoryId=" + id + "&companyId=" + supplier, null);
		assertEquals("材料", jdbc.queryForObject("select CATEGORY_NAME from T_COMPANY where ID = ?", String.class, supplier));
		String child = ok("/supplierCategory/service/findById?id=" + id, null).get(0).path("id").asText();
		// After the child and then the parent are assigned, the supplier carries the parent's
		// name.
		ok("/supplierCategory/service/addSupCategory?supplierCategoryId=" + child + "&companyId=" + supplier, null);
		ok("/supplierCategory/service/addSupCategory?supplierCategoryId=" + id + "&companyId=" + supplier, null);
		assertEquals("材料", jdbc.queryForObject("select CATEGORY_NAME from T_COMPANY where ID = ?", String.class, supplier));
		// A second child is added, so the parent is deleted while it has two children. None of the
		// three codes is found afterwards.
		ok("/supplierCategory/service/create", map("categoryCode", code + "2", "companyCategory", "铜材", "parentId", id));
		ok("/supplierCategory/service/deleteById?id=" + id, null);
		assertEquals(0, ok("/supplierCategory/service/findByPage", map("categoryCode", code)).path("rowCount").asInt());
		assertEquals(0, ok("/supplierCategory/service/findByPage", map("categoryCode", code + "1")).path("rowCount").asInt());
		assertEquals(0, ok("/supplierCategory/service/findByPage", map("categoryCode", code + "2")).path("rowCount").asInt());
	}
}
