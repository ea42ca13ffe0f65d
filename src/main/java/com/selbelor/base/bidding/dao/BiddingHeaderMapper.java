package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import java.util.List;

/**
 * MyBatis mapper of BiddingHeader, with the statements its service calls
 */
public interface BiddingHeaderMapper {

    int insertSelective(BiddingHeader record);

    List<BiddingHeader> selectByExample(BiddingHeaderExample example);

    BiddingHeader selectByPrimaryKey(String id);

    /**
     * Returns the number of rows changed, so 0 means no header row was updated for that id.
     */
    int updateByPrimaryKeySelective(BiddingHeader record);
}
