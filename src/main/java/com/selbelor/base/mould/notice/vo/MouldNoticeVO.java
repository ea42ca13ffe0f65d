/*
 * A notice header together with its item views; the create and edit endpoints take it as the
 * request body, and findDetailById builds and returns it.
 */
package com.selbelor.base.mould.notice.vo;

import com.selbelor.base.mould.notice.entity.MouldNotice;

import java.util.List;

public class MouldNoticeVO extends MouldNotice {

    private List<MouldNoticeItemVO> itemVoList ;

	public List<MouldNoticeItemVO> getItemVoList() {
		return itemVoList;
	}

	public void setItemVoList(List<MouldNoticeItemVO> itemVoList) {
		this.itemVoList = itemVoList;
	} 
   
}
