/*
 * Whole adjustment sheet as exchanged with the client: the MouldAdjust header fields plus nested
 * detail lines, used as the create and edit request body and as the findById result.
 */
package com.selbelor.base.mould.adjust.vo;

import com.selbelor.base.mould.adjust.entity.MouldAdjust;

import java.util.List;

public class AdjustVo extends MouldAdjust {

	private List<AdjustDetailVo> mouldAdjustDetailList;

	public List<AdjustDetailVo> getMouldAdjustDetailList() {
		return mouldAdjustDetailList;
	}

	public void setMouldAdjustDetailList(List<AdjustDetailVo> mouldAdjustDetailList) {
		this.mouldAdjustDetailList = mouldAdjustDetailList;
	}

}
