/*
 * Moves a supplier's partner relationship with one purchasing company to the new status named by
 * the request's change event, inside one transaction. The public entry first loads the supplier
 * and then checks that the pair's current partner role allows the event. It then rewrites the
 * partner row, swaps the supplier user's role, queues a notice for the unqualified event and
 * finally saves a change log. One CompanyStatusChangeLog object is carried through these steps.
 * The supplier lookup fills its supplier fields, the status update fills its event fields, and the
 * last step adds the operator and inserts it, so the steps must keep this order.
 */
package com.selbelor.base.certification.company.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.company.im.SupplierStatusImTemplete;
import com.selbelor.base.certification.company.service.SupplierStatusChangeService;
import com.selbelor.base.certification.company.util.ChangeEventEnum;
import com.selbelor.base.certification.company.vo.SupplierStatusChangeVO;
import com.selbelor.base.certification.log.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.log.service.CompanyStatusChangeLogService;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("SupplierStatusChangeService")
public class SupplierStatusChangeServiceImpl implements SupplierStatusChangeService {

	/**
	 * Shared pattern that renders the moment of an unqualified notice as year-month-day
	 * hour:minute:second text for the partner row.
	 */
	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Business type code stamped on the notice message sent for the unqualified event.
	 */
	private static final String IM_CODE = "UNQUALIFIED_NOTIFY";
	/**
	 * Used only to count partner rows when checking whether a transition is allowed; the update
	 * itself goes through CompanyService.
	 */
	@Resource
	private CompanyPartnerMapper companyPartnerMapper;
	
	@Resource
	private CompanyService companyService;
	
	@Resource
	private RoleService roleService;
	
	@Resource
	private CompanyUserRefService companyUserRefService;
	
	@Resource 
	private UserRoleService userRoleService;
	
	@Resource 
	private CompanyStatusChangeLogService companyStatusChangeLogService;
	
	/**
	 * Pool that runs the supplier notice off the calling thread.
	 */
	@Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;
	
	/**
	 * Each check throws CommonException before any write is issued, so a rejected event changes
	 * nothing; the writes after the checks run under the one transaction declared here.
	 */
	@Override
	@Transactional
	public void changeSupplierStatus(SupplierStatusChangeVO data , String purCompanyId, User loginUser, Company purCompany){
		// Filled in stages by the calls below and inserted only by the last one.
		CompanyStatusChangeLog log = new CompanyStatusChangeLog();
		//校验供应商是否存在
		isExistSupplierCompany(data,log);
		//校验当前供应商是否可以变更到目标状态
		isSatisfied(data,purCompanyId);
		//变更供应商状态
		changeSupplierCompanyStatus(data,purCompanyId,log);
		//变更供应商账号权限
		changeSupplierAuthority(data, purCompanyId);
		//给供应商发送通知
		notifySupplier(data, purCompany, loginUser);
		//添加日志
		addCompanyStatusChangeLogData(log,loginUser,data);
	}


	/**
	 * Throws when the supplier id matches no company; otherwise copies the supplier's id, codes
	 * and names into the log so the saved entry carries them.
	 */
	private void isExistSupplierCompany(SupplierStatusChangeVO data, CompanyStatusChangeLog log) {
		Company supCompany = companyService.queryObjById(data.getSupCompanyId());
		if(null==supCompany){
			throw new CommonException("该供应商不存在!");
		}
		log.setSupCompanyId(data.getSupCompanyId());
		log.setSupCompanySrmCode(supCompany.getCompanyCode());
		log.setSupCompanySapCode(supCompany.getCompanySapCode());
		log.setSupCompanyFullName(supCompany.getCompanyFullName());
		log.setSupCompanyName(supCompany.getCompanyName());
	}

