/*
 * Application event whose source is a list of BiddingPriceToSapVO records, passed unchanged to the
 * BaseEvent constructor.
 */
package com.selbelor.base.bidding.event;

import com.selbelor.base.bidding.entity.vo.BiddingPriceToSapVO;
import com.selbelor.base.core.event.BaseEvent;

import java.util.List;

public class BiddingPriceToSapEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;
	
	public BiddingPriceToSapEvent(List<BiddingPriceToSapVO> source) {
		super(source);
	}

}
