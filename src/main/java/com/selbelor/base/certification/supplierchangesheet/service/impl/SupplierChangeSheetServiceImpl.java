/*
 * Creates, changes, deletes, reads and sends for approval supplier change sheets, which come in
 * two kinds: information changes carried as detail lines and qualification changes carried as
 * authentication records. Every create path draws a bill number from the code generator and stamps
 * it, together with the current company and login user, onto the sheet header. It writes the child
 * rows under that bill number and then inserts the header, so the bill number is the only link
 * between a header and its children. Delete and modify remove or replace children by that bill
 * number. approve starts a workflow process that calls back into listen, which turns finished
 * tasks into an approve status. Every write evicts the whole "supplierChangeSheet" cache, and the
 * read methods are cached in it.
 */
package com.selbelor.base.certification.supplierchangesheet.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.supplierchangesheet.dao.SupplierChangeSheetMapper;
import com.selbelor.base.certification.supplierchangesheet.emum.ApproveStatus;
import com.selbelor.base.certification.supplierchangesheet.emum.ChangType;
import com.selbelor.base.certification.supplierchangesheet.entity.SupAuthentication;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheet;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetDETAILE;
import com.selbelor.base.certification.supplierchangesheet.entity.SupplierChangeSheetExample;
import com.selbelor.base.certification.supplierchangesheet.service.SupAuthenticationService;
import com.selbelor.base.certification.supplierchangesheet.service.SupplierChangeSheetDETAILEService;
import com.selbelor.base.certification.supplierchangesheet.service.SupplierChangeSheetService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.workflow.common.entity.ProcessStartVO;
import com.selbelor.base.workflow.common.event.TaskOperateEvent;
import com.selbelor.base.workflow.common.service.ITaskListener;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean is registered under this name and also serves as the workflow task listener, so
 * approval events come back through listen.
 */
@Service("defaultSupplierChangeSheetService")
public class SupplierChangeSheetServiceImpl  implements SupplierChangeSheetService,ITaskListener{
	
	//写个log方便查看日志
	private Logger logger = LoggerFactory.getLogger(SupplierChangeSheetServiceImpl.class);
	
	@Resource
    protected SupplierChangeSheetMapper supplierChangeSheetMapper;
	
	/**
	 * Produces the next bill number for the rule code CHANGE_BILL_NO.
	 */
	@Resource
	protected GenerateCodeService generatecodeservice;
	
	/**
	 * Stores the detail lines of information changes and looks them up or deletes them by bill
	 * number.
	 */
	@Resource
	protected SupplierChangeSheetDETAILEService SupplierChangeSheetDetaleService;
	
	/**
	 * Stores the qualification records of a sheet and looks them up or deletes them by bill
	 * number.
	 */
	@Resource
	protected SupAuthenticationService supAuthenticationService;
	
	@Resource
	protected WorkFlowService workFlowService;

	/**
	 * 编码规则的Code
	 */
	private final String CHANGE_BILL_NO ="CHANGE_BILL_NO";
	

