/*
 * Stores and queries stage payments through the MyBatis mapper. Each write empties the
 * stagePayment cache, and reads are cached under redisKeyGenerator keys. contractStagePaymentWarn
 * picks unpaid payments whose planned pay date is at most WARN_DAYS ahead or already past. For
 * each payment it looks up the ledger by contractId and then the company named by the ledger's
 * purCompanyId, and sends the ledger's creator a high-level message. A payment whose ledger or
 * company is missing is passed over silently.
 */
package com.selbelor.base.contract.ledger.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.contract.ledger.dao.StagePaymentMapper;
import com.selbelor.base.contract.ledger.entity.StagePayment;
import com.selbelor.base.contract.ledger.entity.StagePaymentExample;
import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.service.StagePaymentService;
import com.selbelor.base.contract.ledger.service.StandingBookService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.MessageLevelEnum;
import com.selbelor.base.msg.MessageSendUtils;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultStagePaymentService")
public class StagePaymentServiceImpl implements StagePaymentService {

    /**
     * 预警提前的天数：计划付款日期在这么多天之内（或已过）就提醒
     */
    public static final int WARN_DAYS = 7;

    @Resource
    protected StagePaymentMapper stagePaymentMapper;

    @Resource
    protected StandingBookService standingBookService;

    @Resource
    protected CompanyService companyService;

    @Override
    @CacheEvict(value = "stagePayment", allEntries = true)
    public void addObj(StagePayment t) {
        stagePaymentMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "stagePayment", allEntries = true)
    public void deleteObjById(String id) {
        stagePaymentMapper.deleteByPrimaryKey(id);
    }

    /**
     * The delete needs a non-null example holding at least one criteria group, so an example with
     * no groups is turned away.
     */
    @Override
    @CacheEvict(value = "stagePayment", allEntries = true)
    public void deleteByExample(StagePaymentExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        stagePaymentMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "stagePayment", allEntries = true)
    public void modifyObj(StagePayment t) {
        // updateByPrimaryKeySelective targets the row by id, which therefore has to be non-blank.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        stagePaymentMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "stagePayment", keyGenerator = "redisKeyGenerator")
    public StagePayment queryObjById(String id) {
        return stagePaymentMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "stagePayment", keyGenerator = "redisKeyGenerator")
    public List<StagePayment> queryAllObjByExample(StagePaymentExample example) {
        return stagePaymentMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "stagePayment", keyGenerator = "redisKeyGenerator")
    public PageView<StagePayment> queryObjByPage(StagePaymentExample example) {
        // The caller's PageView is filled with the page rows and handed back, and that object
        // becomes the cached value. A missing PageView cannot be filled.
        PageView<StagePayment> pageView = example.getPageView();
        pageView.setQueryResult(stagePaymentMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void contractStagePaymentWarn() {
        StagePaymentExample example = new StagePaymentExample();
        // The cutoff is now plus seven days, clock time included. Run at 09:00 on the 20th, it is
        // 09:00 on the 27th: a plan date of midnight on the 27th is caught and the 28th is not.
        // Past plan dates always qualify while actualPayDate stays null.
        example.createCriteria().andPlanPayDateLessThanOrEqualTo(DateUtils.addDays(new Date(), WARN_DAYS)).andActualPayDateIsNull();
        // Queries the mapper directly, so the result is fresh each run and is not cached. A
        // payment still unpaid is warned about again on each later run.
        for (StagePayment stagePayment : stagePaymentMapper.selectByExample(example)) {
            // The ledger is looked up by the payment's contractId through the cached
            // StandingBookService.
            StandingBook standingBook = standingBookService.queryObjById(stagePayment.getContractId());
            if (standingBook == null) {
                continue;
            }
            Company company = companyService.queryObjById(standingBook.getPurCompanyId());
            if (company == null) {
                continue;
            }
            // The message carries the payment itself, the company code from the ledger's company,
            // and the ledger creator as its only receiver.
            Message<StagePayment> message = Message.init(stagePayment).setCompanyCode(company.getCompanyCode())
                    .addReceiverId(standingBook.getCreateUserId()).setBusinessTypeCode("CONTRACT_PAYMENT_WARN")
                    .setMsgLevel(MessageLevelEnum.HIGH);
            // Sending is per payment and synchronous to the loop, so a failure stops the remaining
            // payments from being processed.
            MessageSendUtils.sendMessage(message);
        }
    }
}
