/*
 * Spring component that runs mould commands inside one transaction and hands them the business
 * services they need. A caller passes a command to invoke, which logs the command's class name,
 * stores this invoker on the command and then calls execute with the same invoker. The command
 * then pulls services through the getters. All services are injected into private fields, and the
 * invoker keeps no per-call state of its own.
 */
package com.selbelor.base.mould.common;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.mould.adjust.service.MouldAdjustDetailService;
import com.selbelor.base.mould.adjust.service.MouldAdjustMaterialService;
import com.selbelor.base.mould.adjust.service.MouldAdjustService;
import com.selbelor.base.mould.allot.service.AllotItemService;
import com.selbelor.base.mould.allot.service.MouldAllotService;
import com.selbelor.base.mould.board.service.BoardService;
import com.selbelor.base.mould.check.service.CheckItemService;
import com.selbelor.base.mould.check.service.CheckService;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.mould.notice.service.MouldNoticeItemService;
import com.selbelor.base.mould.notice.service.MouldNoticeMaterialService;
import com.selbelor.base.mould.notice.service.MouldNoticePlanService;
import com.selbelor.base.mould.notice.service.MouldNoticeService;
import com.selbelor.base.mould.notice.service.NoticeFormFileService;
import com.selbelor.base.mould.notice.service.NoticeItemService;
import com.selbelor.base.mould.scrap.service.ScrapService;
import com.selbelor.base.workflow.common.service.WorkFlowService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class MouldInvorker {
	
	private static Logger logger = LoggerFactory.getLogger(MouldInvorker.class);
	
	@Resource
	private MouldService mouldService;
	@Resource
	private MouldMaterialService mouldMaterialService;
	
	@Resource
	private MouldAdjustService mouldAdjustService;
	@Resource
	private MouldAdjustDetailService mouldAdjustDetailService;
	@Resource
	private MouldAdjustMaterialService mouldAdjustMaterialService;
	@Resource
	private GenerateCodeService generateCodeService;
	@Resource
	private MouldNoticeService mouldNoticeService;
	@Resource
	private MouldNoticeItemService mouldNoticeItemService;
	@Resource
	private MouldNoticePlanService mouldNoticePlanService;
	@Resource
	private MouldNoticeMaterialService mouldNoticeMaterialService;
	@Resource
	private WorkFlowService workFlowService;
	@Resource
	private CompanyService companyService;
	@Resource
	private CompanyUserRefService companyUserRefService;
	@Resource
	private MouldAllotService mouldAllotService;
	@Resource
	private AllotItemService allotItemService;
	@Resource
	private BoardService boardService;
	@Resource
	private CheckService checkService;
	@Resource
	private CheckItemService checkItemService;
	/**
	 * Has the same type as mouldNoticeService. getNoticeService returns this field and
	 * getMouldNoticeService returns the other, and each is filled by its own name-based lookup.
	 */
	@Resource
	private MouldNoticeService noticeService;
	@Resource
	private NoticeItemService noticeItemService;
	@Resource
	private NoticeFormFileService fileService;
	@Resource
	private ScrapService scrapService;
	
	/**
	 * Runs execute inside a Spring transaction, so a runtime exception thrown by the command rolls
	 * back every service write it made. The generic Result lets each command type its own return
	 * value.
	 */
	@Transactional
	public <Result> Result invoke(AbstractMouldCommand<Result> command){
		logger.debug("执行命令[{}]" , command.getClass().getName());
		// Set before execute so the command can also reach services through getMouldInvorker. With
		// proxy-based transactions this is the bean itself, not its proxy, so a nested invoke
		// through this reference joins the current transaction rather than going through the
		// transactional advice again.
		command.setMouldInvorker(this);
		// Whatever execute returns, including null, is passed back unchanged.
		Result result = command.execute(this);
		return result;
	}

	/**
	 * The getters expose the injected services to commands. Only the adjust service also has a
	 * setter, so it alone can be replaced after injection.
	 */
	public MouldAdjustService getMouldAdjustService() {
		return mouldAdjustService;
	}

	public void setMouldAdjustService(MouldAdjustService mouldAdjustService) {
		this.mouldAdjustService = mouldAdjustService;
	}

	public MouldAdjustDetailService getMouldAdjustDetailService() {
		return mouldAdjustDetailService;
	}

	public MouldAdjustMaterialService getMouldAdjustMaterialService() {
		return mouldAdjustMaterialService;
	}

	public MouldService getMouldService() {
		return mouldService;
	}

	public GenerateCodeService getGenerateCodeService() {
		return generateCodeService;
	}

	public MouldMaterialService getMouldMaterialService() {
		return mouldMaterialService;
	}

	public MouldNoticeService getMouldNoticeService() {
		return mouldNoticeService;
	}

	public MouldNoticeItemService getMouldNoticeItemService() {
		return mouldNoticeItemService;
	}

	public MouldNoticePlanService getMouldNoticePlanService() {
		return mouldNoticePlanService;
	}
	
	public MouldNoticeMaterialService getMouldNoticeMaterialService() {
		return mouldNoticeMaterialService;
	}

	public WorkFlowService getWorkFlowService() {
		return workFlowService;
	}

	public CompanyService getCompanyService() {
		return companyService;
	}

	public CompanyUserRefService getCompanyUserRefService() {
		return companyUserRefService;
	}

	public MouldAllotService getMouldAllotService() {
		return mouldAllotService;
	}

	public AllotItemService getAllotItemService() {
		return allotItemService;
	}

	public BoardService getBoardService() {
		return boardService;
	}

	public CheckService getCheckService() {
		return checkService;
	}

	public CheckItemService getCheckItemService() {
		return checkItemService;
	}

	public MouldNoticeService getNoticeService() {
		return noticeService;
	}

	public NoticeItemService getNoticeItemService() {
		return noticeItemService;
	}

	public NoticeFormFileService getFileService() {
		return fileService;
	}

	public ScrapService getScrapService() {
		return scrapService;
	}
}