	/**
	 * Builds an information-change sheet from the caller's detail lines, overwriting any bill
	 * number, company, user and time fields the caller set.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void addObj(SupplierChangeSheet t) {
			 Assert.isNotNull(t,"变更单内容不能为空");
		     // A null list is rejected, but an empty list passes these checks and then reaches the
		     // size test below, so the call returns without writing anything even though a bill
		     // number has already been drawn.
		     Assert.isNotNull(t.getSupplierChangeSheetDetaileList(), "变更内容不能为空否则无法生成供应商信息变更单");
		     Company currentCompany = CompanyUtils.currentCompany();
			 User loginUser = SpringSecurityUtils.getLoginUser();
			 // The header and every detail line share this one number.
			 String changeBillNo = generatecodeservice.getNextCode(CHANGE_BILL_NO);
			 t.setChangeBillNo(changeBillNo);
			 t.setConfirmTime(new Date());
			 t.setConfirmBillName(loginUser.getLoginName());
			 t.setSupplierSapCode(currentCompany.getCompanySapCode());
			 t.setSupCompanyId(currentCompany.getCompanyCode());
			 t.setSupplierName(currentCompany.getCompanyName());
			 t.setChangType(ChangType.INFORMATION.getCode());
			 t.setUpdateTime(new Date());
					 if (t.getSupplierChangeSheetDetaileList().size()>0&&!t.getSupplierChangeSheetDetaileList().isEmpty()) {
					    List<SupplierChangeSheetDETAILE> list = t.getSupplierChangeSheetDetaileList();
					    for(int i = 0;i<list.size();i++) {
					    	SupplierChangeSheetDETAILE supplierChangeSheetDETAILE = list.get(i);
					    	supplierChangeSheetDETAILE.setChangeBillNo(changeBillNo);
							supplierChangeSheetDETAILE.setCreateTime(new Date());
							 String content = supplierChangeSheetDETAILE.getContent();
							 String changeContent = supplierChangeSheetDETAILE.getChangeContent();
							// StringUtils.equals treats two nulls as equal, so a line with both
							// fields null is rejected as well. For example, content "A" and
							// changeContent "A" throws before any row is written.
							if(StringUtils.equals(content, changeContent)) {
								   throw new CommonException("原内容与更改内容不能相同");
							   }
					   }
					      // Detail lines are written before the header, and both run inside this
					      // method's transaction.
					      SupplierChangeSheetDetaleService.addAll(list);
					      supplierChangeSheetMapper.insertSelective(t);
			      }

	}

	
	/**
	 * 生成资质变更单
	 */
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void addCertification(SupplierChangeSheet t) {
		    // Unlike addObj, a null or empty qualification list is allowed here and simply results
		    // in nothing being written.
		    Assert.isNotNull(t,"变更单内容不能为空");
			// 获取单前登录人已认证的公司信息
		    Company currentCompany = CompanyUtils.currentCompany();
		    // 获取当前登录人的上下文信息
		    User loginUser = SpringSecurityUtils.getLoginUser();
		    String changeBillNo = generatecodeservice.getNextCode(CHANGE_BILL_NO);
		    t.setChangeBillNo(changeBillNo);
			 t.setConfirmTime(new Date());
			 t.setConfirmBillName(loginUser.getLoginName());
			 t.setSupplierSapCode(currentCompany.getCompanySapCode());
			 t.setSupCompanyId(currentCompany.getCompanyCode());
			 t.setSupplierName(currentCompany.getCompanyName());
			 t.setChangType(ChangType.QUALIFICATION.getCode());
			 t.setUpdateTime(new Date());
			 if(t.getSupAuthenticationList()!= null&&!t.getSupAuthenticationList().isEmpty()) {
				    List<SupAuthentication> list = t.getSupAuthenticationList();
				    for(int i=0;i<list.size();i++) {
				    	SupAuthentication supAuthentication = list.get(i);
				    	// Each record must carry an attachment, and the first one without it
				    	// aborts the call before any write.
				    	if(supAuthentication.getAttachment()==null) {
				    		throw new CommonException("附件不能为空，必须上传附件");
				    	}
				    	supAuthentication.setChangbillno(changeBillNo);
				    	// Every qualification record written by this class gets IsEnable set to 1,
				    	// here and in addCertifications and modifyObj.
				    	supAuthentication.setIsEnable(1);
						supAuthentication.setUpdateDate(new Date());
				    }
				    supAuthenticationService.addAll(list);
				    supplierChangeSheetMapper.insertSelective(t);
			 }
	}

