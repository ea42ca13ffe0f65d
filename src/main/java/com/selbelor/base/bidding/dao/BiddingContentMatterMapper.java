package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingContentMatter;
import com.selbelor.base.bidding.entity.BiddingContentMatterExample;
import java.util.List;

/**
 * MyBatis mapper of BiddingContentMatter, with the statements its service calls
 */
public interface BiddingContentMatterMapper {

    /**
     * Takes the whole list of matters in one call; the int is the affected row count.
     */
    int insertBatch(List<BiddingContentMatter> list);
}
