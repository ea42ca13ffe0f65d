package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingContent;
import com.selbelor.base.bidding.entity.BiddingContentExample;
import java.util.List;

/**
 * MyBatis mapper of BiddingContent, with the statements its service calls
 */
public interface BiddingContentMapper {

    /**
     * Writes one BiddingContent row; the int is the number of rows the statement affected.
     */
    int insertSelective(BiddingContent record);
}
