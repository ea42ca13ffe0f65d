/*
 * Declares the supplier statements: insert, query by example, and two selective updates, one by
 * example and one by key.
 */
package com.selbelor.base.bidding.dao;

import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of BiddingSupplier, with the statements its service calls
 */
public interface BiddingSupplierMapper {

    int insertSelective(BiddingSupplier record);

    List<BiddingSupplier> selectByExample(BiddingSupplierExample example);

    int updateByExampleSelective(@Param("record") BiddingSupplier record, @Param("example") BiddingSupplierExample example);

    int updateByPrimaryKeySelective(BiddingSupplier record);
}
