/*
 * Manages supplier application documents through ApplyMapper and drives them through workflow
 * approval. A document starts not audited with a generated number, and it can be edited or deleted
 * only while in that state. Sending it to approval starts a workflow process and marks it being
 * audited; voiding it then stops that process. As an ITaskListener, listen records each approval
 * step, and a finished pass marks the document audited and moves the supplier to the
 * potential-supplier role. Every write evicts all "apply" cache entries that the query methods
 * fill.
 */
package com.selbelor.base.certification.apply.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.apply.dao.ApplyMapper;
import com.selbelor.base.certification.apply.entity.Apply;
import com.selbelor.base.certification.apply.entity.ApplyExample;
import com.selbelor.base.certification.apply.service.ApplyService;
import com.selbelor.base.certification.apply.util.ApplyUtils;
import com.selbelor.base.certification.apply.util.DocumentStatusEnum;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultApplyService")
public class ApplyServiceImpl implements ApplyService, ITaskListener {

	@Resource
	protected ApplyMapper applyMapper;

	@Resource
	protected CompanyService companyService;

	@Resource
	protected GenerateCodeService generateCodeService;

	@Resource
	protected RoleService roleService;

	@Resource
	protected CompanyUserRefService companyUserRefService;

	@Resource
	protected UserRoleService userRoleService;

	@Resource
	protected WorkFlowService workFlowService;

	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void addObj(Apply t) {
		// Inserts the document as given: no duplicate check, status or document number is applied,
		// unlike insert.
		applyMapper.insertSelective(t);
	}

	/**
	 * @Description：新增一条申请单
	 */
	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void insert(User user, Apply t) {

		// 防止重复添加申请单
		List<String> list = new ArrayList<String>();
		// These three statuses count as a live document; rejected and voided ones are left out, so
		// a supplier code can be applied for again after rejection or voiding.
		list.add(DocumentStatusEnum.NOT_AUDITED.getCode());
		list.add(DocumentStatusEnum.BEING_AUDITED.getCode());
		list.add(DocumentStatusEnum.AUDITED.getCode());
		ApplyExample example = new ApplyExample();
		ApplyExample.Criteria creiteria = example.createCriteria();
		// Only enabled documents with the same supplier code count; for example, an enabled
		// being-audited document for code X blocks a new one for X.
		creiteria.andSupCompanySrmCodeEqualTo(t.getSupCompanySrmCode()).andIsEnableEqualTo(Constant.YES_INT)
		.andStatusIn(list);
		if (applyMapper.countByExample(example) > 0) {
			throw new CommonException("此供应商编码已有未被驳回或未作废的单据,不能再添加供应商编码： " + t.getSupCompanySrmCode());
		}
		// The company found for the code supplies the project id, company id and full name copied
		// onto the document.
		Company c = companyService.queryCompanyByCode(t.getSupCompanySrmCode());
		//设置id为空
		t.setId(null);
		t.setProjectId(c.getProjectId());
		t.setSupCompanyId(c.getId());
		t.setSupCompanyName(c.getCompanyFullName());
		t.setStatus(DocumentStatusEnum.NOT_AUDITED.getCode());
		// The submitter is stored as loginName, a plus sign, then nickName, for example
		// "login+nick".
		t.setSinglePerson(user.getLoginName() + "+" + user.getNickName());
		// Each insert draws the next value from the named code sequence as the document number.
		t.setDocumentNumber(generateCodeService.getNextCode("POTENTIAL_SUPPLIERS_APPLY_NO"));
		applyMapper.insertSelective(t);
	}

	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void deleteObjByIds(List<Apply> supApply) {

		// Documents are checked and deleted one by one in one transaction, so an exception on a
		// later entry rolls back the earlier deletions.
		for (Apply apply : supApply) {
			if (StringUtils.isBlank(apply.getId())) {
				throw new CommonException("删除失败，id不能为空");
			}
			Apply stored = applyMapper.selectByPrimaryKey(apply.getId());
			if (stored == null) {
				throw new CommonException("删除失败，单据不存在");
			}
			// A voided document is refused before its status is looked at.
			if (stored.getIsInvalid() != null && stored.getIsInvalid() == Constant.YES_INT) {
				throw new CommonException("单据已作废，不能进行此操作");
			}
			// Only not-audited documents are deleted; any document already sent, approved or
			// rejected throws.
			if (DocumentStatusEnum.NOT_AUDITED.getCode().equals(stored.getStatus())) {
				applyMapper.deleteByPrimaryKey(stored.getId());
			} else {
				throw new CommonException("单据已发送审批或已审批或已驳回，不能删除");
			}
		}

	}