	/**
	 * Builds the sheet header itself from the current company and user, and also sets
	 * createBillTime, which the other create methods leave alone. There is no attachment check,
	 * and an empty list still inserts a header with no records.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void addCertifications(List<SupAuthentication> list) {
		// 获取单前登录人已认证的公司信息
			    Company currentCompany = CompanyUtils.currentCompany();
			    // 获取当前登录人的上下文信息
			    User loginUser = SpringSecurityUtils.getLoginUser();
			    SupplierChangeSheet t = new SupplierChangeSheet();
			    String changeBillNo = generatecodeservice.getNextCode(CHANGE_BILL_NO);
			    t.setChangeBillNo(changeBillNo);
				 t.setConfirmTime(new Date());
				 t.setConfirmBillName(loginUser.getLoginName());
				 t.setSupplierSapCode(currentCompany.getCompanySapCode());
				 t.setSupCompanyId(currentCompany.getCompanyCode());
				 t.setSupplierName(currentCompany.getCompanyName());
				 t.setChangType(ChangType.QUALIFICATION.getCode());
				 t.setCreateBillTime(new Date());
				 t.setUpdateTime(new Date());
					    for(SupAuthentication supAuthentication :list) {
					    	supAuthentication.setChangbillno(changeBillNo);
					    	supAuthentication.setIsEnable(1);
					    	supAuthentication.setUpdateDate(new Date());
					    }
					    supAuthenticationService.addAll(list);
					    supplierChangeSheetMapper.insertSelective(t);     
	}

	/**
	 * Only a sheet whose approve status equals 1 can be deleted. Its detail lines and
	 * qualification records are removed by bill number before the header row itself is deleted.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void deleteObjById(String id) {
		  SupplierChangeSheet sc = supplierChangeSheetMapper.selectByPrimaryKey(id);
		  if(sc.getApproveStatus()!=1) {
			  throw new CommonException("只有新建的单据才可以删除");
		  }
		  String changeBillNo = sc.getChangeBillNo();
		  List<SupplierChangeSheetDETAILE> details = SupplierChangeSheetDetaleService.selectBill(changeBillNo);
		  // The first row with a non-blank bill number triggers one bulk delete for the whole
		  // bill, and the break stops the loop from repeating it for the remaining rows.
		  for (SupplierChangeSheetDETAILE supplierChangeSheetDETAILE : details) {
			  if(StringUtils.isNotBlank(supplierChangeSheetDETAILE.getChangeBillNo())) {
				   SupplierChangeSheetDetaleService.deleteByChangeBillNo(changeBillNo);
				   break;
			  }
		  }
		  List<SupAuthentication> authentications = supAuthenticationService.selectBill(changeBillNo);
		  for (SupAuthentication supAuthentication : authentications) {
			  if(StringUtils.isNotBlank(supAuthentication.getChangbillno())) {
				  supAuthenticationService.deleteByChangeBillNo(changeBillNo);
				  break;
			  }
		}
		  supplierChangeSheetMapper.deleteByPrimaryKey(id);
	}

	/**
	 * Updates the header and replaces each child list only when a non-empty list is supplied, so a
	 * null or empty list leaves the existing rows untouched. The bill number comes from the
	 * request, not from the stored row.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void modifyObj(SupplierChangeSheet t) {
		if (StringUtils.isBlank(t.getId())) {// 对数据进行判断再更新
			// A blank id fails with NullPointerException rather than CommonException.
			throw new NullPointerException("id 为空，无法更新");
		}
		String changeBillNo = t.getChangeBillNo();
		if(t.getSupplierChangeSheetDetaileList()!=null&&!t.getSupplierChangeSheetDetaileList().isEmpty()) {
			// 删除原有明细后重新添加
			SupplierChangeSheetDetaleService.deleteByChangeBillNo(changeBillNo);
			List<SupplierChangeSheetDETAILE> list = t.getSupplierChangeSheetDetaileList();
			for(SupplierChangeSheetDETAILE sc:list) {
				sc.setChangeBillNo(changeBillNo);
				sc.setCreateTime(new Date());
				String content = sc.getContent();
				String changeContent = sc.getChangeContent();
				if(StringUtils.equals(content, changeContent)) {
					   throw new CommonException("原内容与更改内容不能相同");
				   }
			}
			SupplierChangeSheetDetaleService.addAll(list);
		}
		if(t.getSupAuthenticationList()!=null&&!t.getSupAuthenticationList().isEmpty()) {
			supAuthenticationService.deleteByChangeBillNo(changeBillNo);
			List<SupAuthentication> supAuthenticationList = t.getSupAuthenticationList();
			for(SupAuthentication supAuthentication:supAuthenticationList) {
				supAuthentication.setChangbillno(changeBillNo);
				supAuthentication.setIsEnable(1);
				supAuthentication.setUpdateDate(new Date());	  
			}
			// updateTime is refreshed only when qualification records are supplied; an update that
			// carries only detail lines keeps whatever updateTime the caller passed.
			t.setUpdateTime(new Date());
			supAuthenticationService.addAll(supAuthenticationList);
		}
		// A selective update writes only the fields of t that are non-null.
		supplierChangeSheetMapper.updateByPrimaryKeySelective(t);
	}

	/**
	 * Assembles the header plus both child lists, each loaded by the header's bill number. The
	 * result is cached under a key built by redisKeyGenerator.
	 */
	@Override
	@Transactional
	@Cacheable(value = "supplierChangeSheet", keyGenerator = "redisKeyGenerator")
	public SupplierChangeSheet queryObjById(String id) {
		 SupplierChangeSheet sc = supplierChangeSheetMapper.selectByPrimaryKey(id);
		 sc.setSupplierChangeSheetDetaileList(SupplierChangeSheetDetaleService.selectBill(sc.getChangeBillNo()));
		 List<SupAuthentication> authentications = supAuthenticationService.selectBill(sc.getChangeBillNo());
		 sc.setSupAuthenticationList(authentications);
		 return sc;
	}

	
	@Override
	@Transactional
	@Cacheable(value = "supplierChangeSheet", keyGenerator = "redisKeyGenerator")
	public List<SupplierChangeSheet> queryAllObjByExample(SupplierChangeSheetExample example) {
		// Returns header rows only; the child lists are not filled here.
		return supplierChangeSheetMapper.selectByExample(example);
	}

