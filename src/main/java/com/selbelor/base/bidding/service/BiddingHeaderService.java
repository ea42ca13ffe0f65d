/*
 * Contract for reading bidding headers by id or by example, updating one header, and creating a
 * whole bidding from a BiddingBaseVo.
 */
package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import com.selbelor.base.bidding.entity.vo.BiddingBaseVo;

import java.util.List;

/**
 * 招标单头
 */
public interface BiddingHeaderService {

    BiddingHeader queryObjById(String id);

    List<BiddingHeader> queryAllObjByExample(BiddingHeaderExample example);

    /**
     * The default implementation refuses a header whose id is blank.
     */
    void modifyObj(BiddingHeader biddingHeader);

    /**
     * 由采购需求新建招标单：保存单头（取新的招标单号写回单头）、招标明细及其物料和招标供应商
     */
    void biddingFromPurchaseRequisition(BiddingBaseVo bidding);
}
