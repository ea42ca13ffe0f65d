/*
 * Marks a batch of scrap records as enabled "Y" through the scrap service. It first loads only
 * those whose ConceiveSupCompanyId matches the current company. It refuses the batch once it meets
 * a record whose send status is YES_INT.
 */
package com.selbelor.base.mould.scrap.command;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.scrap.entity.Scrap;
import com.selbelor.base.mould.scrap.entity.ScrapExample;

import java.util.List;

public class DeleteScrapCommand extends AbstractMouldCommand<String>{
	
	/*
	 *  模具报废id   
	 */
	private List<String> ids;
	
	public DeleteScrapCommand(List<String> ids){
		this.ids = ids;
	}

	@Override
	public String execute(MouldInvorker mouldInvorker) {
		
		ScrapExample example = new ScrapExample();
		// Ids belonging to another company return no row, so they are skipped silently rather than
		// rejected.
		example.createCriteria().andIdIn(ids).andConceiveSupCompanyIdEqualTo(CompanyUtils.currentCompanyId());
		List<Scrap> scrapList = this.mouldInvorker.getScrapService().queryAllObjByExample(example);
		for(Scrap scrap : scrapList) {
			Assert.isNotNull(scrap, "未找到该报废单");
			// A sent record ends the loop with an exception, and records earlier in the list have
			// already been modified by then.
			if(scrap.getSendStatus().equals(Constant.YES_INT))
				throw new CommonException("已发送的报废单不能删除");
			scrap.setIsEnable("Y");
			mouldInvorker.getScrapService().modifyObj(scrap);
		}
		
		return null;
	}
	
}
