/*
 * Contract for paged queries of BiddingMatter rows, with the page settings carried inside the
 * example's PageView.
 */
package com.selbelor.base.bidding.service;

import com.selbelor.base.bidding.entity.BiddingMatter;
import com.selbelor.base.bidding.entity.BiddingMatterExample;
import com.selbelor.base.core.entity.PageView;

/**
 * 招标事项
 */
public interface BiddingMatterService {

    PageView<BiddingMatter> queryObjByPage(BiddingMatterExample example);
}
