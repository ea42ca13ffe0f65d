/*
 * Submits selected company institution records for approval. execute first runs check, which
 * rejects the whole batch if any selected record is already in approval or already approved. It
 * then runs process, which reloads the records by ID and starts one workflow process per record.
 * Only records for which the engine returns a process instance are marked as in approval and given
 * the approval number. Services are fetched from the Spring context at each step, and the command
 * always returns null.
 */
package com.selbelor.base.company.command;

import com.selbelor.base.company.entity.CompanyExtInstitution;
import com.selbelor.base.company.entity.CompanyExtInstitutionExample;
import com.selbelor.base.company.enums.CompanyExtInstitutionOAState;
import com.selbelor.base.company.service.CompanyExtInstitutionService;
import com.selbelor.base.company.service.impl.CompanyExtInstitutionServiceImpl;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;

/***
 * 企业机构提交审批
 */
@Data
public class CompanyExtInstitutionCmd extends BaseCommand<String> {

	private String approvalNo = "company_ext_institution";

	private String businessType;

	private List<CompanyExtInstitution> companyExtInstitutions;

	@Override
	public String execute(ICommandInvoker invoker) {
		// The check must run first, so that no workflow is started when any selected row is
		// already in approval or approved.
		check(this.companyExtInstitutions);
		process(this.companyExtInstitutions);
		return null;
	}

	private void check(List<CompanyExtInstitution> extInstitutions) {
		Assert.isNotEmpty(extInstitutions, "请选择需要审批的数据！");
		CompanyExtInstitutionService companyExtInstitutionService = SpringContextHolder.getOneBean(CompanyExtInstitutionService.class);
		List<String> collect = extInstitutions.stream().map(
				CompanyExtInstitution::getId).collect(Collectors.toList());
		CompanyExtInstitutionExample example = new CompanyExtInstitutionExample();
		// This criteria and criteria2 are joined with OR, so the count covers rows whose ID is in
		// the list and whose status is either APPROVAL or APPROVAL_YES; each branch repeats
		// andIdIn because each criteria object is a separate OR branch.
		example.createCriteria().andIdIn(collect).andApprovalStatusEqualTo(
				CompanyExtInstitutionOAState.APPROVAL.getCode());
		CompanyExtInstitutionExample.Criteria criteria2 = example.createCriteria().andIdIn(collect)
				.andApprovalStatusEqualTo(CompanyExtInstitutionOAState.APPROVAL_YES.getCode());
		example.or(criteria2);
		int i = companyExtInstitutionService.countByExample(example);
		// One matching row is enough to reject the whole submission, e.g. five selected rows with
		// one already approved gives a count of 1 and throws.
		if (i > 0) {
			throw new CommonException("提交的单据可能包含了审批中或者审批通过的数据，请检查！");
		}

	}

	private void process(List<CompanyExtInstitution> companyExtInstitutions) {

		List<String> ids = companyExtInstitutions.stream().map(CompanyExtInstitution::getId).collect(
				Collectors.toList());
		Assert.isNotEmpty(ids, "ID不能为空，不能提交审核！");

		CompanyExtInstitutionExample example = new CompanyExtInstitutionExample();
		example.createCriteria().andIdIn(ids);

		CompanyExtInstitutionService companyExtInstitutionService = SpringContextHolder.getOneBean(
				CompanyExtInstitutionService.class);
		// Rows are reloaded from storage instead of using the submitted objects, so IDs without a
		// stored row are skipped without error.
		List<CompanyExtInstitution> list = companyExtInstitutionService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		WorkFlowService workFlowService = SpringContextHolder.getOneBean(WorkFlowService.class);
		for (CompanyExtInstitution cei : list) {
			// Each row gets its own process instance; the row ID is passed as both the second and
			// the third argument and as the id parameter of the approval page link.
			ProcessStartVO vo = ProcessStartVO.newInstance(approvalNo, cei.getId(), cei.getId(),
					"/approval/institutionalApproval?id=" + cei.getId());
			vo.setListenerClass(CompanyExtInstitutionServiceImpl.class);
			ProcessInstance startProcess = workFlowService.startProcess(vo);
			// A null result leaves the row's status and approval number unchanged, and the loop
			// moves on to the next row.
			if (startProcess != null) {
				cei.setApprovalStatus(CompanyExtInstitutionOAState.APPROVAL.getCode());
				cei.setApprovalNo(approvalNo);
				companyExtInstitutionService.modifyObj(cei);
			}
		}
	}

}