	@Override
	@Transactional
	@Cacheable(value = "supplierChangeSheet", keyGenerator = "redisKeyGenerator")
	public PageView<SupplierChangeSheet> queryObjByPage(SupplierChangeSheetExample example) {
		// The page settings come from the example itself, and the same PageView object is filled
		// with the rows and returned.
		PageView<SupplierChangeSheet> pageView = example.getPageView();
		pageView.setQueryResult(supplierChangeSheetMapper.selectByExampleByPage(example));
		return pageView;
	}

// 持久化工作流			
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void approve(String id) {
		Assert.isNotBlank(id, "模版数据id不能为空");
		// 初始化工作流需要的参数 **ProcessStartVO**
		SupplierChangeSheet supplierChangeSheet = queryObjById(id);
		// Example: id "42" gives the form link "informationChangeRequest?id=42". The sheet id is
		// passed as the third argument, and listen later resolves the event's business id as a
		// sheet id.
		ProcessStartVO vo = ProcessStartVO.newInstance("cgb", supplierChangeSheet.getChangeBillNo(), supplierChangeSheet.getId(), "informationChangeRequest"+"?id="+supplierChangeSheet.getId());
		// Registering this class as the listener is what routes later task events into listen.
		vo.setListenerClass(getClass());
		ProcessInstance startProcess = workFlowService.startProcess(vo);
		 //判断是否持久化工作流成功
		if (startProcess != null) {
			// 设置审批时间.状态信息
			supplierChangeSheet.setUpdateTime(new Date());
			// The status moves to TOAUDIT only when a process instance is returned; a null result
			// leaves the sheet unchanged.
			supplierChangeSheet.setApproveStatus(ApproveStatus.TOAUDIT.getCode());
			supplierChangeSheetMapper.updateByPrimaryKeySelective(supplierChangeSheet);
		}
	}

	// 监听流程状态
	@Override
	@Transactional
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void listen(TaskOperateEvent event) {
		// A null event or a blank business id is logged and ignored without any exception.
		if (event == null) {
			logger.info("监听任务为空-----");
			return;
		}
		String businessId = event.getBusinessId();
		logger.info("获取业务ID-----");
		if (StringUtils.isBlank(businessId)) {
			logger.info("获取业务ID为空-----");
			return;
		}
		SupplierChangeSheet supplierChangeSheet = queryObjById(businessId);
		String assignee = StringUtils.defaultIfBlank(event.getAssignee(), "");
		String fullMessage = StringUtils.defaultIfBlank(event.getApproveDesc(), "");
		// Example: assignee "u1" with opinion "ok" gives "审批人：u1，审批意见：ok ; ". A blank assignee or
		// opinion becomes an empty string.
		String result = "审批人：" + assignee + "，审批意见：" + fullMessage + " ; ";
		logger.info("设置审批人和审批意见-----");
		// Only finished tasks change the sheet: a pass sets AUDITED and a fail sets REFUSED.
		// Unfinished tasks fall through untouched, and approveResult is replaced rather than
		// appended.
		if (event.isFinished() && event.isPass()) {
			logger.info("进入到审批流完成而且通过-----");
			// 设置状态信息
			supplierChangeSheet.setUpdateTime(new Date());
			supplierChangeSheet.setApproveStatus(ApproveStatus.AUDITED.getCode());
			supplierChangeSheet.setApproveResult(result);
			logger.info("设置审批状态和审批结果完成-----");
			// 更新任务信息
			supplierChangeSheetMapper.updateByPrimaryKeySelective(supplierChangeSheet);
			logger.info("跟新变更单-----");
		} else if (event.isFinished() && !event.isPass()) {
			logger.info("进入到审批流完成但未通过-----");
			supplierChangeSheet.setUpdateTime(new Date());
			supplierChangeSheet.setApproveStatus(ApproveStatus.REFUSED.getCode());
			supplierChangeSheet.setApproveResult(result);
			logger.info("设置审批状态和审批结果完成-----");
			supplierChangeSheetMapper.updateByPrimaryKeySelective(supplierChangeSheet);
			logger.info("跟新变更单-----");
		}
	}

	//批量删除
	@Override
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	public void deleteByExample(SupplierChangeSheetExample example) {
		Assert.isNotNull(example, "参数不能为空");
		// An example with no criteria is refused so that the whole table cannot be deleted. Only
		// header rows are removed here, and child rows keyed by bill number stay in place.
		Assert.isNotEmpty(example.getOredCriteria(),"批量删除不能全表删除");
		supplierChangeSheetMapper.deleteByExample(example);
	}

	@Override
	@CacheEvict(value = "supplierChangeSheet", allEntries = true)
	@Transactional
	public void addAll(List<SupplierChangeSheet> list) {
		 // A null or empty list is a no-op. Records are inserted one by one as given, without the
		 // bill number or company stamping that the other create methods apply.
		 if(CollectionUtils.isEmpty(list)) {
			 return;
		 }
		 list.forEach(record ->{
			 supplierChangeSheetMapper.insertSelective(record);
		 });
	}

}