	/**
	 * @Description：编辑申请单，供应商编码变更时按逗号拆分的编码重新生成单据
	 */
	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void modifyObj(Apply t) {
		String[] supCompanyCode;

		Assert.isNotBlank(t.getId(), "单据ID不能为空，编辑失败");
		Apply app = applyMapper.selectByPrimaryKey(t.getId());
		// With an unchanged supplier code the row gets a plain selective update; a different code,
		// possibly a comma-separated list, replaces the row with one new document per code.
		if (t.getSupCompanySrmCode().equals(app.getSupCompanySrmCode())) {
			applyMapper.updateByPrimaryKeySelective(t);
		} else {
			//删除页面传过来的id对应数据库上一条记录
			applyMapper.deleteByPrimaryKey(t.getId());
			// 防止重复添加申请单
			List<String> list = new ArrayList<String>();
			list.add(DocumentStatusEnum.NOT_AUDITED.getCode());
			list.add(DocumentStatusEnum.BEING_AUDITED.getCode());
			list.add(DocumentStatusEnum.AUDITED.getCode());

			// The old row is already deleted, so its own code does not count in the duplicate
			// check. For example, "A,B" gives two inserts with fresh numbers; a duplicate on B
			// throws and rolls back A's insert and the deletion.
			supCompanyCode = t.getSupCompanySrmCode().split(",");
			for (int i = 0; i < supCompanyCode.length; i++) {
				Assert.isNotBlank(supCompanyCode[i], "供应商编码不能为空");
				t.setSupCompanySrmCode(supCompanyCode[i]);
				ApplyExample example = new ApplyExample();
				example.createCriteria().andSupCompanySrmCodeEqualTo(t.getSupCompanySrmCode())
						.andIsEnableEqualTo(Constant.YES_INT).andStatusIn(list);
				if (applyMapper.countByExample(example) > 0) {
					throw new CommonException("此供应商编码已有未被驳回或未作废的单据，不能再添加", "base_is_exists", t.getSupCompanySrmCode());
				}
				example.clear();
				Company c = companyService.queryCompanyByCode(t.getSupCompanySrmCode());
				// The same object t is reused for every code, so its id is reset before each
				// insert and the company fields from the previous code are overwritten.
				t.setId(null);
				t.setProjectId(c.getProjectId());
				t.setSupCompanyId(c.getId());
				t.setSupCompanyName(c.getCompanyFullName());
				t.setStatus(DocumentStatusEnum.NOT_AUDITED.getCode());
				// Unlike insert, createTime is set here, while singlePerson keeps whatever the
				// request carried.
				t.setCreateTime(new Date());
				t.setDocumentNumber(generateCodeService.getNextCode("POTENTIAL_SUPPLIERS_APPLY_NO"));
				applyMapper.insertSelective(t);
			}
		}

	}

	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void updateIsInvalid(List<Apply> supApply) {

		for (Apply apply : supApply) {
			if (StringUtils.isBlank(apply.getId())) {
				throw new CommonException("id 为空，操作失败");
			}
			Apply stored = applyMapper.selectByPrimaryKey(apply.getId());
			if (stored == null) {
				throw new CommonException("单据不存在，操作失败");
			}
			if (stored.getIsInvalid() != null && stored.getIsInvalid() == Constant.YES_INT) {
				throw new CommonException("单据已作废，不能在进行此操作");
			}
			// Only being-audited documents can be voided. The selective update touches only the
			// void flag and status, then the workflow process keyed by the document number is
			// stopped.
			if (DocumentStatusEnum.BEING_AUDITED.getCode().equals(stored.getStatus())) {
				Apply app = new Apply();
				app.setId(stored.getId());
				app.setIsInvalid(Constant.YES_INT);
				app.setStatus(DocumentStatusEnum.INVALID.getCode());
				applyMapper.updateByPrimaryKeySelective(app);
				workFlowService.stopProcess("qzgysdrfx",stored.getDocumentNumber());
			} else {
				throw new CommonException("你选的单据是新建或已审核或已驳回，不能作废");
			}
		}
	}

