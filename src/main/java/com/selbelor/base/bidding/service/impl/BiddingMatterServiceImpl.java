/*
 * Returns one page of BiddingMatter rows and caches the filled PageView in "biddingMatter".
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingMatterMapper;
import com.selbelor.base.bidding.entity.BiddingMatter;
import com.selbelor.base.bidding.entity.BiddingMatterExample;
import com.selbelor.base.bidding.service.BiddingMatterService;
import com.selbelor.base.core.entity.PageView;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 招标事项
 */
@Service("defaultBiddingMatterService")
public class BiddingMatterServiceImpl implements BiddingMatterService {

    @Resource
    protected BiddingMatterMapper biddingMatterMapper;

    @Override
    @Cacheable(value = "biddingMatter", keyGenerator = "redisKeyGenerator")
    public PageView<BiddingMatter> queryObjByPage(BiddingMatterExample example) {
        // The page settings come from the example, so the caller must set a PageView first, or the
        // next line fails on null. The mapper result is stored into that same object, which is
        // then returned and cached.
        PageView<BiddingMatter> pageView = example.getPageView();
        pageView.setQueryResult(biddingMatterMapper.selectByExampleByPage(example));
        return pageView;
    }
}