	/**
	 * Each event allows only certain current roles: the shared criteria fix the purchaser and
	 * supplier pair, each case adds a role filter, and a count of zero matching partner rows
	 * rejects the event. Example: for qualified, a pair whose row has the bounded role gives count
	 * 1 and passes, while a stranger row gives 0 and throws.
	 */
	private void isSatisfied(SupplierStatusChangeVO data, String purCompanyId) {
		CompanyPartnerExample example = new CompanyPartnerExample();
		CompanyPartnerExample.Criteria criteria = example.createCriteria();
		criteria.andCompanyIdEqualTo(purCompanyId).andPartnerCompanyIdEqualTo(data.getSupCompanyId());
		// The change event string is matched exactly, and a null event makes this switch throw a
		// NullPointerException.
		switch (data.getChangeEvent()){
		case "qualified" :
			List<String> supplierStatus = new ArrayList<>();
			supplierStatus.add(PartnerRoleEnum.BOUNDED.getCode());
			supplierStatus.add(PartnerRoleEnum.POTENIAL.getCode());
			criteria.andPartnerRoleCodeIn(supplierStatus);
			int countsup = companyPartnerMapper.countByExample(example);
			if(countsup <= 0){
				throw new CommonException("只有受限供应商、潜在供应商才可以转成合格供应商!");
			}
			break;
		case "potenial" :
			criteria.andPartnerRoleCodeEqualTo(PartnerRoleEnum.STRANGER.getCode());
			int count = companyPartnerMapper.countByExample(example);
			if(count  <= 0){
				throw new CommonException("只有陌生供应商才可以转成潜在供应商!");
			}
			// clear drops the stranger filter so the second count looks at the pair alone. It now
			// asks whether a row already carries the unqualified marker Constant.NO_INT, which
			// changeSupplierCompanyStatus writes for the unqualified event.
			example.clear();
			example.createCriteria().andCompanyIdEqualTo(purCompanyId).andPartnerCompanyIdEqualTo(data.getSupCompanyId()).andIsUnqualifiedEqualTo(Constant.NO_INT);
			int count2 = companyPartnerMapper.countByExample(example);
			if(count2 > 0){
				throw new CommonException("不合格供应商无法转为潜在供应商!");
			}
			break;
		case "eliminate" :
			criteria.andPartnerRoleCodeEqualTo(PartnerRoleEnum.WAIT_ELIMINATE.getCode());
			int counteliminate = companyPartnerMapper.countByExample(example);
			if(counteliminate <= 0){
				throw new CommonException("只有待淘汰供应商才可以转成淘汰供应商!");
			}
			break;
		case "bounded" :
			List<String> supplierStatusArr = new ArrayList<>();
			supplierStatusArr.add(PartnerRoleEnum.QUALIFIED.getCode());
			supplierStatusArr.add(PartnerRoleEnum.POTENIAL.getCode());
			criteria.andPartnerRoleCodeIn(supplierStatusArr);
			int countarr = companyPartnerMapper.countByExample(example);
			if(countarr <= 0){
				throw new CommonException("只有合格供应商、潜在供应商才可以转成受限供应商!");
			}
			break;
		case "wait_eliminate" :
			List<String> supplierStatusList = new ArrayList<>();
			supplierStatusList.add(PartnerRoleEnum.QUALIFIED.getCode());
			supplierStatusList.add(PartnerRoleEnum.BOUNDED.getCode());
			criteria.andPartnerRoleCodeIn(supplierStatusList);
			int countwait = companyPartnerMapper.countByExample(example);
			if(countwait <= 0){
				throw new CommonException("只有合格供应商、受限供应商才可以转成待淘汰供应商!");
			}
			break;
		case "unqualified":
			criteria.andPartnerRoleCodeEqualTo(PartnerRoleEnum.STRANGER.getCode());
			int countUnqualified = companyPartnerMapper.countByExample(example);
			if(countUnqualified  <= 0){
				throw new CommonException("只有陌生供应商才可以通知为不合格状态!");
			}
			// Same re-query as for potenial: a pair already marked unqualified is refused, so the
			// marker and the notice are not applied again.
			example.clear();
			example.createCriteria().andCompanyIdEqualTo(purCompanyId).andPartnerCompanyIdEqualTo(data.getSupCompanyId()).andIsUnqualifiedEqualTo(Constant.NO_INT);
			int count3 = companyPartnerMapper.countByExample(example);
			if(count3 > 0){
				throw new CommonException("该供应商已经是不合格供应商,无需重复操作!");
			}
		// stranger, unknown events and an unqualified event that passed its checks all end here
		// with no further check.
		case "stranger":
		default:
		}
	}

