/*
 * Lists the BiddingOffer rows that match an example and caches each result list in "biddingOffer".
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingOfferMapper;
import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.entity.BiddingOfferExample;
import com.selbelor.base.bidding.service.BiddingOfferService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 招标单的供应商报价
 */
@Service("defaultBiddingOfferService")
public class BiddingOfferServiceImpl implements BiddingOfferService {

    @Resource
    protected BiddingOfferMapper biddingOfferMapper;

    /**
     * Keys come from the redisKeyGenerator bean; no method in this class evicts "biddingOffer".
     */
    @Override
    @Cacheable(value = "biddingOffer", keyGenerator = "redisKeyGenerator")
    public List<BiddingOffer> queryAllObjByExample(BiddingOfferExample example) {
        return biddingOfferMapper.selectByExample(example);
    }
}
