package com.selbelor.base.mould.notice.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.master.entity.MouldExample;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.NoticeFormFile;
import com.selbelor.base.mould.notice.entity.NoticeFormFileExample;
import com.selbelor.base.mould.notice.entity.NoticeItem;
import com.selbelor.base.mould.notice.entity.NoticeItemExample;
import com.selbelor.base.mould.notice.utils.ConfirmStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ModifyCommand extends AbstractMouldCommand<String> {

	private MouldNotice notice;

	public ModifyCommand(MouldNotice notice) {
		this.notice = notice;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// 判断是否为owner
		Company purCompany = getPurCompany();
		if (purCompany.getId().equals(notice.getPurCompanyId())) {
			valid(notice);
			complete(notice);
			// NoticeItem
			NoticeItemExample example = new NoticeItemExample();
			example.createCriteria().andNoticeIdEqualTo(notice.getId());
			List<NoticeItem> items = mouldInvorker.getNoticeItemService().queryAllObjByExample(example);
			Assert.isNotEmpty(items, "行信息不能为空");
			for (NoticeItem noticeItem : items) {
				mouldInvorker.getNoticeItemService().deleteObjById(noticeItem.getId());
				NoticeFormFileExample fileExample = new NoticeFormFileExample();
				fileExample.createCriteria().andNoticeItemNoEqualTo(noticeItem.getItemNo());
				mouldInvorker.getFileService().deleteByExample(fileExample);
			}
			BigDecimal includeTaxAmount = new BigDecimal(0);
			BigDecimal taxAmount = new BigDecimal(0);
			for (int j = 0 ; j < notice.getNoticeItems().size() ; j++) {
				NoticeItem i = notice.getNoticeItems().get(j);
				// 补全买卖组织数据
				completeSupPur(i);
				//行信息赋值
				completeInfo(i, j, includeTaxAmount, taxAmount);
				//求和
				includeTaxAmount = includeTaxAmount.add(i.getIncludeTaxAmount());
				taxAmount = taxAmount.add(i.getTaxAmount());
			}
			notice.setIncludeTaxAmount(includeTaxAmount);
			notice.setTaxAmount(taxAmount);
			mouldInvorker.getNoticeService().modifyObj(notice);
			// 全部行编号后再写入行(同新增)
			for (NoticeItem i : notice.getNoticeItems()) {
				mouldInvorker.getNoticeItemService().addObj(i);
				if(CollectionUtils.isNotEmpty(i.getFiles())) {
					for (NoticeFormFile noticeFormFile : i.getFiles()) {
						mouldInvorker.getFileService().addObj(noticeFormFile);
					}
				}
			}
		} else {// 非采购方:只更新行及文件
			List<NoticeItem> noticeItems = notice.getNoticeItems();
			for (NoticeItem noticeItem : noticeItems) {
				mouldInvorker.getNoticeItemService().modifyObj(noticeItem);
				List<NoticeFormFile> files = noticeItem.getFiles();
				if (CollectionUtils.isNotEmpty(files)) {
					for (NoticeFormFile noticeFormFile : files) {
						mouldInvorker.getFileService().modifyObj(noticeFormFile);
					}
				}
			}
		}
		return null;
	}

	private void completeSupPur(NoticeItem i) {
		// 采购组织
		i.setPurCompanyId(notice.getPurCompanyId());
		i.setPurCompanyFullName(notice.getPurCompanyFullName());
		i.setPurCompanyName(notice.getPurCompanyName());
		i.setPurCompanySrmCode(notice.getPurCompanySrmCode());
		// 模具供应商
		i.setMouldSupCompanyId(notice.getMouldSupCompanyId());
		i.setMouldSupCompanyName(notice.getMouldSupCompanyName());
		i.setMouldSupCompanySrmCode(notice.getMouldSupCompanySrmCode());
		i.setMouldSupCompanyFullName(notice.getMouldSupCompanyFullName());
		i.setMouldSupCompanySapCode(notice.getMouldSupCompanySapCode());
		// 持有供应商
		i.setConceiveSupCompanyFullName(notice.getConceiveSupCompanyFullName());
		i.setConceiveSupCompanyId(notice.getConceiveSupCompanyId());
		i.setConceiveSupCompanyName(notice.getConceiveSupCompanyName());
		i.setConceiveSupCompanySapCode(notice.getConceiveSupCompanySapCode());
		i.setConceiveSupCompanySrmCode(notice.getConceiveSupCompanySrmCode());
	}

	//行信息赋值
	private void completeInfo(NoticeItem i, int j, BigDecimal includeTaxAmount, BigDecimal taxAmount) {
		if (i.getMouldQuantity() == null) {
			i.setMouldQuantity(new BigDecimal(0));
		}
		if (i.getTaxAmount() == null) {
			i.setTaxAmount(new BigDecimal(0));
		}
		if(i.getMouldQuantity() != null && i.getIncludeTaxPrice() != null) {
			i.setIncludeTaxAmount(i.getMouldQuantity().multiply(i.getIncludeTaxPrice()).setScale(2,BigDecimal.ROUND_HALF_UP));
		}else {
			i.setIncludeTaxAmount(new BigDecimal(0));
		}
		i.setId(UUIDGenerator.generateUUID());
		i.setNoticeId(notice.getId());
		i.setNoticeNo(notice.getNoticeNo());
		i.setItemNo(UUIDGenerator.generateUUID());
		i.setConfirmStatus(ConfirmStatus.NO_CONFIRM.getCode());
		String mouldNo = i.getMouldNo();
		MouldExample example = new MouldExample();
		example.createCriteria().andMouldIdLike( mouldNo + "___" );
		int k = mouldInvorker.getMouldService().countByExample(example);
		NoticeItemExample example2 = new NoticeItemExample();
		example2.createCriteria().andMouldIdLike(mouldNo + "%");
		int m = mouldInvorker.getNoticeItemService().countByExample(example2);
		String id = String.format("%s%03d", mouldNo, k + m + j + 1);
		i.setMouldId(id);
		i.setIsEnable("N");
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

	//修改补全信息
	private void complete(MouldNotice notice) {
		// 模具供应商信息
		Company mouCompany = mouldInvorker.getCompanyService()
				.queryCompanyBySapCode(notice.getMouldSupCompanySapCode());
		notice.setMouldSupCompanyId(mouCompany.getId());
		notice.setMouldSupCompanyName(mouCompany.getCompanyName());
		notice.setMouldSupCompanySrmCode(mouCompany.getCompanyCode());
		Company conCompany = mouldInvorker.getCompanyService()
				.queryCompanyBySapCode(notice.getConceiveSupCompanySapCode());
		notice.setConceiveSupCompanyId(conCompany.getId());
		notice.setConceiveSupCompanyName(conCompany.getCompanyName());
		notice.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
		//修改人名字
		notice.setUpdateTime(new Date());
		notice.setUpdateUser(getPurUser().getNickName());
	}

	private void valid(MouldNotice notice) {
		Assert.isNotBlank(notice.getCompanyCode(), "公司代码不能为空!");
		Assert.isNotBlank(notice.getMouldSupCompanySapCode(), "模具供应商sap编码不能为空!");
		Assert.isNotBlank(notice.getConceiveSupCompanySapCode(), "持有供应商sap编码不能为空!");
		List<NoticeItem> noticeItems = notice.getNoticeItems();
		Assert.isNotEmpty(noticeItems,"开模通知单明细不能为空!");
		noticeItems.forEach(i -> {
			Assert.isNotBlank(i.getMouldNo(), "模具编号不能为空!");
			Assert.isNotNull(i.getMouldQuantity(), "开模数量不能为空");
			Assert.isNotBlank(i.getMouldDesc(), "模具描述不能为空!");
			Assert.isNotNull(i.getRequireMouldDate(), "要求交模时间不能为空!");
		});
	}

}
