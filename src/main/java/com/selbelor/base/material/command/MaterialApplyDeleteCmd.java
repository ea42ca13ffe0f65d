/*
 * Deletes material requisitions and their lines by id once none of the ids is applying or
 * approved. execute runs check before process, so a single locked id in the list stops the whole
 * deletion. process then removes the lines selected by apply id, and after that the request rows
 * themselves.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.material.entity.MaterialApplyExample;
import com.selbelor.base.material.entity.MaterialApplyItemExample;
import com.selbelor.base.material.service.MaterialApplyItemService;
import com.selbelor.base.material.service.MaterialApplyService;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class MaterialApplyDeleteCmd extends BaseCommand<String> {

	private List<String> ids;

	/**
	 * The list is kept as given; an empty list is rejected later in check.
	 */
	public MaterialApplyDeleteCmd(List<String> ids) {
		this.ids = ids;
	}

	@Override
	@Transactional
	public String execute(ICommandInvoker iCommandInvoker) {
		check(ids);
		process(ids);
		return null;
	}

	private void process(List<String> ids) {
		MaterialApplyService materialApplyService = SpringContextHolder.getOneBean(MaterialApplyService.class);
		MaterialApplyItemService materialApplyItemService = SpringContextHolder.getOneBean(MaterialApplyItemService.class);
		MaterialApplyItemExample materialApplyItemExample = new MaterialApplyItemExample();
		// Lines are matched on applyId against the same ids, so every line of each chosen request
		// is removed.
		materialApplyItemExample.createCriteria().andApplyIdIn(ids);
		// 删除物料申请行信息
		materialApplyItemService.deleteByExample(materialApplyItemExample);
		
		MaterialApplyExample example = new MaterialApplyExample();
		example.createCriteria().andIdIn(ids);
		// 删除物料申请信息
		materialApplyService.deleteByExample(example);
	}

	private void check(List<String> ids) {
		Assert.isNotEmpty(ids, "请选择要删除的数据！");

		MaterialApplyService materialApplyService = SpringContextHolder.getOneBean(MaterialApplyService.class);
		MaterialApplyExample example;
		// 判断是否处于审批中状态
		example = new MaterialApplyExample();
		example.createCriteria().andIdIn(ids).andApproveStatusEqualTo(ApproveStatusEnum.APPLYING.getValue());

		// 或者审批通过
		MaterialApplyExample.Criteria criteria2 = example.createCriteria().andIdIn(ids)
				.andApproveStatusEqualTo(ApproveStatusEnum.APPROVE_PASS.getValue());
		// Combines the APPLYING and APPROVE_PASS criteria with or. Any matching row, for example
		// one approved id among five, makes the count 1 and throws.
		example.or(criteria2);
		int i = materialApplyService.countByExample(example);
		if (i > 0) {
			throw new CommonException("提交的单据可能包含了审批中或者审批通过的数据，请检查！");
		}
	}
}
