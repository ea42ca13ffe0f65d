/*
 * Builds a new mould-opening notice with its items and their attached files, then inserts all
 * three levels. execute first validates the incoming notice and then fills it in. Company fields
 * come from the purchasing company and from lookups by the two supplier SAP codes. Ids, status
 * flags and timestamps are generated, each item inherits the header's company fields and gets a
 * sequential mould id, and item amounts are summed into the header. Only then are the notice, each
 * item and each item's files added, so child rows already carry their parent's generated id and
 * number.
 */
package com.selbelor.base.mould.notice.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.NoticeFormFile;
import com.selbelor.base.mould.notice.entity.NoticeItem;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;
import com.selbelor.base.mould.notice.utils.BillStatus;
import com.selbelor.base.mould.notice.utils.ConfirmStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateCommand extends AbstractMouldCommand<String> {
	
	/**
	 * The constructor's notice; complete and its helpers change this object in place, so the same
	 * instance is what gets inserted.
	 */
	private MouldNotice notice;
	
	public CreateCommand(MouldNotice notice) {
		this.notice = notice;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		//通知单
		valid(notice);
		complete(notice);
		// Inserted only after complete, so the id and notice number generated there are already on
		// the header and its children.
		mouldInvorker.getNoticeService().addObj(notice);
		//通知单行信息
		List<NoticeItem> items = notice.getNoticeItems();
		// Each item is inserted before its files; a null or empty file list skips the inner loop.
		for (NoticeItem noticeItem : items) {
			mouldInvorker.getNoticeItemService().addObj(noticeItem);
			List<NoticeFormFile> files = noticeItem.getFiles();
			if(CollectionUtils.isNotEmpty(files)) {
				for (NoticeFormFile noticeFormFile : files) {
					//通知单行文件信息
					mouldInvorker.getFileService().addObj(noticeFormFile);
				}
			}
		}
		return null;
	}
	
	private void complete(MouldNotice notice) {
		//补充订购组织信息
		completeSupAndPur();
		//补充通知单信息
		completeinfo();
	}

	private void completeinfo() {
		//通知单基本信息
		notice.setNoticeNo(UUIDGenerator.generateUUID());
		notice.setId(UUIDGenerator.generateUUID());
		notice.setProjectId(ProjectUtils.getProjectId());
		notice.setBillStatus(BillStatus.BUILD.getCode());
		notice.setCreateTime(new Date());
		notice.setCreateUserName(getPurUser().getNickName());
		notice.setMouldConfirmStatus(Constant.NO_INT);
		notice.setConceiveConfirmStatus(Constant.NO_INT);
		notice.setSendStatus(Constant.NO_INT);
		notice.setMouldConfirmStatus(Constant.NO_INT);
		notice.setConceiveConfirmStatus(Constant.NO_INT);
		notice.setIsEnable(Constant.YES_INT);
		// Totals start at zero and are rebuilt from the items, so header amounts sent by the
		// caller are overwritten.
		BigDecimal includeTaxAmount = new BigDecimal(0);
		BigDecimal taxAmount = new BigDecimal(0);
		List<NoticeItem> items = notice.getNoticeItems();
		for (int j = 0 ; j < items.size() ; j++) {
			NoticeItem i = items.get(j);
			//补全订购组织信息
			completeSupPur(i);
			//行信息赋值
			completein(i,j,includeTaxAmount,taxAmount);
			//求和
			includeTaxAmount = includeTaxAmount.add(i.getIncludeTaxAmount());
			taxAmount = taxAmount.add(i.getTaxAmount());
			
			// Files are stamped after completein so they get the item's newly generated item
			// number.
			List<NoticeFormFile> files = i.getFiles();
			if(CollectionUtils.isNotEmpty(files)) {
				files.forEach(n-> {
					n.setId(UUIDGenerator.generateUUID());
					n.setNoticeId(notice.getId());
					n.setNoticeNo(notice.getNoticeNo());
					n.setNoticeItemNo(i.getItemNo());
					n.setUploadDate(new Date());
					n.setUploadUserName(getPurUser().getNickName());
					n.setIsEnable(Constant.YES_INT);
				});
			}
		}
		notice.setIncludeTaxAmount(includeTaxAmount);
		notice.setTaxAmount(taxAmount);
	}
	
	/**
	 * Reads the notice id and number, so completeinfo must set those before calling it.
	 */
	private void completein(NoticeItem i, int j, BigDecimal includeTaxAmount, BigDecimal taxAmount) {
		i.setId(UUIDGenerator.generateUUID());
		i.setNoticeId(notice.getId());
		i.setNoticeNo(notice.getNoticeNo());
		//模具id生成: 模具编号 + 三位序号
		String mouldNo = i.getMouldNo();
		MouldExample example = new MouldExample();
		// In SQL LIKE each underscore matches exactly one character, so this counts ids made of
		// the mould number plus any three characters.
		example.createCriteria().andMouldIdLike( mouldNo + "___" );
		int k = mouldInvorker.getMouldService().countByExample(example);
		NoticeItemExample example2 = new NoticeItemExample();
		example2.createCriteria().andMouldIdLike( mouldNo + "___" );
		int m = mouldInvorker.getNoticeItemService().countByExample(example2);
		// Sequence is existing moulds plus existing notice items plus the item index plus one,
		// padded to three digits. With mould number M100, 2 moulds, 1 item and j = 1: 2 + 1 + 1 +
		// 1 = 5, giving M100005.
		String id = String.format("%s%03d",mouldNo, k + m + j + 1);
		i.setMouldId(id);
		i.setItemNo(UUIDGenerator.generateUUID());
		i.setConfirmStatus(ConfirmStatus.NO_CONFIRM.getCode());
		i.setIsEnable("N");
		if(i.getTaxAmount() == null) {
			i.setTaxAmount(new BigDecimal(0));
		}
		// Quantity times tax-inclusive price, rounded half-up to two decimals: 3 × 10.005 = 30.015
		// becomes 30.02. A missing quantity or price gives zero.
		if(i.getMouldQuantity() != null && i.getIncludeTaxPrice() != null) {
			i.setIncludeTaxAmount(i.getMouldQuantity().multiply(i.getIncludeTaxPrice()).setScale(2,BigDecimal.ROUND_HALF_UP));
		}else {
			i.setIncludeTaxAmount(new BigDecimal(0));
		}
	}

	/**
	 * Runs after completeSupAndPur, so the copied header values include the looked-up supplier ids
	 * and codes.
	 */
	private void completeSupPur(NoticeItem i) {
		//采购组织
		i.setPurCompanyId(notice.getPurCompanyId());
		i.setPurCompanyFullName(notice.getPurCompanyFullName());
		i.setPurCompanyName(notice.getPurCompanyName());
		i.setPurCompanySrmCode(notice.getPurCompanySrmCode());
		//模具供应商
		i.setMouldSupCompanyId(notice.getMouldSupCompanyId());
		i.setMouldSupCompanyName(notice.getMouldSupCompanyName());
		i.setMouldSupCompanySrmCode(notice.getMouldSupCompanySrmCode());
		i.setMouldSupCompanyFullName(notice.getMouldSupCompanyFullName());
		i.setMouldSupCompanySapCode(notice.getMouldSupCompanySapCode());
		//持有供应商
		i.setConceiveSupCompanyFullName(notice.getConceiveSupCompanyFullName());
		i.setConceiveSupCompanyId(notice.getConceiveSupCompanyId());
		i.setConceiveSupCompanyName(notice.getConceiveSupCompanyName());
		i.setConceiveSupCompanySapCode(notice.getConceiveSupCompanySapCode());
		i.setConceiveSupCompanySrmCode(notice.getConceiveSupCompanySrmCode());	
	}

	/**
	 * The purchasing side comes from getPurCompany. Each supplier is looked up by its SAP code,
	 * which valid has already required to be non-blank.
	 */
	private void completeSupAndPur() {
		//组织
		Company purCompany = getPurCompany();
		notice.setPurCompanyId(purCompany.getId());
		notice.setPurCompanyFullName(purCompany.getCompanyFullName());
		notice.setPurCompanyName(purCompany.getCompanyName());
		notice.setPurCompanySrmCode(purCompany.getCompanyCode());
		//模具供应商
		Company mouCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(notice.getMouldSupCompanySapCode());
		notice.setMouldSupCompanyId(mouCompany.getId());
		notice.setMouldSupCompanyName(mouCompany.getCompanyName());
		notice.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
		//持有供应商
		Company conCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(notice.getConceiveSupCompanySapCode());
		notice.setConceiveSupCompanyId(conCompany.getId());
		notice.setConceiveSupCompanyName(conCompany.getCompanyName());
		notice.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
		
	}

	/**
	 * Runs before any lookup or id generation. It checks the header codes, that the item list is
	 * not empty, and each item's required fields.
	 */
	private void valid(MouldNotice notice) {
		Assert.isNotBlank(notice.getCompanyCode(), "公司代码不能为空!");
		Assert.isNotBlank(notice.getMouldSupCompanySapCode(), "模具供应商sap编码不能为空!");
		Assert.isNotBlank(notice.getConceiveSupCompanySapCode(), "持有供应商sap编码不能为空!");
		List<NoticeItem> noticeItems = notice.getNoticeItems();
		Assert.isNotEmpty(noticeItems,"开模通知单明细不能为空!");
		noticeItems.forEach(i -> {
			Assert.isNotBlank( i.getMouldNo(), "模具编号不能为空!");
			Assert.isNotNull( i.getMouldQuantity(), "开模数量不能为空");
			Assert.isNotBlank(i.getMouldDesc(), "模具描述不能为空!");
			Assert.isNotNull(i.getRequireMouldDate(), "要求交模时间不能为空!");
		});
	}

}
