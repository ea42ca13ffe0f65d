/*
 * Contract for saving, updating and querying the suppliers of a bidding, including a bulk update
 * driven by an example.
 */
package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;

import java.util.List;

/**
 * 招标单邀请的供应商
 */
public interface BiddingSupplierService {

    void addObj(BiddingSupplier biddingSupplier);

    /**
     * Updates a single row by id; the default implementation refuses a blank id.
     */
    void modifyObj(BiddingSupplier biddingSupplier);

    List<BiddingSupplier> queryAllObjByExample(BiddingSupplierExample example);

    /**
     * 以 supplier 中不为空的字段更新 example 选中的全部供应商
     */
    void modifyObjSup(BiddingSupplier supplier, BiddingSupplierExample example);
}
