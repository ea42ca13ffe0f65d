/*
 * Manages field-investigation result notices that a purchasing company issues to its suppliers,
 * and reacts to events from the supplier admittance approval workflow. Each notice has a confirm
 * status (not audited, rectification, through audit or terminate audit) and a send status. insert
 * creates a not-audited, unsent notice tied to a free confirmed audit notice. adopt, rectification
 * and termination move notices between statuses and reset the send status to no, and
 * supConfirmBill records the supplier's reply by setting it to yes. adopt and termination also
 * update the supplier's admittance Process and supplier status, every write evicts the whole
 * companyResultNotice cache, and notification messages are queued on a thread pool after the
 * database updates.
 */
package com.selbelor.base.certification.result.service.impl;

import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.common.ConfirmStatusEnum;
import com.selbelor.base.certification.notice.entity.CompanyAuditNotice;
import com.selbelor.base.certification.notice.entity.CompanyAuditNoticeExample;
import com.selbelor.base.certification.notice.service.CompanyAuditNoticeService;
import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.AccessProcessEnum;
import com.selbelor.base.certification.process.util.AuthenticationEnum;
import com.selbelor.base.certification.process.util.ReviewResultEnum;
import com.selbelor.base.certification.process.vo.CompanyProcessVO;
import com.selbelor.base.certification.qualification.util.QualificationImTemplet;
import com.selbelor.base.certification.result.dao.CompanyResultNoticeMapper;
import com.selbelor.base.certification.result.entity.CompanyResultNotice;
import com.selbelor.base.certification.result.entity.CompanyResultNoticeExample;
import com.selbelor.base.certification.result.service.CompanyResultNoticeService;
import com.selbelor.base.certification.result.util.ResultNoticeEnum;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.SupplierStatusEnum;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 现场考察审核结果通知单服务实现
 */
@Service("defaultCompanyResultNoticeService")
public class CompanyResultNoticeServiceImpl implements CompanyResultNoticeService, ITaskListener {

	/**
	* im编码
	* */
	private static final String IM_CODE = "COMPANY_FIELD_INVESTIGATION_RESULT";
	/**
	 * Mapper behind every read and write of result notices in this class; the cached query methods
	 * below only delegate to it.
	 */
	@Resource
	private CompanyResultNoticeMapper companyResultNoticeMapper;
	@Resource
	private CompanyService companyService;
	@Resource
	private GenerateCodeService generateCodeService;
	@Resource
	private CompanyUserRefService companyUserRefService;
	@Resource
	private ProcessService processService;
	/**
	 * Pool on which adopt, rectification, termination and supConfirmBill queue their messages, so
	 * sending runs on a pool thread rather than the calling one.
	 */
	@Resource
	private ThreadPoolTaskExecutor defaultPoolTask;
	@Resource
	private WorkFlowService workFlowService;
	@Resource
	private RoleService roleService;
	@Resource
	private UserRoleService userRoleService;
	@Resource
	private CompanyAuditNoticeService companyAuditNoticeService;

	/**
	* 发送现场考察结果通知单
	*/
	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	@Transactional
	public void send(Project project, Company company, User loginUser, List<String> ids) {
		// A null or empty id list is rejected before any query, so the IN clauses built below
		// always hold at least one id.
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("数据不能为空", "base_canot_be_null", new Object[] {"操作失败，数据"});
		}

		CompanyResultNoticeExample companyResultNoticeExample = new CompanyResultNoticeExample();

		// The first pass counts notices among the ids that belong to this project and purchasing
		// company and are already sent; a single such notice fails the whole call, so a batch is
		// never partly re-sent.
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andPurCompanyIdEqualTo(project.getCompanyId())
				.andSendStatusEqualTo(Constant.YES_INT)
				.andProjectIdEqualTo(project.getId());

		int count = companyResultNoticeMapper.countByExample(companyResultNoticeExample);
		if (count > 0) {
			throw new CommonException("单据中包含已发送数据，不能再操作!");
		}
		// The example object is reused, so it is cleared before the unsent-status criteria are
		// built for the second query.
		companyResultNoticeExample.clear();

		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andPurCompanyIdEqualTo(project.getCompanyId())
				.andSendStatusEqualTo(Constant.NO_INT)
				.andProjectIdEqualTo(project.getId());

