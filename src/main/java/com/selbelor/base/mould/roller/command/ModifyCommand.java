/*
 * Updates an existing, unsent roller notice and replaces all its items. It checks the stored
 * notice, validates the input, refreshes the supplier details and update stamp, and saves the
 * header. It then deletes every stored item with its files and inserts the submitted items as new
 * rows, their files included. Roller ids and amounts are not recalculated, and neither are the
 * notice totals, so submitted values are saved as they are.
 */
package com.selbelor.base.mould.roller.command;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.roller.entity.RollerFormFile;
import com.selbelor.base.mould.roller.entity.RollerFormFileExample;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;
import com.selbelor.base.mould.roller.entity.RollerNoticeItem;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;
import com.selbelor.base.mould.roller.utlis.RollerConfirmStatus;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ModifyCommand extends AbstractMouldCommand<String>{

	private RollerNotice rollerNotice;
	
	
	
	public ModifyCommand(RollerNotice rollerNotice) {
		this.rollerNotice=rollerNotice;
	}



	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// The stored notice is read by id here, before compele changes anything, so a missing or
		// sent notice stops the update before any write.
		valiad(rollerNotice);
		// Only the supplier ids, names and SRM codes are refreshed; purchaser fields and supplier
		// full names stay as submitted and are copied to the items as they are.
		compele(rollerNotice);
		mouldInvorker.getRollerNoticeService().modifyObj(rollerNotice);
		//删除所有通知单行
		RollerNoticeItemExample example = new RollerNoticeItemExample();
		example.createCriteria().andNoticeIdEqualTo(rollerNotice.getId());
		List<RollerNoticeItem> items = mouldInvorker.getRollerNoticeItemService().queryAllObjByExample(example);
		// A notice with no stored items is rejected here, after the header has already been passed
		// to modifyObj.
		Assert.isNotEmpty(items, "行信息不能为空");
		// All stored items are removed with their stored files, and the submitted ones reinserted
		// with new ids and item numbers, their files with them.
		for (RollerNoticeItem rollerNoticeItem : items) {
			mouldInvorker.getRollerNoticeItemService().deleteObjById(rollerNoticeItem.getId());
			RollerFormFileExample fileExample = new RollerFormFileExample();
			// Files are matched by the stored item's item number, which is how create linked them.
			fileExample.createCriteria().andRollerItemNoEqualTo(rollerNoticeItem.getItemNo());
			mouldInvorker.getRollerFormFileService().deleteByExample(fileExample);
		}
		// Every submitted item is inserted as new, so item ids and item numbers change on each
		// modify.
		for (RollerNoticeItem item : rollerNotice.getNoticeItems()) {
			//初始化数据
			init(item);
			//重新添加信息
			compelefo(item);
			mouldInvorker.getRollerNoticeItemService().addObj(item);
			//重新把文件保存
			if(CollectionUtils.isNotEmpty(item.getFiles())) {
				for (RollerFormFile file : item.getFiles()) {
					mouldInvorker.getRollerFormFileService().addObj(file);
				}
			}
		}
		return null;
	}



	/**
	 * Copies the purchaser and supplier fields onto the item; it runs after compele so the items
	 * get the refreshed supplier ids.
	 */
	private void init(RollerNoticeItem item) {
		//初始化数据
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
	 * Gives the item a fresh id and item number and links it to the notice by id and notice
	 * number. Its files get new ids and upload stamps and are relinked to the new item number.
	 */
	private void compelefo(RollerNoticeItem item) {
		//补全信息
		item.setId(UUIDGenerator.generateUUID());
		item.setNoticeId(rollerNotice.getId());
		item.setNoticeNo(rollerNotice.getRollerNo());
		item.setItemNo(UUIDGenerator.generateUUID());
		item.setConfirmStatus(RollerConfirmStatus.NO_CONFIRM.getCode());
		if(rollerNotice.getApplyTime()==null) {
			rollerNotice.setApplyTime(new Date());
		}
		item.setIsEnable("N");
		//处理文件
		List<RollerFormFile> files = item.getFiles();
		if(CollectionUtils.isNotEmpty(files)) {
			files.forEach(i->{
				i.setId(UUIDGenerator.generateUUID());
				i.setRollerId(rollerNotice.getId());
				i.setRollerNo(rollerNotice.getRollerNo());
				// This reads the item number set a few lines above, so it must stay after
				// setItemNo.
				i.setRollerItemNo(item.getItemNo());
				i.setUploadDate(new Date());
				i.setUploadUserName(getPurUser().getNickName());
				i.setIsEnable(Constant.YES_INT);
			});
		}
	}



	/**
	 * Looks up both suppliers by the SAP codes sent in and stamps the update time and the current
	 * purchaser user's nick name.
	 */
	private void compele(RollerNotice rollerNotice) {
		Company rollerCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(rollerNotice.getRollerSupCompanySapCode());
		rollerNotice.setRollerSupCompanyId(rollerCompany.getId());
		rollerNotice.setRollerSupCompanyName(rollerCompany.getCompanyName());
		rollerNotice.setRollerSupCompanySrmCode(rollerCompany.getCompanyCode());

		Company conCompany = mouldInvorker.getCompanyService().queryCompanyBySapCode(rollerNotice.getConceiveSupCompanySapCode());
		rollerNotice.setConceiveSupCompanyId(conCompany.getId());
		rollerNotice.setConceiveSupCompanyName(conCompany.getCompanyName());
		rollerNotice.setConceiveSupCompanySrmCode(conCompany.getCompanyCode());
		
		rollerNotice.setUpdateTime(new Date());
		rollerNotice.setUpdateUser(getPurUser().getNickName());
	}



	/**
	 * The send status is read from the stored notice, not the submitted one, so a changed send
	 * status in the request cannot get past the check.
	 */
	private void valiad(RollerNotice rollerNotice) {
		RollerNoticeExample noticeExample = new RollerNoticeExample();
		noticeExample.createCriteria().andIdIn(Collections.singletonList(rollerNotice.getId()));
		List<RollerNotice> storedNotices = mouldInvorker.getRollerNoticeService().queryAllObjByExample(noticeExample);
		Assert.isNotEmpty(storedNotices, "通知单不存在");
		// YES_INT.equals is called on the constant, so a null stored send status counts as not
		// sent.
		if(Constant.YES_INT.equals(storedNotices.get(0).getSendStatus())) {
			throw new CommonException("该通知单已发送,不能修改");
		}
		// The remaining checks are the same as those used when a notice is created.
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