	/**
	 * @param id
	 * @Description：根据id查询申请单
	 */
	@Override
	@Cacheable(value = "apply", keyGenerator = "redisKeyGenerator")
	public Apply queryObjById(String id) {
		// Results are cached under a key from redisKeyGenerator until any write method clears the
		// whole "apply" cache.
		return applyMapper.selectByPrimaryKey(id);
	}

	/**
	 * @return java.util.List<com.selbelor.base.certification.apply.entity.Apply>
	 * @Description：根据Example查询所有的申请单
	 */
	@Override
	@Cacheable(value = "apply", keyGenerator = "redisKeyGenerator")
	public List<Apply> queryAllObjByExample(ApplyExample example) {
		return applyMapper.selectByExample(example);
	}

	/**
	 * @return com.selbelor.base.core.entity.PageView<com.selbelor.base.certification.apply.entity.Apply>
	 * @Description：根据Example分页查询申请单
	 */
	@Override
	@Cacheable(value = "apply", keyGenerator = "redisKeyGenerator")
	public PageView<Apply> queryObjByPage(ApplyExample example) {
		// Paging settings come from the example, and the query result is stored into that same
		// PageView, which is returned.
		PageView<Apply> pageView = example.getPageView();
		pageView.setQueryResult(applyMapper.selectByExampleByPage(example));
		return pageView;
	}

	/**
	 * 方法描述：发起审批
	 *
	 * @param ids
	 */
	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void sendToApprove(List<String> ids) {
		//验证是否重复发起流程
		List<String> list = new ArrayList<String>();
		// If any selected document is already sent, approved, rejected or voided, the whole batch
		// is refused before any process starts.
		list.add(DocumentStatusEnum.BEING_AUDITED.getCode());
		list.add(DocumentStatusEnum.AUDITED.getCode());
		list.add(DocumentStatusEnum.DISMISSAL.getCode());
		list.add(DocumentStatusEnum.INVALID.getCode());
		ApplyExample applyExample = new ApplyExample();
		applyExample.createCriteria().andIdIn(ids).andStatusIn(list);
		if (applyMapper.countByExample(applyExample) > 0) {
			throw new CommonException("你发送的单据包含已发送或已审核或已驳回或已作废，不能发送审批");
		}

		//查询对应的单据
		applyExample.clear();
		// The same example is reused after clear to load all requested documents.
		applyExample.createCriteria().andIdIn(ids);
		List<Apply> applyList = applyMapper.selectByExample(applyExample);
		Assert.isNotEmpty(applyList, "查询的数据为空");

		for (Apply apply : applyList) {
			// One process is started per document, keyed by its document number, with the document
			// id as business id and a page link carrying that id.
			ProcessStartVO vo = ProcessStartVO.newInstance("qzgysdrfx", apply.getDocumentNumber(), apply.getId(),
					"potentialSupIntroduction?id=" + apply.getId());

			// This class is handed to the process as its listener class; it handles task events
			// through listen.
			vo.setListenerClass(this.getClass());
			ProcessInstance startProcess = workFlowService.startProcess(vo);

			// Status moves to being audited, with the audit time stamped, only when a process
			// instance is returned; otherwise the document stays not audited.
			if (startProcess != null) {
				Apply app = new Apply();
				app.setStatus(DocumentStatusEnum.BEING_AUDITED.getCode());
				app.setAuditTime(new Date());
				applyExample.clear();
				applyExample.createCriteria().andIdEqualTo(apply.getId());
				applyMapper.updateByExampleSelective(app, applyExample);
			}
		}
	}

