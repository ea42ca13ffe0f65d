package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.entity.BiddingOfferExample;
import java.util.List;

/**
 * MyBatis mapper of BiddingOffer, with the statements its service calls
 */
public interface BiddingOfferMapper {

    /**
     * Returns the offers the example's criteria select, as a list.
     */
    List<BiddingOffer> selectByExample(BiddingOfferExample example);
}
