/*
 * Runs the material application commands through the command invoker, not over HTTP. One test
 * takes an application from creation to approval: duplicate lines are rejected, a valid add gets
 * an apply number, and approve starts a workflow keyed by that number. Completing its single task
 * with pass=true is expected to mark the application approved, after which delete is refused. The
 * other test checks that both add and update keep an explicit exists flag on a line with no
 * category.
 */
package com.selbelor.base.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.command.MaterialApplyAddCmd;
import com.selbelor.base.material.command.MaterialApplyApproveCmd;
import com.selbelor.base.material.command.MaterialApplyDeleteCmd;
import com.selbelor.base.material.command.MaterialApplyUpdateCmd;
import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Material applications: the same category, brand, colour and specification twice in one
 * application is refused; an application goes for approval (the new-material process when a line
 * names no existing material), its listener records the outcome, and an approved one is not deleted.
 * A line without a category keeps the exists flag it was given.
 */
public class MaterialApplyCommandsTest extends MaterialTestSupport {

	/**
	 * Executes the command objects, each of which is built around the data it acts on.
	 */
	@Autowired
	private ICommandInvoker invoker;

	/**
	 * Workflow task service, used to find and complete the approval task that the approve command
	 * starts.
	 */
	@Autowired
	private TaskService taskService;

	@Test
	public void applicationGoesThroughApproval() {
		String s = String.valueOf(System.nanoTime());
		MaterialApply apply = new MaterialApply();
		// Two identical lines with the same category, brand, colour and specification, so the add
		// is expected to throw.
		apply.setMaterialApplyItemList(Arrays.asList(item("C" + s, s), item("C" + s, s)));
		try {
			invoker.invoke(new MaterialApplyAddCmd(apply));
			// Reached only if invoke returned normally, which would mean the duplicate was
			// accepted.
			throw new AssertionError("duplicate lines accepted");
		} catch (CommonException e) {
			assertEquals("物料分类名称、品牌、颜色、规格 在物料申请行里面不能重复，请检查!", e.getMessage());
		}

		// The second line has no category, so the two lines no longer match. The same apply object
		// is reused, and the add is expected to fill in its number and id.
		apply.setMaterialApplyItemList(Arrays.asList(item("C" + s, s), item(null, s)));
		invoker.invoke(new MaterialApplyAddCmd(apply));
		assertTrue(apply.getApplyNo().startsWith("MA"));

		MaterialApplyApproveCmd approve = new MaterialApplyApproveCmd();
		approve.setMaterialApplies(Collections.singletonList(apply));
		invoker.invoke(approve);
		// The process instance is looked up by its business key, the apply number, and
		// singleResult expects exactly one open task.
		Task task = taskService.createTaskQuery().processInstanceBusinessKey(apply.getApplyNo()).singleResult();
		// No line names an existing material, so the application is expected to go to the
		// new-material process.
		assertEquals("material_apply_new", jdbcTemplate.queryForObject("select APPROVE_NO from T_MATERIAL_APPLY where ID = ?", String.class, apply.getId()));
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("pass", true);
		// Completing the task with pass=true triggers the listener, which is expected to write
		// status 2.
		taskService.complete(task.getId(), variables);
		assertEquals("2", jdbcTemplate.queryForObject("select APPROVE_STATUS from T_MATERIAL_APPLY where ID = ?", String.class, apply.getId()));

		try {
			// Delete is expected to refuse an application that is in approval or already approved.
			invoker.invoke(new MaterialApplyDeleteCmd(Collections.singletonList(apply.getId())));
			throw new AssertionError("approved application deleted");
		} catch (CommonException e) {
			assertEquals("提交的单据可能包含了审批中或者审批通过的数据，请检查！", e.getMessage());
		}
	}

	@Test
	public void aLineWithoutCategoryKeepsItsExistsFlag() {
		String s = String.valueOf(System.nanoTime());
		MaterialApplyItem line = item(null, s);
		// Set after the helper runs, because the helper starts every line at 0.
		line.setExistsFlag(1);
		MaterialApply apply = new MaterialApply();
		apply.setMaterialApplyItemList(Collections.singletonList(line));
		invoker.invoke(new MaterialApplyAddCmd(apply));
		String flag = "select EXISTS_FLAG from T_MATERIAL_APPLY_ITEM where APPLY_ID = ?";
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject(flag, Integer.class, apply.getId()));

		// Updating the same application must not reset the flag either.
		invoker.invoke(new MaterialApplyUpdateCmd(apply));
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject(flag, Integer.class, apply.getId()));
	}

	/**
	 * Colour and specification are fixed here, so two lines differ only by category and brand;
	 * both flags start at 0.
	 */
	private MaterialApplyItem item(String categoryCode, String brand) {
		MaterialApplyItem item = new MaterialApplyItem();
		item.setCategoryCode(categoryCode);
		item.setExistsFlag(0);
		item.setInventoryFlag(0);
		item.setBrandName(brand);
		item.setMaterialColour("白");
		item.setMaterialSpecification("A4");
		return item;
	}
}