	/**
	 * 方法描述：审批通过更新供应商角色为潜在供应商
	 *
	 * @param id
	 */
	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void updateStatus(String id) {

		// Reached from listen when the final approval step passes.
		Assert.isNotBlank(id, "单据ID为空");
		//查询供应商Id
		Apply apply = applyMapper.selectByPrimaryKey(id);
		//供应商Id
		String companyId = apply.getSupCompanyId();
		changeRole(companyId);
	}

	/**
	 * Sets the potential role code and name on every partner link whose partner company is this
	 * company. If a user role with the potential user-role code exists, it then repoints the roles
	 * of the company's first linked user.
	 */
	private void changeRole(String companyId) {
		//修改角色
		CompanyPartnerExample example = new CompanyPartnerExample();
		example.createCriteria().andPartnerCompanyIdEqualTo(companyId);
		CompanyPartner companyPartner = new CompanyPartner();
		companyPartner.setPartnerRoleCode(PartnerRoleEnum.POTENIAL.getCode());
		companyPartner.setPartnerRoleName(PartnerRoleEnum.POTENIAL.getName());
		companyService.updatePartnerRole(companyPartner, example);
		//查询潜在供应商角色
		RoleExample roleExample = new RoleExample();
		roleExample.createCriteria().andRoleCodeEqualTo(PartnerRoleEnum.POTENIAL.getUserRoleCode());
		List<Role> list = roleService.queryAllObjByExample(roleExample);
		if (CollectionUtils.isNotEmpty(list)) {
			//查询供应商对应用户id
			CompanyUserRefExample companyUserExample = new CompanyUserRefExample();
			companyUserExample.createCriteria().andCompanyIdEqualTo(companyId);
			List<CompanyUserRef> companyUserRef = companyUserRefService.queryAllObjByExample(companyUserExample);
			if (CollectionUtils.isEmpty(companyUserRef)) {
				return;
			}
			//查询用户对应角色id
			UserRoleExample userRoleExample = new UserRoleExample();
			// Only the first user linked to the company is used; a company without a linked
			// user keeps no user roles to change.
			userRoleExample.createCriteria().andUserIdEqualTo(companyUserRef.get(0).getUserId());
			List<UserRole> userRole = userRoleService.queryAllObjByExample(userRoleExample);
			//更新角色id
			for (UserRole ur : userRole) {
				// Every user role of that user is rewritten whatever it held before; with several
				// matching roles, each modifyObj call overwrites the last, so the last role in the
				// list wins.
				for (Role role : list) {
					ur.setRoleId(role.getId());
					ur.setCreateTime(new Date());
					userRoleService.modifyObj(ur);
				}
			}
		}
	}

	/**
	 * 方法描述：根据id删除申请单
	 *
	 * @param id id
	 */

	@Override
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void deleteObjById(String id) {

		// Unlike deleteObjByIds, this deletes without checking status or the void flag.
		if (StringUtils.isBlank(id)) {
			throw new CommonException("删除失败，id不能为空");
		}
		applyMapper.deleteByPrimaryKey(id);
	}

