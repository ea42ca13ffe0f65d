/*
 * Submits material requisitions for workflow approval. execute first rejects the batch if any id
 * is already applying or approved, then loads the stored records for the ids and starts one
 * process per record. The process key depends on whether the request has lines whose exists flag
 * is NO_INT, and the same key is written to the record as its approve number. A record moves to
 * APPLYING and is saved only when the engine returns a process instance. The list must be set
 * through the setter before execute runs, since no constructor takes it.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialApply;
import com.selbelor.base.material.entity.MaterialApplyExample;
import com.selbelor.base.material.entity.MaterialApplyItemExample;
import com.selbelor.base.material.service.MaterialApplyItemService;
import com.selbelor.base.material.service.MaterialApplyService;
import com.selbelor.base.material.service.impl.MaterialApplyServiceImpl;
import com.selbelor.base.material.utils.ApproveStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;

public class MaterialApplyApproveCmd extends BaseCommand<String> {

	/**
	 * Only the ids of these objects are read; the approval works on the stored rows loaded in
	 * process, not on the other fields here.
	 */
	private List<MaterialApply> materialApplies;

	public List<MaterialApply> getMaterialApplies() {
		return materialApplies;
	}

	public void setMaterialApplies(List<MaterialApply> materialApplies) {
		this.materialApplies = materialApplies;
	}

	@Override
	public String execute(ICommandInvoker iCommandInvoker) {
		// Order matters: check must pass before any process starts, so a batch with one approved
		// or applying id starts nothing.
		check(materialApplies);
		fill(materialApplies);
		process(materialApplies);
		return null;
	}

	private void process(List<MaterialApply> materialApplies) {
		List<String> ids = materialApplies.stream().map(MaterialApply::getId).collect(Collectors.toList());
		Assert.isNotEmpty(ids, "ID不能为空，不能提交审核！");

		MaterialApplyExample example = new MaterialApplyExample();
		example.createCriteria().andIdIn(ids);

		MaterialApplyService materialApplyService = SpringContextHolder.getOneBean(MaterialApplyService.class);
		// 只允许已保存的数据提交审批
		List<MaterialApply> list = materialApplyService.queryAllObjByExample(example);
		// Ids with no stored row are skipped silently; if none match, the command ends without
		// starting any process.
		if(CollectionUtils.isEmpty(list)){
			return ;
		}
		
		MaterialApplyItemService materialApplyItemService = SpringContextHolder.getOneBean(MaterialApplyItemService.class);
		// 流程引擎
		WorkFlowService workFlowService = SpringContextHolder.getOneBean(WorkFlowService.class);
		
		for(MaterialApply materialApply : list){
			String materialApplyStr = "material_apply";
			String materialApplyNewStr = "material_apply_new";
			MaterialApplyItemExample example1 = new MaterialApplyItemExample();
			// Counts this request's lines that are flagged NO_INT for existence. For example, one
			// line flagged NO_INT and three flagged otherwise give 1, so the material_apply_new
			// key is used; zero such lines keep material_apply.
			example1.createCriteria().andApplyIdEqualTo(materialApply.getId()).andExistsFlagEqualTo(Constant.NO_INT);
			int i = materialApplyItemService.countByExample(example1);
			ProcessStartVO vo = null;
			if(i > 0){
				// 走申请新物料流程
				vo = ProcessStartVO.newInstance(materialApplyNewStr, materialApply.getApplyNo(), materialApply.getId(), "/material/materialsRequisition?id=" + materialApply.getId());
				materialApply.setApproveNo(materialApplyNewStr);
			} else {
				vo = ProcessStartVO.newInstance(materialApplyStr, materialApply.getApplyNo(), materialApply.getId(), "/material/materialsRequisition?id=" + materialApply.getId());
				materialApply.setApproveNo(materialApplyStr);

			}
			// 设置流程审批通过后的服务实现
			vo.setListenerClass(MaterialApplyServiceImpl.class);
			ProcessInstance startProcess = workFlowService.startProcess(vo);
			// A null instance leaves the record's status and approve number unsaved, so the record
			// can be submitted again.
			if(startProcess != null){
				materialApply.setApproveStatus(ApproveStatusEnum.APPLYING.getValue());
				// 更新物料领用单状态为审批中
				materialApplyService.modifyObj(materialApply);
			}
		}

	}

	private void fill(List<MaterialApply> materialApplies) {

	}

	private void check(List<MaterialApply> materialApplies) {
		Assert.isNotEmpty(materialApplies, "请选择需要审批的数据！");

		MaterialApplyService materialApplyService = SpringContextHolder.getOneBean(MaterialApplyService.class);
		MaterialApplyExample example;
		List<String> collect = materialApplies.stream().map(MaterialApply::getId).collect(Collectors.toList());
		// 判断是否处于审批中状态
		example = new MaterialApplyExample();
		// The first criteria matches ids in APPLYING; the second, added with or, matches ids in
		// APPROVE_PASS, so the count covers rows in either state.
		example.createCriteria().andIdIn(collect).andApproveStatusEqualTo(ApproveStatusEnum.APPLYING.getValue());

		// 或者审批通过
		MaterialApplyExample.Criteria criteria2 = example.createCriteria().andIdIn(collect)
				.andApproveStatusEqualTo(ApproveStatusEnum.APPROVE_PASS.getValue());
		example.or(criteria2);
		int i = materialApplyService.countByExample(example);
		if (i > 0) {
			throw new CommonException("提交的单据可能包含了审批中或者审批通过的数据，请检查！");
		}
	}
}
