/*
 * Attaches a file to an existing scrap record and sets its confirm status to OVER_THE, stamped
 * with the current time. This happens only if the current company is one of the record's two
 * companies and the stored record is not marked unconfirmed.
 */
package com.selbelor.base.mould.scrap.command;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.utils.ConfirmStatus;

import java.util.Date;

public class SaveFileCommand extends AbstractMouldCommand<String>{
	
	private Scrap scrap;
	
	public SaveFileCommand(Scrap scrap) {
		this.scrap = scrap;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		/*
		 * 校验
		 */
		Assert.isNotNull(scrap, "报废单据不能为空");
		Scrap stored = mouldInvorker.getScrapService().queryObjById(scrap.getId());
		Assert.isNotNull(stored, "未找到该报废单");
		String companyId = CompanyUtils.currentCompanyId();
		// Company fields are read from the stored record, not the incoming one, and matching
		// either of the two is enough.
		if(!companyId.equals(stored.getPurCompanyId()) && !companyId.equals(stored.getConceiveSupCompanyId()))
			throw new CommonException("不能修改其他公司的报废单");
		if(stored.getConfirmStatus().equals(Constant.NO_INT)) {
			throw new CommonException("报废单未确认,不允许完成");
		}
		Assert.isNotBlank(scrap.getFileId(), "文件id不能为空");
		Assert.isNotBlank(scrap.getFileName(), "文件名称不能为空");
		
		/*
		 * 对表信息非空字段进行赋值并更新
		 */
		Scrap temp = new Scrap();
		// A new object carries only the id, file and confirm fields, so other values on the
		// caller's scrap are never written.
		temp.setId(scrap.getId());
		temp.setFileId(scrap.getFileId());
		temp.setFileName(scrap.getFileName());
		temp.setConfirmStatus(ConfirmStatus.OVER_THE.getValue());
		temp.setConfirmTime(new Date());
		mouldInvorker.getScrapService().modifyObj(temp);
		
		return null;
	}
	
}
