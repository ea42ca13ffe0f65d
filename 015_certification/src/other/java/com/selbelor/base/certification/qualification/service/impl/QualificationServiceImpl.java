package com.selbelor.base.certification.qualification.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.process.service.ProcessService;
import com.selbelor.base.certification.process.util.ReviewResultEnum;
import com.selbelor.base.certification.qualification.dao.QualificationMapper;
import com.selbelor.base.certification.qualification.entity.Qualification;
import com.selbelor.base.certification.qualification.entity.QualificationExample;
import com.selbelor.base.certification.qualification.entity.QualificationItem;
import com.selbelor.base.certification.qualification.entity.QualificationItemExample;
import com.selbelor.base.certification.qualification.service.QualificationItemService;
import com.selbelor.base.certification.qualification.service.QualificationService;
import com.selbelor.base.certification.qualification.util.DocumentStatusEnum;
import com.selbelor.base.certification.qualification.util.QualificationImTemplet;
import com.selbelor.base.certification.qualification.util.QualificationUtils;
import com.selbelor.base.certification.qualification.util.QualificationVO;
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
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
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
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * IService相关接口
 */
@Service("defaultQualificationService")
public class QualificationServiceImpl implements QualificationService, ITaskListener {
	
    private static final String IM_CODE = "ADMITTANCE_QUALIFICATION";

	@Resource
	protected QualificationMapper qualificationMapper;
	@Resource
	protected CompanyService companyService;
	@Resource
	protected GenerateCodeService generateCodeService;
	@Resource
	protected QualificationItemService qualificationItemService;
	@Resource
	protected CompanyUserRefService companyUserRefService;
	@Resource
	protected ProcessService processService;
	@Resource
	private ThreadPoolTaskExecutor defaultThreadPool;
	@Resource
	protected WorkFlowService workFlowService;
	@Resource
	protected RoleService roleService;
	@Resource
	protected UserRoleService userRoleService;
	
	@Override
	@CacheEvict(value = "qualification", allEntries = true)
	public void addObj(Qualification t) {
		qualificationMapper.insertSelective(t);
	}