	/**
	 * Builds a partial CompanyPartner holding only the fields to change and hands it, with the
	 * pair filter, to companyService.updatePartnerRole; remark and change time are set for every
	 * event.
	 */
	private void changeSupplierCompanyStatus(SupplierStatusChangeVO data,
			String purCompanyId, CompanyStatusChangeLog log) {
		CompanyPartnerExample example = new CompanyPartnerExample();
		example.createCriteria().andCompanyIdEqualTo(purCompanyId).andPartnerCompanyIdEqualTo(data.getSupCompanyId());
		CompanyPartner cp = new CompanyPartner();
		cp.setRemark(data.getRemark());
		cp.setChangeTime(new Date());
		// An event with no case here, including stranger, leaves the role and log event fields
		// unset. Only remark and change time are then passed on, and the log is later saved
		// without an event code.
		switch (data.getChangeEvent()){
		case "qualified" :
			cp.setPartnerRoleCode(PartnerRoleEnum.QUALIFIED.getCode());
			cp.setPartnerRoleName(PartnerRoleEnum.QUALIFIED.getName());
			log.setOperateEvent(ChangeEventEnum.QUALIFIED.getCode());
			log.setOperateEventDesc(ChangeEventEnum.QUALIFIED.getName());
			break;
		case "potenial" :
			cp.setPartnerRoleCode(PartnerRoleEnum.POTENIAL.getCode());
			cp.setPartnerRoleName(PartnerRoleEnum.POTENIAL.getName());
			log.setOperateEvent(ChangeEventEnum.POTENIAL.getCode());
			log.setOperateEventDesc(ChangeEventEnum.POTENIAL.getName());
			break;
		case "eliminate" :
			cp.setPartnerRoleCode(PartnerRoleEnum.ELIMINATE.getCode());
			cp.setPartnerRoleName(PartnerRoleEnum.ELIMINATE.getName());
			log.setOperateEvent(ChangeEventEnum.ELIMINATE.getCode());
			log.setOperateEventDesc(ChangeEventEnum.ELIMINATE.getName());
			break;
		case "bounded" :
			cp.setPartnerRoleCode(PartnerRoleEnum.BOUNDED.getCode());
			cp.setPartnerRoleName(PartnerRoleEnum.BOUNDED.getName());
			log.setOperateEvent(ChangeEventEnum.BOUNDED.getCode());
			log.setOperateEventDesc(ChangeEventEnum.BOUNDED.getName());
			break;
		case "wait_eliminate" :
			cp.setPartnerRoleCode(PartnerRoleEnum.WAIT_ELIMINATE.getCode());
			cp.setPartnerRoleName(PartnerRoleEnum.WAIT_ELIMINATE.getName());
			log.setOperateEvent(ChangeEventEnum.WAIT_ELIMINATE.getCode());
			log.setOperateEventDesc(ChangeEventEnum.WAIT_ELIMINATE.getName());
			break;
		// The unqualified event keeps the current role and instead sets the unqualified marker,
		// recording the current time as formatted text in unqualifiedReply.
		case "unqualified":
			cp.setIsUnqualified(Constant.NO_INT);
			cp.setUnqualifiedReply(formatter.format(new Date()));
			log.setOperateEvent(ChangeEventEnum.UNQUALIFIED.getCode());
			log.setOperateEventDesc(ChangeEventEnum.UNQUALIFIED.getName());
			break;
		case "stranger":
		default:
		}
		companyService.updatePartnerRole(cp, example);
	}

