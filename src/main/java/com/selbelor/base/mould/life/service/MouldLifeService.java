/*
 * Service contract for mould life records. It offers generic CRUD from BaseService keyed by a
 * String id and an Excel import driven by title-to-field mappings for a given user and company. It
 * also has a modify operation and three purchaser actions on batches of record ids: send, confirm
 * and reject.
 */
package com.selbelor.base.mould.life.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.life.entity.MouldLife;
import com.selbelor.base.mould.life.entity.MouldLifeExample;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface MouldLifeService extends BaseService<MouldLife, MouldLifeExample, String> {

	/**
	 * 批量导入
	 * 
	 * @param uploadFile 导入文件
	 * @param list 字段集批量导入
	 * @throws IOException
	 */
	int importExcel(MultipartFile uploadFile, List<TitleAndModelKey> list, User user, Company company) throws IOException, Exception;

	void modifyMouldLife(MouldLife mouldLife);

	
	//发送给采购方
	public void sendToPur(List<String> ids);

	//采购方确认
	public void confirmForPur(List<String> ids);

	//采购方驳回
	public void backForPur(List<String> ids);


}