	/**
	 * 采购商新建转态
	 */
	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void insert(User user, Qualification qualification, Company purCompany) {
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT)
								.andPurchasingOrganizationCodeEqualTo(qualification.getPurchasingOrganizationCode())
								.andPurCompanyNameEqualTo(qualification.getPurCompanyName())
								.andSupCompanySrmCodeEqualTo(qualification.getSupCompanySrmCode());
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("供应商编码为：" + qualification.getSupCompanySrmCode() + "已存在，不能再创建单据");
		}
		setSupCompanyInfo(qualification);
		setPurCompanyInfo(user, purCompany, qualification);
		setOtherInfo(qualification);
		// 1.添加准入资质表信息
		qualificationMapper.insertSelective(qualification);
		// 2.添加准入资质表明细
		qualification.getQualificationItemList().forEach(qualificationItem -> {
			qualificationItem.setQualificationReviewId(qualification.getId());
			qualificationItem.setCreateTime(new Date());
			qualificationItem.setIsEnable(Constant.YES_INT);
			qualificationItemService.addObj(qualificationItem);
		});
	}

	private void setOtherInfo(Qualification qualification) {
		qualification.setIsEnable(Constant.YES_INT);
		qualification.setDocumentStatus(DocumentStatusEnum.UNSENT.getCode());
		qualification.setCreateTime(new Date());
		qualification.setDocumentNo(generateCodeService.getNextCode("AUDIT_NOTICE_NO"));
	}

	private void setPurCompanyInfo(User user, Company purCompany, Qualification qualification) {
		qualification.setPurCompanyUserId(user.getId());
		qualification.setSinglePerson(user.getNickName());
		qualification.setPurCompanySrmCode(purCompany.getCompanyCode());
	}

	private void setSupCompanyInfo(Qualification qualification) {
		Company company = companyService.queryCompanyByCode(qualification.getSupCompanySrmCode());
		qualification.setSupCompanyId(company.getId());
		qualification.setSupCompanyName(company.getCompanyFullName());
		qualification.setSupCompanySapCode(company.getCompanySapCode());
		qualification.setBusinessScope(company.getBusinessScope());
		// 此供应商的user
		User supUser = companyUserRefService.queryMainUserOfCompany(company.getId());
		if(supUser == null){
			throw new CommonException("此供应商还没分配用户");
		}
		qualification.setSupCompanyUserId(supUser.getId());
		Company com1 = new Company();
		com1.setId(company.getId());
		com1.setPurchasingStaff(qualification.getPurchasingOfficer());
		companyService.modifyObj(com1);
	}

	@Override
    @CacheEvict(value = "qualification", allEntries = true)
	public void deleteObjById(String id) {
		//此处，可以先检查ID有效性、合理性、是否可删除、是否已被使用...等， 有问题就抛出，没有就执行删除；
		qualificationMapper.deleteByPrimaryKey(id);
	}

	@Override
	@Transactional
	@CacheEvict(value = "qualification", allEntries = true)
	public void deleteObjByIds(List<String> ids) {
		//批量删除前也应该循环检查，
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids)
								.andIsEnableEqualTo(Constant.YES_INT)
								.andDocumentStatusNotEqualTo(DocumentStatusEnum.UNSENT.getCode());
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据不全是未发送单据，不能执行删除操作");
		}
		Qualification qualification = new Qualification();
		qualification.setIsEnable(Constant.NO_INT);
		example.clear();
		example.createCriteria().andIdIn(ids);
		qualificationMapper.updateByExampleSelective(qualification, example);
		// 2.删除明细
		QualificationItemExample itemExample = new QualificationItemExample();
		itemExample.createCriteria().andQualificationReviewIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		qualificationItemService.deleteByExample(itemExample);
	}

	@Override
    @CacheEvict(value = "qualification", allEntries = true)
	public void modifyObj(Qualification t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		qualificationMapper.updateByPrimaryKeySelective(t);
	}

	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void purModifyObj(Qualification qualification) {
		// 1.修改准入资质表信息
		Qualification stored = qualificationMapper.selectByPrimaryKey(qualification.getId());
		if(!(DocumentStatusEnum.UNSENT.getCode()).equals(stored.getDocumentStatus())){
			throw new CommonException("不是未发送单据，不能修改");
		}
		qualification.setDocumentStatus(null);
		if(!stored.getSupCompanySrmCode()
                .equals(qualification.getSupCompanySrmCode())){
            QualificationExample qualificationExample = new QualificationExample();
            qualificationExample.createCriteria().andSupCompanySrmCodeEqualTo(qualification.getSupCompanySrmCode())
                    .andPurchasingOrganizationCodeEqualTo(qualification.getPurchasingOrganizationCode())
                    .andDocumentStatusNotEqualTo(DocumentStatusEnum.TERMINATE_AUDIT.getCode())
                    .andIsEnableEqualTo(Constant.YES_INT);
            if(qualificationMapper.countByExample(qualificationExample) > 0){
                throw new CommonException("编码为：" + qualification.getSupCompanySrmCode() + "的供应商已存在单据，不能再创建单据");
            }
        }
		setSupCompanyInfo(qualification);
		qualification.setUpdateTime(new Date());
		qualificationMapper.updateByPrimaryKeySelective(qualification);
		// 2.修改准入资质表明细（删除后添加）
		QualificationItemExample example = new QualificationItemExample();
		example.createCriteria().andQualificationReviewIdEqualTo(qualification.getId());
		qualificationItemService.deleteByExample(example);
		qualification.getQualificationItemList().forEach(item -> {
			item.setQualificationReviewId(qualification.getId());
			item.setCreateTime(new Date());
			item.setUpdateTime(new Date());
			item.setIsEnable(Constant.YES_INT);
			qualificationItemService.addObj(item);
		});
	}

	/**
	 * 供应商修改信息
	 */
	@Override
	@Transactional
	@CacheEvict(value = "qualification", allEntries = true)
	public void supModifyObj(QualificationVO vo) {
		Assert.isNotBlank(vo.getId(), "id 为空，无法更新");
		Qualification stored = qualificationMapper.selectByPrimaryKey(vo.getId());
		Assert.isNotNull(stored, "根据单据id查询的信息为空");
		if(!(DocumentStatusEnum.WAIT_UPLOAD.getCode()).equals(stored.getDocumentStatus()) &&
				!(DocumentStatusEnum.REJECT.getCode()).equals(stored.getDocumentStatus())){
			throw new CommonException("所选单据不是待上传或驳回状态，不能执行修改操作");
		}
		Qualification Qualification = new Qualification();
		BeanUtils.copyProperties(vo, Qualification, "documentStatus");
		qualificationMapper.updateByPrimaryKeySelective(Qualification);
		vo.getQualificationItemList().forEach(item -> {
			QualificationItem storedItem = qualificationItemService.queryObjById(item.getId());
			if(storedItem == null || !vo.getId().equals(storedItem.getQualificationReviewId())){
				throw new CommonException("所选附件不属于该单据，不能执行修改操作");
			}
			qualificationItemService.modifyObj(item);
		});
	}

	@Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
	public Qualification queryObjById(String id) {
		return qualificationMapper.selectByPrimaryKey(id);
	}

	@Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
	public List<Qualification> queryAllObjByExample(QualificationExample example) {
		return qualificationMapper.selectByExample(example);
	}

	@Override
    @Cacheable(value = "qualification", keyGenerator = "redisKeyGenerator")
	public PageView<Qualification> queryObjByPage(QualificationExample example) {
		PageView<Qualification> pageView = example.getPageView();
		pageView.setQueryResult(qualificationMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void purSendToSup(List<String> ids) {
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
									.andDocumentStatusNotEqualTo(DocumentStatusEnum.UNSENT.getCode());
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据不全是未发送单据，不能执行发送操作");
		}
		Qualification qualification = new Qualification();
		qualification.setDocumentStatus(DocumentStatusEnum.WAIT_UPLOAD.getCode());
		qualification.setUpdateTime(new Date());
		example.clear();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		qualificationMapper.updateByExampleSelective(qualification, example);
		List<Qualification> qualificationList = this.queryAllObjByExample(example);
		Assert.isNotEmpty(qualificationList, "采购商向供应商发送单据是根据单据ID查询出的数据为空");
		qualificationList.forEach(list -> {
			// 根据供应商编号查询供应商信息
			Company com1 = companyService.queryCompanyByCode(list.getSupCompanySrmCode());
			Company company = new Company();
			company.setId(com1.getId());
			company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.WAIT_UPLOAD.getCode()));
			companyService.modifyObj(company);
		});
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				qualificationList.forEach(quali -> {
					QualificationImTemplet templet = constructImInfo(1, "已发送", quali);
					sendMessagesToSup(templet, quali);
				});
			}
		});
	}

	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void supSendToPur(List<String> ids) {
		List<String> list = new ArrayList<>();
		list.add(DocumentStatusEnum.WAIT_REVIEW.getCode());
		list.add(DocumentStatusEnum.THROUGH_AUDIT.getCode());
		list.add(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode());
		list.add(DocumentStatusEnum.ALREADY_WRITTEN_BACK.getCode());
		list.add(DocumentStatusEnum.APPROVAL.getCode());
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
				.andDocumentStatusIn(list);
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据包含待审核、通过审核、终止审核或已补资料单据，不能执行发送操作");
		}
		example.clear();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		List<Qualification> qualificationList = this.queryAllObjByExample(example);
		Assert.isNotEmpty(qualificationList, "根据单据ID查询的单据数据为空");
		qualificationList.forEach(qualification -> {
			// 根据供应商编号查询供应商信息
			Company com1 = companyService.queryCompanyByCode(qualification.getSupCompanySrmCode());
			Company company = new Company();
			company.setId(com1.getId());
			if(DocumentStatusEnum.WAIT_UPLOAD.getCode().equals(qualification.getDocumentStatus())){
				qualification.setDocumentStatus(DocumentStatusEnum.WAIT_REVIEW.getCode());
				company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.WAIT_REVIEW.getCode()));
			}else {
				qualification.setDocumentStatus(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode());
				company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode()));
			}
			qualificationMapper.updateByPrimaryKeySelective(qualification);
			companyService.modifyObj(company);
		});
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				qualificationList.forEach(qualification -> {
					QualificationImTemplet templet = constructImInfo(2, "已发送", qualification);
					sendMessagesToPur(templet, qualification);
				});
			}
		});
	}

	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void checkObjByIds(List<String> ids) {
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
				.andDocumentStatusNotEqualTo(DocumentStatusEnum.APPROVAL.getCode());
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据不全是审批中单据，不能执行审核操作");
		}
		example.clear();
		Qualification qualification = new Qualification();
		qualification.setDocumentStatus(DocumentStatusEnum.THROUGH_AUDIT.getCode());
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		qualificationMapper.updateByExampleSelective(qualification, example);
		List<Qualification> qualificationList = this.queryAllObjByExample(example);
		Assert.isNotEmpty(qualificationList, "根据ID查询出的数据为空");
		qualificationList.forEach(qualifications -> {
			// 根据供应商编号查询供应商信息
			Company com1 = companyService.queryCompanyByCode(qualifications.getSupCompanySrmCode());
			Company company = new Company();
			company.setId(com1.getId());
			company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.THROUGH_AUDIT.getCode()));
			companyService.modifyObj(company);
		});
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				qualificationList.forEach(quali -> {
					QualificationImTemplet templet = constructImInfo(1, "审核通过", quali);
					sendMessagesToSup(templet, quali);
				});
			}
		});
	}

	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void rejectObjByIds(List<String> ids) {
		List<String> list = new ArrayList<>();
		list.add(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode());
		list.add(DocumentStatusEnum.WAIT_REVIEW.getCode());
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
				.andDocumentStatusNotIn(list);
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据不全是待审核和已补资料单据，不能执行驳回操作");
		}
		example.clear();
		Qualification qualification = new Qualification();
		qualification.setDocumentStatus(DocumentStatusEnum.REJECT.getCode());
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		qualificationMapper.updateByExampleSelective(qualification, example);
		List<Qualification> qualificationList = this.queryAllObjByExample(example);
		Assert.isNotEmpty(qualificationList, "驳回是根据单据ID查询出的单据数据为空");
		qualificationList.forEach(cation -> {
			// 根据供应商编号查询供应商信息
			Company com1 = companyService.queryCompanyByCode(cation.getSupCompanySrmCode());
			Company company = new Company();
			company.setId(com1.getId());
			company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.REJECT.getCode()));
			companyService.modifyObj(company);
		});
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				qualificationList.forEach(quali -> {
					QualificationImTemplet templet = constructImInfo(1, "已驳回", quali);
					sendMessagesToSup(templet, quali);
				});
			}
		});
	}

	@Override
    @Transactional
    @CacheEvict(value = "qualification", allEntries = true)
	public void terminationAuditObjByIds(List<String> ids) {
		List<String> list = new ArrayList<>();
		list.add(DocumentStatusEnum.UNSENT.getCode());
		list.add(DocumentStatusEnum.THROUGH_AUDIT.getCode());
		list.add(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
		list.add(DocumentStatusEnum.REJECT.getCode());
		list.add(DocumentStatusEnum.WAIT_UPLOAD.getCode());
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT)
				.andDocumentStatusIn(list);
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据不全是待审核和已补资料单据，不能执行终止审核操作");
		}
		example.clear();
		Qualification qualification = new Qualification();
		qualification.setDocumentStatus(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
		example.createCriteria().andIdIn(ids).andIsEnableEqualTo(Constant.YES_INT);
		qualificationMapper.updateByExampleSelective(qualification, example);
		List<Qualification> qualificationList = this.queryAllObjByExample(example);
		Assert.isNotEmpty(qualificationList, "根据单据ID查询的单据为空");
		qualificationList.forEach(qualifications -> {
			// 根据供应商id从流程表中查询
			com.selbelor.base.certification.process.entity.Process process =processService.queryObjByCompanyId(qualifications.getSupCompanyId());
			process.setQualificationAudit(ReviewResultEnum.TERMINATION.getCode());
			process.setUpdateTime(new Date());
			processService.modifyObj(process);
		});
		defaultThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				qualificationList.forEach(quali -> {
					QualificationImTemplet templet = constructImInfo(1, "终止开发", quali);
					sendMessagesToSup(templet, quali);
				});
			}
		});
	}

	/**
	 *  此方法用于封装消息msg，发送到Im中去
	 * @param templet
	 *        操作消息实体
	 * @param qualification
	 *        准入资质审核表
	 */
	protected void sendMessagesToSup(QualificationImTemplet templet, Qualification qualification) {
		Message<QualificationImTemplet> message = Message.init(templet)
				.setBusinessTypeCode(IM_CODE)
				.setCompanyCode(qualification.getPurCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(qualification.getPurCompanyUserId())
				.addReceiverId(qualification.getSupCompanyUserId());
		MessageSendUtils.sendMessage(message);
	};

	protected void sendMessagesToPur(QualificationImTemplet templet, Qualification qualification) {
		Message<QualificationImTemplet> message = Message.init(templet)
				.setBusinessTypeCode(IM_CODE)
				.setCompanyCode(qualification.getSupCompanySrmCode())
				.setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(qualification.getSupCompanyUserId())
				.addReceiverId(qualification.getPurCompanyUserId());
		MessageSendUtils.sendMessage(message);
	};

	/**
	 * 封装发送消息
	 * @param role
	 * 		采购商或供应商角色（1 为采购商，其他为供应商）
	 * @param operate
	 *        操作描述字段
	 * @param qualification
	 *        准入资质审核表信息
	 * @return 发送消息实体
	 */
	protected QualificationImTemplet constructImInfo(int role, String operate, Qualification qualification) {
		Assert.isNotNull(qualification,"发送的数据为空");
		QualificationImTemplet qualificationImTemplet = new QualificationImTemplet();
		if (1 == role) {
			qualificationImTemplet.setRole("采购商");
			if(StringUtils.isNotBlank(qualification.getPurCompanyName())){
				qualificationImTemplet.setCompanyName(qualification.getPurCompanyName());
			}else {
				qualificationImTemplet.setCompanyName("");
			}
		} else {
			qualificationImTemplet.setRole("供应商");
			if(StringUtils.isNotBlank(qualification.getSupCompanyName())){
				qualificationImTemplet.setCompanyName(qualification.getSupCompanyName());
			}else {
				qualificationImTemplet.setCompanyName("");
			}
		}
		Assert.isNotBlank(operate, "操作字段为空，不能发送消息");
		qualificationImTemplet.setOperate(operate);
		qualificationImTemplet.setOtherInfo("了资质审核单据，单据号为：");
		qualificationImTemplet.setBillList(qualification.getDocumentNo());
		return qualificationImTemplet;
	}

	@Override
    @CacheEvict(value = "qualification", allEntries = true)
	public void deleteByExample(QualificationExample example) {
		Assert.isNotNull(example,"参数不能为空");
		Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
		qualificationMapper.deleteByExample(example);
	};

	@Override
    @CacheEvict(value = "qualification", allEntries = true)
	@Transactional
	public void addAll(List<Qualification> list) {
		if (CollectionUtils.isEmpty(list)) {
			return ;
		}
		list.forEach(record -> {
			qualificationMapper.insertSelective(record);
		});
	};

	@Override
    @CacheEvict(value = "qualification", allEntries = true)
	@Transactional
	public void sendToApprove(List<String> ids) {
		Assert.isNotEmpty(ids,"id为空，发送审批失败");
		List<String> list = new ArrayList<>(2);
		list.add(DocumentStatusEnum.SUPPLEMENTARY_INFORMATION.getCode());
		list.add(DocumentStatusEnum.WAIT_REVIEW.getCode());
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids)
				.andIsEnableEqualTo(Constant.YES_INT)
				.andDocumentStatusNotIn(list);
		if(qualificationMapper.countByExample(example) > 0){
			throw new CommonException("所选单据包含已补资料、待审核状态外的单据，发送审批失败");
		}
		example.clear();
		example.createCriteria().andIdIn(ids);
		List<Qualification> QualificationList = qualificationMapper.selectByExample(example);
		Assert.isNotEmpty(QualificationList,"根据单据id查询的单据信息为空");
		QualificationList.forEach(cation -> {
			ProcessStartVO vo = ProcessStartVO.newInstance((String) null, cation.getId(), cation.getId(), cation.getId() + StringUtils.EMPTY);
			vo.setListenerClass(this.getClass());
			ProcessInstance startProcess = workFlowService.startProcess(vo);
			if (null != startProcess){
				Qualification qua = new Qualification();
				qua.setId(cation.getId());
				qua.setDocumentStatus(DocumentStatusEnum.APPROVAL.getCode());
				qualificationMapper.updateByPrimaryKeySelective(qua);
				// 根据供应商编号查询供应商信息
				Company com1 = companyService.queryCompanyByCode(cation.getSupCompanySrmCode());
				Company company = new Company();
				company.setId(com1.getId());
				company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.APPROVAL.getCode()));
				companyService.modifyObj(company);
			}
		});
	}

	@Override
	@CacheEvict(value = "qualification", allEntries = true)
	@Transactional
	public void listen(TaskOperateEvent event) {
		Assert.isNotBlank(event.getBusinessId(), "资质审核单审批时，单据id为空");
		Qualification qualification = qualificationMapper.selectByPrimaryKey(event.getBusinessId());
		Assert.isNotNull(qualification, "单据审批时，根据单据id查询的信息为空");
		Qualification cation = new Qualification();
		cation.setId(qualification.getId());
		// 根据供应商编号查询供应商信息
		Company com1 = companyService.queryCompanyByCode(qualification.getSupCompanySrmCode());
		Company company = new Company();
		company.setId(com1.getId());
		if(event.isFinished() && event.isPass()){
			cation.setDocumentStatus(DocumentStatusEnum.THROUGH_AUDIT.getCode());
			company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.THROUGH_AUDIT.getCode()));
			company.setSupClassification(PartnerRoleEnum.QUALIFIED.getName());
			modifyCompanyQualified(com1);
		}else if(event.isFinished() && !event.isPass()){
			cation.setDocumentStatus(DocumentStatusEnum.TERMINATE_AUDIT.getCode());
			company.setApproveStatus(Integer.valueOf(DocumentStatusEnum.TERMINATE_AUDIT.getCode()));
		}
		qualificationMapper.updateByPrimaryKeySelective(cation);
		companyService.modifyObj(company);
	}

	private void modifyCompanyQualified(Company com1) {
		CompanyPartnerExample example = new CompanyPartnerExample();
		example.createCriteria().andPartnerCompanyIdEqualTo(com1.getId());
		CompanyPartner companyPartner = new CompanyPartner();
		companyPartner.setPartnerRoleCode(PartnerRoleEnum.QUALIFIED.getCode());
		companyPartner.setPartnerRoleName(PartnerRoleEnum.QUALIFIED.getName());
		companyService.updatePartnerRole(companyPartner,example);
		RoleExample roleExample = new RoleExample();
		roleExample.createCriteria().andRoleCodeEqualTo(PartnerRoleEnum.QUALIFIED.getUserRoleCode());
		List<Role> list = roleService.queryAllObjByExample(roleExample);
		if(CollectionUtils.isNotEmpty(list)){
			CompanyUserRefExample companyUserExample = new CompanyUserRefExample();
			companyUserExample.createCriteria().andCompanyIdEqualTo(com1.getId());
			List<CompanyUserRef> companyUserRef = companyUserRefService.queryAllObjByExample(companyUserExample);
			UserRoleExample userRoleExample=new UserRoleExample();
			userRoleExample.createCriteria().andUserIdEqualTo(companyUserRef.get(0).getUserId());
			List<UserRole> userRole=userRoleService.queryAllObjByExample(userRoleExample);
			for (UserRole ur : userRole) {
				for (Role role : list) {
					ur.setRoleId(role.getId());
					ur.setCreateTime(new Date());
					userRoleService.modifyObj(ur);
				}
			}
		}
	}

	@Override
	@CacheEvict(value = "qualification", allEntries = true)
	public FileData print(String projectId,String companyId, List<String> ids) {
		Assert.isNotEmpty(ids, "单据ID为空，打印失败");
		QualificationExample example = new QualificationExample();
		example.createCriteria().andIdIn(ids);
		List<Qualification> list = qualificationMapper.selectByExample(example);
		Assert.isNotEmpty(list, "根据单据ID查询出的单据信息为空，打印失败");
		Map<String, Object> params = new HashMap<>();
		params.put("list",list);
		FileData fileData = null;
	    try {
			fileData = QualificationUtils.generatePdf(projectId,companyId, params ,"A4");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileData;
	}
}
