/*
 * Stores and queries contract stage divisions through the MyBatis mapper. Writes clear the whole
 * stageDivision cache, and reads are cached under redisKeyGenerator keys. contractWarn selects
 * stages that have no actual end date and whose planned end date is within WARN_DAYS of now or
 * already past. For each stage it loads the ledger named by contractId, then the company named by
 * that ledger's purCompanyId, and sends a high-level message to the ledger's creator. A stage is
 * skipped without error when either lookup returns null.
 */
package com.selbelor.base.contract.ledger.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.contract.ledger.dao.StageDivisionMapper;
import com.selbelor.base.contract.ledger.entity.StageDivision;
import com.selbelor.base.contract.ledger.entity.StageDivisionExample;
import com.selbelor.base.contract.ledger.entity.StandingBook;
import com.selbelor.base.contract.ledger.service.StageDivisionService;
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

@Service("defaultStageDivisionService")
public class StageDivisionServiceImpl implements StageDivisionService {

    /**
     * 预警提前的天数：计划完成日期在这么多天之内（或已过）就提醒
     */
    public static final int WARN_DAYS = 7;

    @Resource
    protected StageDivisionMapper stageDivisionMapper;

    @Resource
    protected StandingBookService standingBookService;

    @Resource
    protected CompanyService companyService;

    @Override
    @CacheEvict(value = "stageDivision", allEntries = true)
    public void addObj(StageDivision t) {
        stageDivisionMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "stageDivision", allEntries = true)
    public void deleteObjById(String id) {
        stageDivisionMapper.deleteByPrimaryKey(id);
    }

    /**
     * An example with no criteria group is refused, so a freshly built example cannot be passed
     * through to a delete.
     */
    @Override
    @CacheEvict(value = "stageDivision", allEntries = true)
    public void deleteByExample(StageDivisionExample example) {
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        stageDivisionMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "stageDivision", allEntries = true)
    public void modifyObj(StageDivision t) {
        // The update finds its row by primary key, so a blank id is refused first.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        stageDivisionMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "stageDivision", keyGenerator = "redisKeyGenerator")
    public StageDivision queryObjById(String id) {
        return stageDivisionMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "stageDivision", keyGenerator = "redisKeyGenerator")
    public List<StageDivision> queryAllObjByExample(StageDivisionExample example) {
        return stageDivisionMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "stageDivision", keyGenerator = "redisKeyGenerator")
    public PageView<StageDivision> queryObjByPage(StageDivisionExample example) {
        // Requires a PageView on the example. It is filled in place and returned, and that is the
        // object cached.
        PageView<StageDivision> pageView = example.getPageView();
        pageView.setQueryResult(stageDivisionMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void contractWarn() {
        StageDivisionExample example = new StageDivisionExample();
        // The bound is the current time plus WARN_DAYS, time of day included. Run at 10:00 on the
        // 1st, the bound is 10:00 on the 8th, so a plan date of midnight on the 8th matches and
        // one of midnight on the 9th does not. Every earlier plan date, however overdue, also
        // matches.
        example.createCriteria().andPlanEndDateLessThanOrEqualTo(DateUtils.addDays(new Date(), WARN_DAYS)).andActualEndDateIsNull();
        // Reads straight from the mapper, so the list is not cached and reflects the database at
        // run time. Nothing marks a stage as warned, so an unfinished stage is reported again on
        // every run.
        for (StageDivision stageDivision : stageDivisionMapper.selectByExample(example)) {
            // The ledger comes through the cached StandingBookService, keyed by the stage's
            // contractId.
            StandingBook standingBook = standingBookService.queryObjById(stageDivision.getContractId());
            if (standingBook == null) {
                continue;
            }
            Company company = companyService.queryObjById(standingBook.getPurCompanyId());
            if (company == null) {
                continue;
            }
            // The receiver is the ledger's creator. The business type code separates this warning
            // from the payment warning sent by StagePaymentServiceImpl.
            Message<StageDivision> message = Message.init(stageDivision).setCompanyCode(company.getCompanyCode())
                    .addReceiverId(standingBook.getCreateUserId()).setBusinessTypeCode("CONTRACT_STAGE_WARN")
                    .setMsgLevel(MessageLevelEnum.HIGH);
            // One message is sent per stage inside the loop. An exception here ends the run, and
            // later stages go unsent.
            MessageSendUtils.sendMessage(message);
        }
    }
}