	/**
	 * Maps the event to the user-role code of its target partner role and moves the supplier's
	 * user to that role; stranger, unqualified and unknown events clear flag and change no roles.
	 */
	private void changeSupplierAuthority(SupplierStatusChangeVO data, String purCompanyId) {
		RoleExample roleExample = new RoleExample();
		RoleExample.Criteria criteria = roleExample.createCriteria();
		boolean flag = true;
		switch (data.getChangeEvent()){
		case "qualified" :
			criteria.andRoleCodeEqualTo(PartnerRoleEnum.QUALIFIED.getUserRoleCode());
			break;
		case "potenial" :
			criteria.andRoleCodeEqualTo(PartnerRoleEnum.POTENIAL.getUserRoleCode());
			break;
		case "eliminate" :
			criteria.andRoleCodeEqualTo(PartnerRoleEnum.ELIMINATE.getUserRoleCode());
			break;
		case "bounded" :
			criteria.andRoleCodeEqualTo(PartnerRoleEnum.BOUNDED.getUserRoleCode());
			break;
		case "wait_eliminate" :
			criteria.andRoleCodeEqualTo(PartnerRoleEnum.WAIT_ELIMINATE.getUserRoleCode());
			break;
		case "stranger":
			flag = false;
			break;
		case "unqualified":
			flag = false;
			break;
		default:
			flag = false;
		}

		// If no role is found for the code, or no user is linked to the supplier, the method ends
		// without any change.
		if(flag){
			//查询目标状态对应的角色
			List<Role> list = roleService.queryAllObjByExample(roleExample);
			if(CollectionUtils.isNotEmpty(list)){
				CompanyUserRefExample companyUserExample = new CompanyUserRefExample();
				companyUserExample.createCriteria().andCompanyIdEqualTo(data.getSupCompanyId());
				//得到该供应商单位下的用户
				List<CompanyUserRef> companyUserRef = companyUserRefService.queryAllObjByExample(companyUserExample);
				if (CollectionUtils.isEmpty(companyUserRef)) {
					return;
				}
				UserRoleExample userRoleExample = new UserRoleExample();
				// Only the first user linked to the supplier company is re-roled; a company without a
				// linked user keeps no user roles to change.
				userRoleExample.createCriteria().andUserIdEqualTo(companyUserRef.get(0).getUserId());
				List<UserRole> userRole = userRoleService.queryAllObjByExample(userRoleExample);
				// Each role assignment of that user is pointed at the looked-up role and gets its
				// create time reset. Each assignment is rewritten once per matching role, so the
				// last role in the list is the one that stays.
				for(UserRole ur:userRole){
						for(Role role : list) {
							ur.setRoleId(role.getId());
							ur.setCreateTime(new Date());
							userRoleService.modifyObj(ur);
						}
				}
			}
		}
		
	}

	/**
	 * Only the unqualified event sends anything. The message is built and sent on a pool thread,
	 * so the caller does not wait for it, and an exception thrown while sending does not reach
	 * this method.
	 */
	private void notifySupplier(SupplierStatusChangeVO data,
			Company purCompany, User loginUser) {
		if(ChangeEventEnum.UNQUALIFIED.getCode().equals(data.getChangeEvent())){
			defaultThreadPool.execute(new Runnable() {
				
				@Override
				public void run() {
					// The notice text is fixed here rather than taken from the request.
					SupplierStatusImTemplete tem = new SupplierStatusImTemplete("演示单位审核贵司资料不合格，不能成为我们的潜在供应商！");
					sendMessagesToSup(loginUser, tem, data, purCompany);
				}
			});
		}
		
	}
	
	/**
	 * Looks up the supplier company's main user as the single receiver. It sends the template from
	 * the acting user at high level, under the purchaser's company code and IM_CODE.
	 */
	public void sendMessagesToSup(User loginUser, SupplierStatusImTemplete templete, SupplierStatusChangeVO data,
			Company purCompany) {
		com.selbelor.base.core.entity.user.User supUser = companyUserRefService.queryMainUserOfCompany(data.getSupCompanyId());
		Message<SupplierStatusImTemplete> message = Message.init(templete).setBusinessTypeCode(IM_CODE)
				.setCompanyCode(purCompany.getCompanyCode()).setMsgLevel(MessageLevelEnum.HIGH)
				.setSenderId(loginUser.getId()).addReceiverId(supUser.getId());
		MessageSendUtils.sendMessage(message);
	}

	/**
	 * Completes the log with the acting user's id, login name and nickname, the request remark and
	 * the current time, then inserts it. Because this runs last, the log is written only when
	 * every earlier step returned without throwing.
	 */
	private void addCompanyStatusChangeLogData(CompanyStatusChangeLog log, User loginUser,SupplierStatusChangeVO data) {
		log.setOperatorUserId(loginUser.getId());
		log.setOperatorAccount(loginUser.getLoginName());
		log.setOperatorName(loginUser.getNickName());
		log.setCreateTime(new Date());
		log.setRemark(data.getRemark());
		companyStatusChangeLogService.addObj(log);
	}
}
