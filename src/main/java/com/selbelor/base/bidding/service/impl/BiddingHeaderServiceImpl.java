/*
 * Reads and writes bidding headers through BiddingHeaderMapper, with read results cached in
 * "biddingHeader", and builds a new bidding from a BiddingBaseVo. biddingFromPurchaseRequisition
 * generates the bidding number first and stamps the header and content with it and one shared
 * timestamp. It then inserts the header, content and content matters and hands each supplier to
 * BiddingSupplierService.addObj, all inside one transaction. Both write methods evict every
 * "biddingHeader" entry after they return normally.
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingContentMapper;
import com.selbelor.base.bidding.dao.BiddingContentMatterMapper;
import com.selbelor.base.bidding.dao.BiddingHeaderMapper;
import com.selbelor.base.bidding.entity.BiddingContent;
import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import com.selbelor.base.bidding.entity.vo.BiddingBaseVo;
import com.selbelor.base.bidding.service.BiddingHeaderService;
import com.selbelor.base.bidding.service.BiddingSupplierService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 招标单头；写操作清空整个 "biddingHeader" 缓存
 */
@Service("defaultBiddingHeaderService")
public class BiddingHeaderServiceImpl implements BiddingHeaderService {

    /** 招标单号的编码规则 */
    private static final String BIDDING_NO_CODE = "BIDDING_NO";

    /** 新建的招标单：定标未审批、第一轮 */
    private static final String UNAUDITED = "0";

    private static final String FIRST_ROUND = "1";

    @Resource
    protected BiddingHeaderMapper biddingHeaderMapper;

    @Resource
    protected BiddingContentMapper biddingContentMapper;

    @Resource
    protected BiddingContentMatterMapper biddingContentMatterMapper;

    /**
     * Suppliers are saved through the service rather than a mapper, so each addObj also clears the
     * "biddingSupplier" cache.
     */
    @Resource
    private BiddingSupplierService biddingSupplierService;

    @Resource
    private GenerateCodeService generateCodeService;

    /**
     * Cached under keys from the redisKeyGenerator bean; an entry stays until one of the write
     * methods here evicts the whole cache.
     */
    @Override
    @Cacheable(value = "biddingHeader", keyGenerator = "redisKeyGenerator")
    public BiddingHeader queryObjById(String id) {
        return biddingHeaderMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "biddingHeader", keyGenerator = "redisKeyGenerator")
    public List<BiddingHeader> queryAllObjByExample(BiddingHeaderExample example) {
        return biddingHeaderMapper.selectByExample(example);
    }

    @Override
    @CacheEvict(value = "biddingHeader", allEntries = true)
    public void modifyObj(BiddingHeader biddingHeader) {
        // Blank ids are refused before the mapper is called, so no update runs without a key.
        Assert.isNotBlank(biddingHeader.getId(), "id 为空，无法修改");
        biddingHeaderMapper.updateByPrimaryKeySelective(biddingHeader);
    }

    /**
     * Runs in one Spring transaction, so a runtime exception from any insert, including a supplier
     * insert, rolls back the header and content as well; cache eviction happens only after a
     * normal return.
     */
    @Override
    @Transactional
    @CacheEvict(value = "biddingHeader", allEntries = true)
    public void biddingFromPurchaseRequisition(BiddingBaseVo bidding) {
        BiddingHeader header = bidding.getBiddingHeader();
        Assert.isNotNull(header, "招标单头不能为空");
        Date now = new Date();
        // The number is taken before any insert because the content and every supplier copy it
        // from the header.
        header.setBiddingNo(generateCodeService.getNextCode(BIDDING_NO_CODE));
        header.setBiddingAuditstatus(UNAUDITED);
        header.setBiddingCurrentRound(FIRST_ROUND);
        header.setCreateTime(now);
        biddingHeaderMapper.insertSelective(header);

        BiddingContent content = bidding.getBiddingContent();
        // A null content skips both the content insert and its matter batch.
        if (content != null) {
            content.setBiddingNo(header.getBiddingNo());
            content.setCreateTime(now);
            biddingContentMapper.insertSelective(content);
            if (CollectionUtils.isNotEmpty(content.getBiddingContentMatterList())) {
                content.getBiddingContentMatterList().forEach(matter -> {
                    // Every matter gets a fresh UUID, replacing any id it came with, and points at
                    // the content's id, which must be set by the time insertSelective returns.
                    matter.setId(UUIDGenerator.generateUUID());
                    matter.setContentId(content.getId());
                });
                // Runs as a single batch call, and only when the list is non-empty; a null or
                // empty list skips it.
                biddingContentMatterMapper.insertBatch(content.getBiddingContentMatterList());
            }
        }
        if (CollectionUtils.isNotEmpty(bidding.getBiddingSupplierList())) {
            // Example: generated number B001 and two suppliers give two addObj calls, each with
            // biddingNo B001; supplier ids are left as given.
            bidding.getBiddingSupplierList().forEach(supplier -> {
                supplier.setBiddingNo(header.getBiddingNo());
                biddingSupplierService.addObj(supplier);
            });
        }
    }
}
