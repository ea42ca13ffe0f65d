package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingMatter;
import com.selbelor.base.bidding.entity.BiddingMatterExample;
import java.util.List;

/**
 * MyBatis mapper of BiddingMatter, with the statements its service calls
 */
public interface BiddingMatterMapper {

    /**
     * Reads the BiddingMatter rows that the example's criteria select.
     */
    List<BiddingMatter> selectByExampleByPage(BiddingMatterExample example);
}