		// Ids that match no unsent notice of this project and purchasing company are skipped; if
		// none match, the method returns with nothing changed.
		List<CompanyResultNotice> companyResultNotices = companyResultNoticeMapper.selectByExample(companyResultNoticeExample);
		if (CollectionUtils.isEmpty(companyResultNotices)) {
			return;
		}
		for (CompanyResultNotice companyResultNotice : companyResultNotices) {
			companyResultNotice.setSendStatus(Constant.YES_INT);

			// Each loaded row is written back by primary key with its send status now yes.
			companyResultNoticeMapper.updateByPrimaryKeySelective(companyResultNotice);

		}
	}

	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	@Transactional
	public void deleteObjByIds(List<String> ids) {
		// Same empty-list guard as send.
		if (CollectionUtils.isEmpty(ids)) {
			throw new CommonException("数据不能为空", "base_canot_be_null", new Object[] {"操作失败，数据"});
		}
		// These statuses block deletion: if any enabled notice among the ids is in rectification,
		// terminate audit or through audit, the whole batch fails, so only notices in some other
		// status, such as not audited, are removed.
		List<String> list = new ArrayList<>();
		list.add(ResultNoticeEnum.RECTIFICATION.getCode());
		list.add(ResultNoticeEnum.TERMINATE_AUDIT.getCode());
		list.add(ResultNoticeEnum.THROUGH_AUDIT.getCode());
		CompanyResultNoticeExample companyResultNoticeExample = new CompanyResultNoticeExample();
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT)
				.andConfirmStatusIn(list);
		int count = companyResultNoticeMapper.countByExample(companyResultNoticeExample);
		if (count > 0) {
			throw new CommonException("所选单据不全是未审核单据，不能执行删除操作!");
		}
		// This is a soft delete: a blank notice carrying only isEnable = NO is applied by example
		// to the ids that are still enabled, and already disabled rows are left alone.
		CompanyResultNotice companyResultNotice = new CompanyResultNotice();
		companyResultNotice.setIsEnable(Constant.NO_INT);
		companyResultNoticeExample.clear();
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT);
		companyResultNoticeMapper.updateByExampleSelective(companyResultNotice, companyResultNoticeExample);
	}

	@Override
	@Transactional
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void adopt(List<String> ids) {
		// Passing the audit is refused for any notice already passed or terminated; notices under
		// rectification are allowed and checked one by one below.
		Assert.isNotEmpty(ids, "传入的单据ID不能为空");
		List<String> list = new ArrayList<>();
		list.add(ResultNoticeEnum.TERMINATE_AUDIT.getCode());
		list.add(ResultNoticeEnum.THROUGH_AUDIT.getCode());
		CompanyResultNoticeExample companyResultNoticeExample = new CompanyResultNoticeExample();
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT)
				.andConfirmStatusIn(list);
		int count = companyResultNoticeMapper.countByExample(companyResultNoticeExample);
		if (count > 0) {
			throw new CommonException("所选单据包含通过审核或终止审核单据，不能执行此操作!");
		}
		companyResultNoticeExample.clear();
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT);
		// Enabled notices are reloaded through queryAllObjByExample, so disabled or unknown ids
		// drop out, and an empty result fails the assertion.
		List<CompanyResultNotice> noticeList = queryAllObjByExample(companyResultNoticeExample);
		Assert.isNotEmpty(noticeList, "根据传入的ID查询的数据为空");
		// 对结果单进行处理
		noticeList.forEach(notice -> {
			// A notice under rectification can be adopted only after the supplier has confirmed
			// it, which supConfirmBill records by setting the send status to yes; the first
			// unconfirmed notice aborts the loop, naming the supplier's SRM code.
			if (ResultNoticeEnum.RECTIFICATION.getCode().equals(notice.getConfirmStatus())) {
				// 判断整改状态下的数据是否已经确认
				if (Constant.NO_INT == notice.getSendStatus()) {
					// 未确认则抛出异常信息
					throw new CommonException("供应商：" + notice.getSupCompanySrmCode()
							+ "的单据在整改状态下未确认，不能通过审核");
				}
			}
			// Passing resets the send status to no, so the supplier has to confirm the new result;
			// rectification and termination use the same reset.
			notice.setConfirmStatus(ResultNoticeEnum.THROUGH_AUDIT.getCode());
			// 已审核之后自动发送给供应商确认
			notice.setSendStatus(Constant.NO_INT);
			companyResultNoticeMapper.updateByPrimaryKeySelective(notice);
			// 对准入流程进行处理
			Process process = processService.queryObjByCompanyId(notice.getSupCompanyId());
			Assert.isNotNull(process, "根据供应商ID查询的准入流程信息为空");
			process.setSceneInvestigate(ReviewResultEnum.ADOPT.getCode());
			// 最后审核操作时间
			process.setUpdateTime(new Date());
			// 已认证
			process.setIsSend(AuthenticationEnum.CERTIFICATION_SUCCESS.getCode());
			processService.modifyObj(process);
			// 对供应商信息进行处理
			Company supCompany = companyService.queryObjById(notice.getSupCompanyId());
			// The supplier company is moved to POTENIAL supplier status.
			companyService.updateSupplierStatus(supCompany, SupplierStatusEnum.POTENIAL);
		});
		// 对所有的单据做完数据处理后在做统一消息处理
		defaultPoolTask.execute(new Runnable() {
			@Override
			public void run() {
				noticeList.forEach(notice -> {
					// Role 1 makes the purchaser the named party in the message text.
					QualificationImTemplet templet = constructImInfo(1, "发送了通过审核", notice);
					sendMessagesToSup(templet, notice);
				});
			}
		});
	}

	@Override
	@Transactional
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void rectification(List<String> ids) {
		// Same guard as adopt: notices already passed or terminated cannot be sent back for
		// rectification.
		Assert.isNotEmpty(ids, "传入的单据ID不能为空");
		List<String> list = new ArrayList<>();
		list.add(ResultNoticeEnum.TERMINATE_AUDIT.getCode());
		list.add(ResultNoticeEnum.THROUGH_AUDIT.getCode());
		CompanyResultNoticeExample companyResultNoticeExample = new CompanyResultNoticeExample();
		// 已通过审核或已终止审核的有效单据不能整改
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT)
				.andConfirmStatusIn(list);
		int count = companyResultNoticeMapper.countByExample(companyResultNoticeExample);
		if (count > 0) {
			throw new CommonException("所选单据包含通过审核或终止审核的单据，不能再执行整改操作!");
		}

		companyResultNoticeExample.clear();

		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT);

		// Unlike adopt and termination, this reads straight from the mapper and asserts nothing
		// about the result, so ids that match no enabled notice produce no update and no message.
		List<CompanyResultNotice> noticeList = companyResultNoticeMapper.selectByExample(companyResultNoticeExample);
		noticeList.forEach(result -> {
			// A notice already in rectification must have been confirmed by the supplier before it
			// can be sent for rectification again; a not-audited notice goes straight through.
			if (ResultNoticeEnum.RECTIFICATION.getCode().equals(result.getConfirmStatus())) {
				if (Constant.NO_INT == result.getSendStatus()) {
					throw new CommonException("整改状态下的供应商编码为:" + result.getSupCompanySrmCode()
							+ "的供应商单据未确认，不能进行整改操作");
				}
			}
			// Only the notice changes here; the admittance process and supplier status are left as
			// they are.
			result.setConfirmStatus(ResultNoticeEnum.RECTIFICATION.getCode());
			// 发送整改状态给供应商
			result.setSendStatus(Constant.NO_INT);
			companyResultNoticeMapper.updateByPrimaryKeySelective(result);

		});
		// As in adopt, one supplier-bound message is queued per updated notice once the loop has
		// finished.
		defaultPoolTask.execute(new Runnable() {
			@Override
			public void run() {
				noticeList.forEach(notice -> {
					QualificationImTemplet templet = constructImInfo(1, "发送了需要整改", notice);
					sendMessagesToSup(templet, notice);
				});
			}
		});
	}

	@Override
	@Transactional
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void termination(List<String> ids) {
		// Terminating follows the same precondition as adopt and rectification: already passed or
		// terminated notices block the whole batch.
		Assert.isNotEmpty(ids, "传入的单据ID不能为空");
		List<String> list = new ArrayList<>();
		list.add(ResultNoticeEnum.TERMINATE_AUDIT.getCode());
		list.add(ResultNoticeEnum.THROUGH_AUDIT.getCode());

		CompanyResultNoticeExample companyResultNoticeExample = new CompanyResultNoticeExample();
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT)
				.andConfirmStatusIn(list);
		int count = companyResultNoticeMapper.countByExample(companyResultNoticeExample);
		if (count > 0) {
			throw new CommonException("所选单据包含通过审核或终止审核的单据，不能执行此操作!");
		}
		companyResultNoticeExample.clear();
		companyResultNoticeExample.createCriteria()
				.andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT);
		// Disabled or unknown ids drop out of this reload, and an empty result fails the assertion
		// below.
		List<CompanyResultNotice> noticeList = queryAllObjByExample(companyResultNoticeExample);
		Assert.isNotEmpty(noticeList, "根据传入的单据ID查询出单据数据为空");
		// 对结果单进行操作
		noticeList.forEach(notice -> {
			// An unconfirmed notice in rectification aborts the termination, just as it aborts
			// adopt.
			if (ResultNoticeEnum.RECTIFICATION.getCode().equals(notice.getConfirmStatus())) {
				// 判断整改状态下的数据是否已经确认
				if (Constant.NO_INT == notice.getSendStatus()) {
					// 未确认则抛出异常信息
					throw new CommonException("供应商：" + notice.getSupCompanySrmCode()
							+ "的单据在整改状态下未确认，不能执行终止审核操作");
				}
			}
			notice.setConfirmStatus(ResultNoticeEnum.TERMINATE_AUDIT.getCode());
			// 设置为刚发送状态
			notice.setSendStatus(Constant.NO_INT);
			companyResultNoticeMapper.updateByPrimaryKeySelective(notice);

			// 对准入状态进行处理
			Process process = processService.queryObjByCompanyId(notice.getSupCompanyId());
			Assert.isNotNull(process, "根据供应商ID查询的准入流程信息为空");
			process.setSceneInvestigate(ReviewResultEnum.TERMINATION.getCode());
			// 最后审核时间
			process.setUpdateTime(new Date());
			// 未认证
			process.setIsSend(AuthenticationEnum.AUTHENTICATION_FAILURE.getCode());
			processService.modifyObj(process);
			// 对供应商进行处理
			Company supCompany = companyService.queryObjById(notice.getSupCompanyId());
			// 供应商放弃
			companyService.updateSupplierStatus(supCompany, SupplierStatusEnum.ABANDONED);
		});
		// Termination messages are queued only after every notice has been processed.
		defaultPoolTask.execute(new Runnable() {
			@Override
			public void run() {
				noticeList.forEach(notice -> {
					QualificationImTemplet templet = constructImInfo(1, "发送了终止审核", notice);
					sendMessagesToSup(templet, notice);
				});
			}
		});
	}

	/**
	 * Role 1 labels the named party as the purchaser and uses the purchaser's name; any other
	 * value, such as the 2 passed by supConfirmBill, labels it as the supplier. A blank name
	 * becomes an empty string. For example, role 1 with operate "发送了终止审核" gives the purchaser
	 * label, the purchaser name, that operate text, the fixed other-info text and the notice's
	 * result notice number.
	 */
	private QualificationImTemplet constructImInfo(int role, String operate,
												   CompanyResultNotice companyResultNotice) {
		Assert.isNotNull(companyResultNotice, "发送的数据为空");
		QualificationImTemplet qualificationImTemplet = new QualificationImTemplet();
		if (1 == role) {
			qualificationImTemplet.setRole("采购商");
			if (StringUtils.isNotBlank(companyResultNotice.getPurCompanyName())) {
				qualificationImTemplet.setCompanyName(companyResultNotice.getPurCompanyName());
			} else {
				qualificationImTemplet.setCompanyName("");
			}
		} else {
			qualificationImTemplet.setRole("供应商");
			if (StringUtils.isNotBlank(companyResultNotice.getSupCompanyName())) {
				qualificationImTemplet.setCompanyName(companyResultNotice.getSupCompanyName());
			} else {
				qualificationImTemplet.setCompanyName("");
			}
		}
		// operate is checked only after the role fields are set, but a blank value still fails
		// before the template is returned.
		Assert.isNotBlank(operate, "操作字段为空，不能发送消息");
		qualificationImTemplet.setOperate(operate);
		qualificationImTemplet.setOtherInfo("的现场考察结果通知单，单据号为：");
		// The bill list carries this notice's own result notice number, not the audit notice
		// number it is tied to.
		qualificationImTemplet.setBillList(companyResultNotice.getAuditResultNoticeNo());
		return qualificationImTemplet;
	}

	/**
	 * 发消息给供应商
	 */
	private void sendMessagesToSup(QualificationImTemplet templet, CompanyResultNotice companyResultNotice) {
		// The purchaser user stored on the notice is the sender and the supplier's main user is
		// the only receiver; the company code is the purchaser's SRM code, and the business type
		// is IM_CODE.
		Message<QualificationImTemplet> message = Message.init(templet)
														.setBusinessTypeCode(IM_CODE)
														.setCompanyCode(companyResultNotice.getPurCompanySrmCode())
														.setMsgLevel(MessageLevelEnum.HIGH)
														// 采购商的UserId
														.setSenderId(companyResultNotice.getPurUserId())
														// 供应商的userId
														.addReceiverId(companyResultNotice.getSupUserId());
		MessageSendUtils.sendMessage(message);
	}

	/**
	 * 发消息给采购商
	 */
	private void sendMessagesToPur(QualificationImTemplet templet, CompanyResultNotice companyResultNotice) {
		// This is the reverse of sendMessagesToSup: the supplier user sends, the purchaser user
		// receives, and the company code is the supplier's SRM code.
		Message<QualificationImTemplet> message = Message.init(templet)
														.setBusinessTypeCode(IM_CODE)
														.setCompanyCode(companyResultNotice.getSupCompanySrmCode())
														.setMsgLevel(MessageLevelEnum.HIGH)
														// 供应商的userId
														.setSenderId(companyResultNotice.getSupUserId())
														// 采购商的UserId
														.addReceiverId(companyResultNotice.getPurUserId());
		MessageSendUtils.sendMessage(message);

	}


	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void supConfirmBill(CompanyResultNotice data) {
		// A notice whose send status is already yes counts as confirmed and is rejected. An
		// unknown id passes this check, and the method then returns quietly once the lookup below
		// finds nothing.
		CompanyResultNoticeExample example = new CompanyResultNoticeExample();
		example.createCriteria().andIdEqualTo(data.getId())
				.andSendStatusEqualTo(Constant.YES_INT);
		if (companyResultNoticeMapper.countByExample(example) > 0) {
			throw new CommonException("所选单据是已确认单据，操作失败");
		}
		CompanyResultNotice resultNotice = queryObjById(data.getId());
		if (null == resultNotice) {
			return;
		}
		// Only the supplier's reply text is taken from the input; the stored row supplies every
		// other field.
		resultNotice.setSupReplyInformation(data.getSupReplyInformation());
		resultNotice.setSendStatus(Constant.YES_INT);
		companyResultNoticeMapper.updateByPrimaryKeySelective(resultNotice);
		// Role 2 makes the supplier the named party, and the message goes to the purchaser user.
		defaultPoolTask.execute(new Runnable() {
			@Override
			public void run() {
				QualificationImTemplet templet = constructImInfo(2, "已确认", resultNotice);
				sendMessagesToPur(templet, resultNotice);
			}
		});
	}

	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	@Transactional
	public void insert(Company purCompany, User user, CompanyResultNotice companyResultNotice) {
		// Blank id means create: the audit notice number, purchaser fields, supplier fields and
		// defaults are filled in, and a new result notice number is drawn before the insert.
		if (companyResultNotice == null) {
			throw new CommonException("数据不能为空", "base_canot_be_null", new Object[] {"操作失败，数据"});
		}

		if (StringUtils.isEmpty(companyResultNotice.getId())) {
			// setAuditNoticeNo runs first and relies on the SRM code already set on the input; it
			// throws when the supplier has no free confirmed audit notice.
			setAuditNoticeNo(companyResultNotice);
			setPurCompanyInfo(purCompany, companyResultNotice);
			setSupCompanyInfo(companyResultNotice);
			//设置实体数据
			setCompanyResultNotice(user, companyResultNotice);
			//设置单据号
			String auditResultNoticeNo = generateCodeService.getNextCode("AUDIT_RESULT_NOTICE_NO");
			companyResultNotice.setAuditResultNoticeNo(auditResultNoticeNo);
			companyResultNoticeMapper.insertSelective(companyResultNotice);
		} else {
			// A non-blank id means update. The audit notice number and supplier fields are
			// recomputed only when the SRM code differs from the stored one; for example, changing
			// the supplier from X to Y ties the notice to one of Y's free audit notices.
			CompanyResultNotice notice = queryObjById(companyResultNotice.getId());
			if (!notice.getSupCompanySrmCode().equals(companyResultNotice.getSupCompanySrmCode())) {
				setAuditNoticeNo(companyResultNotice);
				setSupCompanyInfo(companyResultNotice);
			}
			// The update time is set on the input object, which is then written selectively by
			// primary key.
			companyResultNotice.setUpdateTime(new Date());
			companyResultNoticeMapper.updateByPrimaryKeySelective(companyResultNotice);
		}

	}

	private void setAuditNoticeNo(CompanyResultNotice companyResultNotice) {
		// 获取当前供应商未审核、整改中和已通过审核的结果单所用的审核通知单号
		List<String> lists = new ArrayList<>();
		lists.add(ResultNoticeEnum.NOT_AUDITED.getCode());
		lists.add(ResultNoticeEnum.RECTIFICATION.getCode());
		lists.add(ResultNoticeEnum.THROUGH_AUDIT.getCode());

		CompanyResultNoticeExample example = new CompanyResultNoticeExample();
		// Result notices in these three statuses hold on to their audit notice; terminated or
		// disabled ones free it for reuse.
		example.or().andSupCompanySrmCodeEqualTo(companyResultNotice.getSupCompanySrmCode())
				.andIsEnableEqualTo(Constant.YES_INT)
				.andConfirmStatusIn(lists);
		List<CompanyResultNotice> companyResultNoticeList = queryAllObjByExample(example);
		List<String> auditNoticeNoList = companyResultNoticeList.stream()
				.map(CompanyResultNotice::getAuditNoticeNo)
				.collect(Collectors.toList());
		CompanyAuditNoticeExample noticeExample = new CompanyAuditNoticeExample();
		CompanyAuditNoticeExample.Criteria criteria1 = noticeExample.or()
				.andConfirmStatusEqualTo(ConfirmStatusEnum.STATUS_CONFIRM.getStatus())
				.andSupCompanySrmCodeEqualTo(companyResultNotice.getSupCompanySrmCode())
				.andIsEnableEqualTo(Constant.YES_INT);
		// The NOT IN filter is added only when some numbers are in use, so with none in use every
		// confirmed, enabled audit notice of the supplier is a candidate.
		if (CollectionUtils.isNotEmpty(auditNoticeNoList)) {
			criteria1.andAuditNoticeNoNotIn(auditNoticeNoList);
		}
		List<CompanyAuditNotice> companyAuditNoticeList = companyAuditNoticeService.
				queryAllObjByExample(noticeExample);
		if (CollectionUtils.isEmpty(companyAuditNoticeList)) {
			throw new CommonException("此供应商没有可创建审核结果通知单的审核通知单");
		}
		// The first candidate returned is used. For example, confirmed audit notices A, B and C,
		// with result notices already holding A and B, leave only C, so C is assigned.
		companyResultNotice.setAuditNoticeNo(companyAuditNoticeList.get(0).getAuditNoticeNo());
	}

	/**
	 * Creator name, creation time and purchaser user come from the logged-in user; the notice
	 * starts enabled, not audited and unsent. purUserId later becomes the sender or receiver of
	 * the notice's messages.
	 */
	private void setCompanyResultNotice(User user, CompanyResultNotice companyResultNotice) {
		companyResultNotice.setCreateBillName(user.getNickName());

		companyResultNotice.setCreateTime(new Date());

		companyResultNotice.setPurUserId(user.getId());

		companyResultNotice.setIsEnable(Constant.YES_INT);
		// 未审核
		companyResultNotice.setConfirmStatus(ResultNoticeEnum.NOT_AUDITED.getCode());
		// 未发送
		companyResultNotice.setSendStatus(Constant.NO_INT);
	}

	/**
	 * The supplier is looked up by SRM code and must have a main user. The stored SRM code is
	 * replaced with the company's own code, and supUserId is set to that main user, who receives
	 * the supplier-bound messages.
	 */
	private void setSupCompanyInfo(CompanyResultNotice companyResultNotice) {
		if (StringUtils.isEmpty(companyResultNotice.getSupCompanySrmCode())) {
			throw new CommonException("供应商编码不能为空", "base_canot_be_null", new Object[]{"供应商SRM编码"});
		}
		Company superCompany = companyService.queryCompanyByCode(companyResultNotice.getSupCompanySrmCode());
		Assert.isNotNull(superCompany, "根据供应商srm编码查询出的供应商信息为空");
		User user = companyUserRefService.queryMainUserOfCompany(superCompany.getId());
		Assert.isNotNull(user, "此供应商没有设置用户信息，新建失败");
		companyResultNotice.setSupCompanyId(superCompany.getId());
		companyResultNotice.setSupCompanySrmCode(superCompany.getCompanyCode());
		companyResultNotice.setSupCompanySapCode(superCompany.getCompanySapCode());
		companyResultNotice.setSupCompanyName(superCompany.getCompanyName());
		companyResultNotice.setSupCompanyFullName(superCompany.getCompanyFullName());
		companyResultNotice.setSupCompanyAddress(superCompany.getAddress());
		companyResultNotice.setSupCompanyContacts(superCompany.getContacts());
		companyResultNotice.setSupUserId(user.getId());
	}

	/**
	 * Copies the purchaser's identity; purCompanySrmCode is later the company code on
	 * supplier-bound messages.
	 */
	private void setPurCompanyInfo(Company purCompany, CompanyResultNotice companyResultNotice) {
		companyResultNotice.setPurCompanyId(purCompany.getId());
		companyResultNotice.setPurCompanyName(purCompany.getCompanyName());
		companyResultNotice.setPurCompanyFullName(purCompany.getCompanyFullName());
		companyResultNotice.setPurCompanySrmCode(purCompany.getCompanyCode());
		companyResultNotice.setPurCompanySapCode(purCompany.getCompanySapCode());
	}

	/**
	 * Inserts the record as given, without the defaults, supplier lookup or numbering that insert
	 * applies.
	 */
	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void addObj(CompanyResultNotice t) {
	companyResultNoticeMapper.insertSelective(t);
	}

	/**
	 * Hard delete by primary key, unlike the soft delete in deleteObjByIds.
	 */
	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void deleteObjById(String id) {
	companyResultNoticeMapper.deleteByPrimaryKey(id);
	}

	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void modifyObj(CompanyResultNotice t) {
		// A blank id is rejected with a NullPointerException before any update runs.
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
	companyResultNoticeMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Results are cached in companyResultNotice under a key built by redisKeyGenerator; each write
	 * method in this class evicts all entries.
	 */
	@Override
	@Cacheable(value = "companyResultNotice", keyGenerator = "redisKeyGenerator")
	public CompanyResultNotice queryObjById(String id) {
	CompanyResultNotice t = companyResultNoticeMapper.selectByPrimaryKey(id);
	return t;
	}

	/**
	 * Cached like queryObjById, so a repeated example can return a list that was cached before the
	 * last write evicted the entries.
	 */
	@Override
	@Cacheable(value = "companyResultNotice", keyGenerator = "redisKeyGenerator")
	public List<CompanyResultNotice> queryAllObjByExample(CompanyResultNoticeExample example) {
	List<CompanyResultNotice> list = companyResultNoticeMapper.selectByExample(example);
	return list;
	}

	/**
	 * Paging settings come from the example's own PageView, and the same object is filled with the
	 * page of rows and returned.
	 */
	@Override
	@Cacheable(value = "companyResultNotice", keyGenerator = "redisKeyGenerator")
	public PageView<CompanyResultNotice> queryObjByPage(CompanyResultNoticeExample example) {
	PageView<CompanyResultNotice> pageView = example.getPageView();
	pageView.setQueryResult(companyResultNoticeMapper.selectByExampleByPage(example));
	return pageView;
	}

	/***
	 * 发送准入审批的方法
	 * */
	@Override
	@Transactional
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void sendToApprove(List<CompanyProcessVO> list) {
		// An empty list is rejected; each supplier is then checked and started in turn, so a
		// failure partway stops the loop at that supplier.
		Assert.isNotEmpty(list, "传输的供应商信息不能为空，发送失败");
		list.forEach(companyProcess -> {
			// Each entry must carry its admittance process, which judgeToExamine reads and which
			// is updated after the start.
			Assert.isNotNull(companyProcess.getProcess(), "有供应商没有指定准入流程");
			// 判断供应商是否已在认证中或准入流程没有通过审核
			judgeToExamine(companyProcess);
			// 发送审批的流程
			ProcessStartVO vo = ProcessStartVO.newInstance("approvalsupplier", companyProcess.getCompanyCode(),
					companyProcess.getId(),
					"/supAccess/registerSupAdmittance?supCompanySrmCode=" + companyProcess.getCompanyCode());
			// This class is registered as the workflow listener, so task events come back to
			// listen, which reads their business id, here companyProcess.getId(), as the supplier
			// company id.
			vo.setListenerClass(this.getClass());
			ProcessInstance startProcess = workFlowService.startProcess(vo);
			// The flag is set to CERTIFICATION only when a process instance comes back, and
			// judgeToExamine then rejects any later resend for that supplier.
			if (null != startProcess) {
				companyProcess.getProcess().setIsSend(AuthenticationEnum.CERTIFICATION.getCode());
				processService.modifyObj(companyProcess.getProcess());
			}
		});
	}

	/**
	 * A supplier already in certification is refused. Otherwise the review results required by its
	 * access process type must be ADOPT. For example, QUALIFICATION_AND_SCENE_REVIEW with a passed
	 * qualification audit but an unpassed scene investigation throws the scene message. Access
	 * process values other than these three get no further check.
	 */
	private void judgeToExamine(CompanyProcessVO companyProcess) {
		if (AuthenticationEnum.CERTIFICATION.getCode() == companyProcess.getProcess().getIsSend()) {
			throw new CommonException("供应商编码为：" + companyProcess.getCompanyCode()
					+ "的供应商已在认证中，不能再发送审批");
		}
		// 对当前的流程进行判断是否通过审核
		if (AccessProcessEnum.QUALIFICATION_REVIEW.getCode().equals(companyProcess.getProcess().getAccessProcess())) {
			if (!ReviewResultEnum.ADOPT.getCode().equals(companyProcess.getProcess().getQualificationAudit())) {
				throw new CommonException("供应商编码为：" + companyProcess.getCompanyCode()
						+ "的准入流程只资质审核没有通过审核，不能发送审批");
			}
		}
		if (AccessProcessEnum.SCENE_ASSESSMENT.getCode().equals(companyProcess.getProcess().getAccessProcess())) {
			if (!ReviewResultEnum.ADOPT.getCode().equals(companyProcess.getProcess().getSceneInvestigate())) {
				throw new CommonException("供应商编码为：" + companyProcess.getCompanyCode()
						+ "的准入流程只现场考察没有通过审核，不能发送审批");
			}
		}
		if (AccessProcessEnum.QUALIFICATION_AND_SCENE_REVIEW.getCode()
				.equals(companyProcess.getProcess().getAccessProcess())) {
			if (!ReviewResultEnum.ADOPT.getCode().equals(companyProcess.getProcess().getQualificationAudit())) {
				throw new CommonException("供应商编码为：" + companyProcess.getCompanyCode()
						+ "的准入流程资质审核没有通过审核，不能发送审批");
			}
			if (!ReviewResultEnum.ADOPT.getCode().equals(companyProcess.getProcess().getSceneInvestigate())) {
				throw new CommonException("供应商编码为：" + companyProcess.getCompanyCode()
						+ "的准入流程现场考察没有通过审核，不能发送审批");
			}
		}
	}

	/**
	 * The workflow engine calls this with events for processes started by sendToApprove; the
	 * business id must name both an existing admittance process and an existing supplier company.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void listen(TaskOperateEvent event) {
		String companyId = event.getBusinessId();
		Assert.isNotBlank(companyId, "供应商ID不能为空");
		Process process = processService.queryObjByCompanyId(companyId);
		Assert.isNotNull(process, "根据供应商ID查询出的准入流程信息为空");
		Company supCompany = companyService.queryObjById(companyId);
		Assert.isNotNull(supCompany, "根据供应商ID查询出的供应商为空");
		// 流程完毕
		if (event.isFinished()) {
			// A finished, passed flow gives CERTIFICATION_SUCCESS and POTENIAL; a finished,
			// rejected flow gives AUTHENTICATION_FAILURE and REFUSED.
			AuthenticationEnum auth = null;
			SupplierStatusEnum status = null;
			// 流程是否审核通过
			if (event.isPass()) {
				// 已认证
				auth = AuthenticationEnum.CERTIFICATION_SUCCESS;
				status = SupplierStatusEnum.POTENIAL;
			} else {
				// 未认证
				auth = AuthenticationEnum.AUTHENTICATION_FAILURE;
				// 拒绝
				status = SupplierStatusEnum.REFUSED;
			}
			process.setIsSend(auth.getCode());
			// 对供应商信息处理
			companyService.updateSupplierStatus(supCompany, status);
		}
		// The update time is saved for every event, finished or not, so events from an unfinished
		// flow only refresh the time.
		process.setUpdateTime(new Date());
		processService.modifyObj(process);
	}

	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	public void deleteByExample(CompanyResultNoticeExample example) {
		// The example must be non-null and must carry at least one criteria group, so an empty
		// example cannot delete every row.
		Assert.isNotNull(example, "参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		companyResultNoticeMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "companyResultNotice", allEntries = true)
	@Transactional
	public void addAll(List<CompanyResultNotice> list) {
		// A null or empty list is a no-op; otherwise each record is inserted on its own, as given.
		if (CollectionUtils.isEmpty(list)) {
			return;
		}
		list.forEach(record -> {
			companyResultNoticeMapper.insertSelective(record);
		});
	}

	/**
	 * Unlike the other paging query this one is not cached; it filters through
	 * selectByExample2ByPage with the institution code list and fills the example's PageView.
	 */
	@Override
	public PageView<CompanyResultNotice> queryObjByPage(List<String> institutionCodeList, CompanyResultNoticeExample example) {
		PageView<CompanyResultNotice> pageView = example.getPageView();
		pageView.setQueryResult(companyResultNoticeMapper.selectByExample2ByPage(institutionCodeList, example));
		return pageView;
	}
}
