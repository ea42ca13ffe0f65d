/*
 * Creates one material file notice for each pairing of supplier and material file, saves them with
 * a single addAll call, then sends each supplier's main user one message listing the material
 * codes received. Suppliers are found through CompanySapRelation rows by SAP code. Input
 * validation runs first, and services are fetched from the Spring context inside execute. execute
 * returns null.
 */
package com.selbelor.base.material.command;

import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.command.BaseCommand;
import com.selbelor.base.core.command.ICommandInvoker;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.MaterialFile;
import com.selbelor.base.material.entity.MaterialFileNotice;
import com.selbelor.base.material.service.MaterialFileNoticeService;
import com.selbelor.base.material.utils.BusinessMaterialTypeEnum;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

public class CreateMaterialFileNoticeCmd extends BaseCommand<String> {

	private static final long serialVersionUID = 1L;
	
	
	private List<MaterialFile> materialFileList;
	
	private List<String> supCompanySapCodeList;
	
	
	
	public CreateMaterialFileNoticeCmd(String supCompanySapCode,List<MaterialFile> materialFiles) {
		this.materialFileList = materialFiles;
		// Arrays.asList wraps the single code in a fixed-size one-element list.
		this.supCompanySapCodeList = Arrays.asList(supCompanySapCode);
	}
	
	public CreateMaterialFileNoticeCmd(List<String> supCompanySapCodeList,List<MaterialFile> materialFiles) {
		this.materialFileList = materialFiles;
		this.supCompanySapCodeList = supCompanySapCodeList;
	}

	@Override
	public String execute(ICommandInvoker iCommandInvoker) {

		this.vaild();
		
		CompanySapRelationService companySapRelationService = SpringContextHolder.getOneBean(CompanySapRelationService.class);
	
		
		CompanySapRelationExample example = new CompanySapRelationExample();
		// Codes with no relation row produce no notices; the assert below fails only when none of
		// the codes match.
		example.createCriteria().andCompanySapCodeIn(supCompanySapCodeList);
		List<CompanySapRelation> companyList = companySapRelationService.queryAllObjByExample(example);
		Assert.isNotEmpty(companyList, String.format("供应商sapCode[%s] 不存在" , StringUtils.join(supCompanySapCodeList,",")));
		
		// This is a cross product of matched suppliers and files, so 2 suppliers and 3 files yield
		// 6 notices.
		List<MaterialFileNotice> list = companyList.stream()
				.flatMap(company -> materialFileList.stream()
										.map(materialFile -> this.build(materialFile,company)))
				.collect(Collectors.toList());
		MaterialFileNoticeService materialFileNoticeService = SpringContextHolder.getOneBean(MaterialFileNoticeService.class);
		materialFileNoticeService.addAll(list);
		
		sendMessage(list);
	
		return null;
	}

	public void sendMessage(List<MaterialFileNotice> list) {
		// Grouping by supplier id gives one message per supplier, however many notices it
		// received.
		Map<String, List<MaterialFileNotice>> collect = list.stream()
				.collect(Collectors.groupingBy(MaterialFileNotice::getSupCompanyId));
		for (Map.Entry<String, List<MaterialFileNotice>> entry : collect.entrySet()) {
			CompanyUserRefService companyUserRefService = SpringContextHolder.getOneBean(CompanyUserRefService.class);
			// A supplier without a main user has no one to message, so it is skipped.
			User user = companyUserRefService.queryMainUserOfCompany(entry.getKey());
			if (user == null) {
				continue;
			}
			List<MaterialFileNotice> materialFileNoticeList = collect.get(entry.getKey());
			// distinct() removes repeats, so two files for material M001 list M001 only once in
			// the message.
			List<String> materialCodeList = materialFileNoticeList.stream()
					.map(MaterialFileNotice::getMaterialCode).distinct().collect(Collectors.toList());
			String defaultMsg = String.format("您收到了新的物料设计文档,物料编码包含【"+String.join(",",materialCodeList)+"】");
			Map<String, Object> data = new HashMap<>();
			data.put("defaultMsg", defaultMsg);
			// The company code is taken from the first notice in the supplier's group, and the
			// text travels in the data map under the key "defaultMsg".
			Message<Map<String, Object>> message = Message.init(data)
					.setCompanyCode(materialFileNoticeList.get(0).getSupCompanySapCode())
					.setSenderId("1")
					.addReceiverId(user.getId())
					.setMsgLevel(MessageLevelEnum.HIGH)
					.setBusinessTypeCode(BusinessMaterialTypeEnum.MATERIAL_FILE_TO_SUPPLIER.getCode());
			MessageSendUtils.sendMessage(message);
		}
	}

	private void vaild(){
		
		// Both lists must be non-empty before any lookup or write happens.
		Assert.isNotEmpty(materialFileList, "文档文件不能为空");
		Assert.isNotEmpty(supCompanySapCodeList, "供应商不能为空");
	}
	
	
	private MaterialFileNotice build(MaterialFile materialFile,CompanySapRelation companySapRelation) {
		MaterialFileNotice notice = new MaterialFileNotice();
		// Matching properties are copied from the file first, and the lines below then overwrite
		// id, timestamps and supplier fields, so any id copied from the file is replaced by a new
		// UUID.
		BeanUtils.copyProperties(materialFile, notice);
		notice.setId(UUIDGenerator.generateUUID());
		notice.setCreateTime(new Date());
		notice.setSendTime(new Date());
		// New notices start unconfirmed (Constant.NO_INT); ConfirmMaterialFileNoticeCmd later sets
		// this to YES_INT.
		notice.setConfirmStatus(Constant.NO_INT);
		notice.setSupCompanyId(companySapRelation.getCompanyId());
		notice.setSupCompanyName(companySapRelation.getCompanyFullName());
		notice.setSupCompanySapCode(companySapRelation.getCompanySapCode());
		notice.setSupCompanySrmCode(companySapRelation.getCompanyCode());
		return notice;
	}

}
