/*
 * Applies a supplier-side edit to an existing notice. It updates the header, each listed item and
 * each of that item's materials in place, matched by their existing ids. Plans are not touched,
 * and no rows are added or removed, so every item and material must already carry an id.
 */
package com.selbelor.base.mould.notice.common;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.common.AbstractMouldCommand;
import com.selbelor.base.mould.common.MouldInvorker;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.vo.MouldNoticeItemVO;
import com.selbelor.base.mould.notice.vo.MouldNoticeVO;

import java.util.Date;

import org.apache.commons.collections.CollectionUtils;

public class SupModifyMouldNoticeCmd extends AbstractMouldCommand<String> {
	private MouldNoticeVO mouldNoticeVo;

	public SupModifyMouldNoticeCmd(MouldNoticeVO mouldNoticeVo) {
		this.mouldNoticeVo = mouldNoticeVo;
	}


	@Override
	public String execute(MouldInvorker mouldInvorker) {
		// Only the header id and a non-empty item list are checked here; the other header fields
		// reach modifyObj as submitted.
		Assert.isNotBlank(mouldNoticeVo.getId(),"传递的id为空,修改单据失败!");
		if(CollectionUtils.isEmpty(mouldNoticeVo.getItemVoList())){
			throw new CommonException("单据的模具信息为空,修改单据失败!");
		}
		mouldNoticeVo.setUpdateTime(new Date());
		// Records the supplier user from the base command, unlike the purchasing-side commands,
		// which set the purchasing user.
		mouldNoticeVo.setSupUserId(getSupUser().getId());
		mouldInvorker.getMouldNoticeService().modifyObj(mouldNoticeVo);
		for(MouldNoticeItemVO item:mouldNoticeVo.getItemVoList()){
			// Each item id is checked inside the loop, just before that item's update.
			Assert.isNotBlank(item.getId(),"模具id为空,修改单据失败!");
			item.setUpdateTime(new Date());
			mouldInvorker.getMouldNoticeItemService().modifyObj(item);
			for(MouldNoticeMaterial material:item.getMaterialList()){
				Assert.isNotBlank(material.getId(),"单据物料id为空,修改单据失败!");
				material.setUpdateTime(new Date());
				mouldInvorker.getMouldNoticeMaterialService().modifyObj(material);
			}

		}
		return null;
	}


}
