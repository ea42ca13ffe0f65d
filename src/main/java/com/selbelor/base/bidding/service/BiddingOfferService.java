/*
 * Contract for listing the BiddingOffer rows that match an example.
 */
package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.entity.BiddingOfferExample;

import java.util.List;

/**
 * 招标单的供应商报价
 */
public interface BiddingOfferService {

    List<BiddingOffer> queryAllObjByExample(BiddingOfferExample example);
}
