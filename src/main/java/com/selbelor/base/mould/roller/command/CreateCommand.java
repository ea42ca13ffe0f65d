/*
 * Validates a submitted roller notice, completes it and its items, then saves the notice, each
 * item and each item's files, in that order. Completion first fills purchaser and supplier details
 * on the notice, then copies them onto every item. It then assigns ids, statuses and a numbered
 * roller id to each item, stamps each item's files with the new notice and item numbers, and sums
 * the item amounts into the notice totals. The same notice object is changed in place throughout,
 * and execute returns null.
 */
package com.selbelor.base.mould.roller.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.roller.entity.RollerFormFile;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeItem;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;
import com.selbelor.base.mould.roller.master.entity.RollerExample;
import com.selbelor.base.mould.roller.utlis.RollerBillStatus;
import com.selbelor.base.mould.roller.utlis.RollerConfirmStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CreateCommand extends AbstractMouldCommand<String>{

	private RollerNotice rollerNotice;
	
	public CreateCommand(RollerNotice rollerNotice) {
		this.rollerNotice=rollerNotice;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Validation comes before any lookup, id generation or save, so a notice rejected here
		// leaves nothing stored.
		valiad(rollerNotice);
		//补全信息
		compele(rollerNotice);
		//保存
		mouldInvorker.getRollerNoticeService().addObj(rollerNotice);
		// This is the same list init walked, so each item already carries its new id, notice id
		// and roller id when it is saved.
		List<RollerNoticeItem> items = rollerNotice.getNoticeItems();
		for (RollerNoticeItem rollerNoticeItem : items) {
			mouldInvorker.getRollerNoticeItemService().addObj(rollerNoticeItem);
			//文件保存
			List<RollerFormFile> files = rollerNoticeItem.getFiles();
			// CollectionUtils.isNotEmpty is false for both null and empty lists, so items without
			// files are skipped.
			if(CollectionUtils.isNotEmpty(files)) {
				for (RollerFormFile rollerFormFile : files) {
					mouldInvorker.getRollerFormFileService().addObj(rollerFormFile);
				}
			}
		}
		// Callers get null, not the new notice id; the id is only on the passed-in notice.
		return null;
	}

	/**
	 * The order matters: the notice's purchaser and supplier fields must be filled before init,
	 * because completeItem copies them from the notice onto each item.
	 */
	private void compele(RollerNotice rollerNotice) {
		//补全供应商，采购商信息
		compeleSupAndPur();
		init();
	}

	private void init() {
		// The notice number is a second fresh UUID, separate from the id; items store it as their
		// notice number and files as their roller number.
		rollerNotice.setId(UUIDGenerator.generateUUID());
		rollerNotice.setSendStatus(Constant.NO_INT);
		rollerNotice.setBillStatus(RollerBillStatus.BUILD.getValue());
		rollerNotice.setRollerNo(UUIDGenerator.generateUUID());
		// An apply time supplied by the caller is kept; only a missing one becomes now.
		if(rollerNotice.getApplyTime()==null) {
			rollerNotice.setApplyTime(new Date());
		}
		rollerNotice.setCreateTime(new Date());
		rollerNotice.setCreateName(getPurUser().getNickName());
		rollerNotice.setIsEnable("N");
		rollerNotice.setConfirmStatus(RollerConfirmStatus.NO_CONFIRM.getCode());
		rollerNotice.setProjectId(ProjectUtils.getProjectId());
		rollerNotice.setApproveStatus(Constant.NO_INT);
		//金额
    	BigDecimal includeTaxAmount = new BigDecimal(0);
    	BigDecimal taxAmount= new BigDecimal(0);
		List<RollerNoticeItem> noticeItems = rollerNotice.getNoticeItems();
		// An index loop is used because completeon() counts the earlier items of the same roller.
		for (int n=0;n<noticeItems.size();n++) {
			RollerNoticeItem item = noticeItems.get(n);
			//初始化行
			completeItem(item);
			// completeon must run before the file block below, because the files copy the item
			// number it assigns.
			completeon(item, n);
			//金额
			includeTaxAmount = includeTaxAmount.add(item.getIncludeTaxAmount());
			taxAmount = taxAmount.add(item.getTaxAmount());
			List<RollerFormFile> files = item.getFiles();
			if(CollectionUtils.isNotEmpty(files)) {
				files.forEach(i->{
					i.setId(UUIDGenerator.generateUUID());
					i.setRollerId(rollerNotice.getId());
					i.setRollerNo(rollerNotice.getRollerNo());
					// Links each file to its item through the item number just generated, not the
					// item id.
					i.setRollerItemNo(item.getItemNo());
					i.setIsEnable(Constant.YES_INT);
					i.setUploadDate(new Date());;
					i.setUploadUserName(getPurUser().getNickName());
				});
			}
		}
		// Totals are plain sums of the items, e.g. item amounts 10.00 and 5.50 give 15.50.
		rollerNotice.setIncludeTaxAmount(includeTaxAmount);
		rollerNotice.setTaxAmount(taxAmount);
	}

	/**
	 * Gives the item its ids, company code and name, and a roller id made of its roller number
	 * plus a sequence number one past every existing use of that roller number.
	 */
	private void completeon(RollerNoticeItem item, int n) {
		item.setId(UUIDGenerator.generateUUID());
		item.setConfirmStatus(RollerConfirmStatus.NO_CONFIRM.getCode());
		item.setNoticeNo(rollerNotice.getRollerNo());
		item.setItemNo(UUIDGenerator.generateUUID());
		item.setCompanyCode(rollerNotice.getCompanyCode());
		item.setCompanyName(rollerNotice.getCompanyName());
		item.setIsEnable("N");
		item.setNoticeId(rollerNotice.getId());
		String rollerNo = item.getRollerNo();
		RollerExample example = new RollerExample();
		// In SQL LIKE each underscore matches exactly one character, so "R10___" counts plate ids
		// such as "R10001" but not "R10" or "R1000001".
		example.createCriteria().andPlateIdLike(rollerNo+"___");
		int i = mouldInvorker.getRollerService().countByExample(example);
		RollerNoticeItemExample example2 = new RollerNoticeItemExample();
		example2.createCriteria().andRollerIdLike(rollerNo+"___");
		// Roller ids already stored on notice items count too, so two notices using the same
		// roller number do not get the same sequence.
		int j = mouldInvorker.getRollerNoticeItemService().countByExample(example2);
		int k = 0;
		for (int m=0;m<n;m++) {
			if(rollerNo.equals(rollerNotice.getNoticeItems().get(m).getRollerNo())) {
				k++;
			}
		}
		// Items earlier in this loop are not yet saved, so k counts those in this notice sharing
		// the roller number. Example: "R10" with 2 rollers and 1 item gives "R10004".
		String id = String.format("%s%03d", rollerNo,i+j+k+1);
		item.setRollerId(id);
		if(item.getPlateQuantity()==null) {
			item.setPlateQuantity(new BigDecimal(0));
		}
		if(item.getTaxPrice()==null) {
			item.setTaxPrice(new BigDecimal(0));
		}
		// Plate quantity was defaulted just above, so in practice only a missing include-tax
		// amount is reset here.
		if(item.getPlateQuantity()==null|| item.getIncludeTaxAmount()==null) {
			item.setIncludeTaxAmount(new BigDecimal(0));
		}
		if(item.getTaxAmount()==null) {
			item.setTaxAmount(new BigDecimal(0));
		}
	
	}

	/**
	 * Copies the purchaser and both supplier blocks from the notice onto the item, so it relies on
	 * compeleSupAndPur having run first.
	 */
	private void completeItem(RollerNoticeItem item) {
		item.setPurCompanyId(rollerNotice.getPurCompanyId());
		item.setPurCompanyFullName(rollerNotice.getPurCompanyFullName());
		item.setPurCompanyName(rollerNotice.getPurCompanyName());
		item.setPurCompanySrmCode(rollerNotice.getPurCompanySrmCode());
		
		item.setRollerSupCompanyId(rollerNotice.getRollerSupCompanyId());
		item.setRollerSupCompanyName(rollerNotice.getRollerSupCompanyName());
		item.setRollerSupCompanyFullName(rollerNotice.getRollerSupCompanyFullName());
		item.setRollerSupCompanySapCode(rollerNotice.getRollerSupCompanySapCode());
		item.setRollerSupCompanySrmCode(rollerNotice.getRollerSupCompanySrmCode());
		
		item.setConceiveSupCompanyId(rollerNotice.getConceiveSupCompanyId());
		item.setConceiveSupCompanyName(rollerNotice.getConceiveSupCompanyName());
		item.setConceiveSupCompanyFullName(rollerNotice.getConceiveSupCompanyFullName());
		item.setConceiveSupCompanySapCode(rollerNotice.getConceiveSupCompanySapCode());
		item.setConceiveSupCompanySrmCode(rollerNotice.getConceiveSupCompanySrmCode());
	}

	/**
	 * The purchaser comes from getPurCompany, and both suppliers are looked up by the SAP codes
	 * the caller sent. All their fields, SAP code included, are then replaced with the values of
	 * the company that was found.
	 */
	private void compeleSupAndPur() {
		Company purCompany = getPurCompany();
		rollerNotice.setPurCompanyId(purCompany.getId());
		rollerNotice.setPurCompanyFullName(purCompany.getCompanyFullName());
		rollerNotice.setPurCompanyName(purCompany.getCompanyName());
		rollerNotice.setPurCompanySrmCode(purCompany.getCompanyCode());

		Company rollerCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(rollerNotice.getRollerSupCompanySapCode());
		rollerNotice.setRollerSupCompanyId(rollerCompany.getId());
		rollerNotice.setRollerSupCompanyName(rollerCompany.getCompanyName());
		rollerNotice.setRollerSupCompanyFullName(rollerCompany.getCompanyFullName());
		rollerNotice.setRollerSupCompanySapCode(rollerCompany.getCompanySapCode());
		rollerNotice.setRollerSupCompanySrmCode(rollerCompany.getCompanyCode());

		Company conCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(rollerNotice.getConceiveSupCompanySapCode());
		rollerNotice.setConceiveSupCompanyId(conCompany.getId());
		rollerNotice.setConceiveSupCompanyName(conCompany.getCompanyName());
		rollerNotice.setConceiveSupCompanyFullName(conCompany.getCompanyFullName());
		rollerNotice.setConceiveSupCompanySapCode(conCompany.getCompanySapCode());
		rollerNotice.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
	}

	/**
	 * Checks the header codes, that at least one item exists, and each item's roller number,
	 * required delivery time and plate quantity.
	 */
	private void valiad(RollerNotice rollerNotice) {
		Assert.isNotBlank(rollerNotice.getCompanyCode(), "公司代码不能为空");
		Assert.isNotBlank(rollerNotice.getRollerSupCompanySapCode(), "制版供应商SAP#编码不能为空");
		Assert.isNotBlank(rollerNotice.getConceiveSupCompanySapCode(), "接收供应商SAP#编码不能为空");
		List<RollerNoticeItem> noticeItems = rollerNotice.getNoticeItems();
		Assert.isNotEmpty(noticeItems, "制版通知单行不能为空！");
		noticeItems.forEach(n->{
			Assert.isNotBlank(n.getRollerNo(), "版辊编号不能为空");
			Assert.isNotNull(n.getRequiredDeliveryTime(), "要求交版时间不能为空");
			Assert.isNotNull(n.getPlateQuantity(), "制版数量不能为空");
		});
	}

}