	/**
	 * 方法描述：监听审批任务
	 *
	 * @param event
	 */
	@Transactional
	@CacheEvict(value = "apply", allEntries = true)
	public void listen(TaskOperateEvent event) {
		Assert.isNotBlank(event.getBusinessId(), "供应商导入分析单据ID为空");
		ApplyExample applyExample = new ApplyExample();
		applyExample.createCriteria().andIdEqualTo(event.getBusinessId());
		// The row is loaded by id, changed, and written back through the id example with a
		// selective update.
		Apply apply = applyMapper.selectByPrimaryKey(event.getBusinessId());
		// The first event starts the approver and comment history; later events append on a new
		// line, with "无" for an empty comment. For example, "OK" then an empty comment gives
		// "OK\n无".
		if (StringUtils.isBlank(apply.getApprovalComments())) {
			apply.setApproveSituation(event.getAssignee());
			if (StringUtils.isEmpty(event.getApproveDesc())) {
				apply.setApprovalComments("无");
			} else {
				apply.setApprovalComments(event.getApproveDesc());
			}
		} else {
			apply.setApproveSituation(apply.getApproveSituation() + "\n" + event.getAssignee());
			if (StringUtils.isEmpty(event.getApproveDesc())) {
				apply.setApprovalComments(apply.getApprovalComments() + "\n无");
			} else {
				apply.setApprovalComments(apply.getApprovalComments() + "\n" + event.getApproveDesc());
			}
		}
		// The pending approver is always overwritten with the current event's assignee.
		apply.setPendingApprovalPeople(event.getAssignee());

		// Only a finished event sets the final status: a pass gives audited plus the role change,
		// anything else gives rejected. Intermediate events only extend the history.
		if (event.isFinished()) {
			if (event.isPass()) {
				apply.setStatus(DocumentStatusEnum.AUDITED.getCode());
				// updateStatus reads the row again but uses only supCompanyId, which this listener
				// does not change.
				updateStatus(event.getBusinessId());
			} else {
				apply.setStatus(DocumentStatusEnum.DISMISSAL.getCode());
			}
		}
		applyMapper.updateByExampleSelective(apply, applyExample);

	}

	@Override
	@CacheEvict(value = "apply", allEntries = true)
	public FileData print(String projectId, String companyId, List<Apply> data) {
		Assert.isNotEmpty(data, "传输的数据为空，无法打印");
		List<String> ids = null;
		// Every document must carry an id; because data is checked non-empty first, ids is always
		// created by the time it is used.
		for (Apply a : data) {
			Assert.isNotBlank(a.getId(), "传输的单据存在ID为空");
			if (ids == null) {
				ids = new ArrayList<String>();
			}
			ids.add(a.getId());
		}

		ApplyExample example = new ApplyExample();
		example.createCriteria().andIdIn(ids);
		// Documents are reloaded by id, so the PDF shows stored values rather than the caller's
		// copies.
		List<Apply> applyList = applyMapper.selectByExample(example);

		Assert.isNotEmpty(applyList, "根据ID查询的数据为空，无法打印");
		Map<String, Object> params = new HashMap<>();
		params.put("applyList",applyList);

		FileData fileData = null;
		try {
			// An A4 PDF is generated; if generation throws, the stack trace is printed and null is
			// returned.
			fileData = ApplyUtils.generatePdf(projectId, companyId, params, "A4");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileData;
	}

	@Override
	@CacheEvict(value = "apply", allEntries = true)
	@Transactional
	public void addAll(List<Apply> applies) {
		// A null or empty list does nothing; otherwise every record is inserted as given within
		// one transaction.
		if (CollectionUtils.isEmpty(applies)) {
			return;
		}
		for (Apply record : applies) {
			applyMapper.insertSelective(record);
		}

	}

	@Override
	@CacheEvict(value = "apply", allEntries = true)
	public void deleteByExample(ApplyExample example) {
		// At least one criteria group is required, so an empty example cannot delete every row.
		Assert.isNotEmpty(example.getOredCriteria(),"删除的条件不能为空");
		applyMapper.deleteByExample(example);
	}

}
