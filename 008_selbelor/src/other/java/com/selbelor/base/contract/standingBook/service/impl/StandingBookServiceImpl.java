/*
 * Manages contract ledger records (StandingBook) and the stage divisions, stage payments and
 * contract files linked to them by contract number, through MyBatis-style mappers. Single-table
 * methods work on the ledger rows alone, while createStandBook, updStandBook and delStandBook each
 * run in one transaction and touch all four tables. Every write method evicts the whole
 * "standingBook" cache, so the cached by-id, by-example and paged reads never outlive a change
 * made through this service.
 */
package com.selbelor.base.contract.standingBook.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.contract.standingBook.dao.ContractFileMapper;
import com.selbelor.base.contract.standingBook.dao.StageDivisionMapper;
import com.selbelor.base.contract.standingBook.dao.StagePaymentMapper;
import com.selbelor.base.contract.standingBook.dao.StandingBookMapper;
import com.selbelor.base.contract.standingBook.entity.ContractFile;
import com.selbelor.base.contract.standingBook.entity.ContractFileExample;
import com.selbelor.base.contract.standingBook.entity.StageDivision;
import com.selbelor.base.contract.standingBook.entity.StageDivisionExample;
import com.selbelor.base.contract.standingBook.entity.StagePayment;
import com.selbelor.base.contract.standingBook.entity.StagePaymentExample;
import com.selbelor.base.contract.standingBook.entity.StandingBook;
import com.selbelor.base.contract.standingBook.entity.StandingBookExample;
import com.selbelor.base.contract.standingBook.service.StandingBookService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so callers can inject this implementation by that name.
 */
@Service("defaultStandingBookService")
public class StandingBookServiceImpl implements StandingBookService {
    
    @Resource
    protected StandingBookMapper standingBookMapper;

    @Resource
    protected StageDivisionMapper stageDivisionMapper;

    @Resource
    protected StagePaymentMapper stagePaymentMapper;

    @Resource
    protected ContractFileMapper contractFileMapper;

    @Resource
    protected GenerateCodeService generateCodeService;

    @Override
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void addObj(StandingBook t) {
        standingBookMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void addAll(List<StandingBook> list) {
        // A null or empty list returns before any database call.
        if(CollectionUtils.isEmpty(list)) return;
        list.stream().forEach(item -> {
            
            // Only blank ids are filled with a fresh UUID; ids the caller already set are kept, so
            // a list mixing both inserts with both kinds of key.
            if (StringUtils.isBlank(item.getId())){
                item.setId(UUIDGenerator.generateUUID());
            }
            
        });
        // One batch insert after all ids are assigned, so no row reaches the mapper without a key.
        standingBookMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void deleteObjById(String id) {
        standingBookMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void deleteByExample(StandingBookExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria would match every row, so the call is refused instead of
        // emptying the table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        standingBookMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void modifyObj(StandingBook t) {
        // The update is keyed on the primary key, so a blank id is rejected; being selective, null
        // fields in t leave the stored columns unchanged.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        standingBookMapper.updateByPrimaryKeySelective(t);
    }
    
    /**
     * The cache key comes from the "redisKeyGenerator" bean; a hit returns the cached record
     * without calling the mapper.
     */
    @Override
    @Cacheable(value = {"standingBook"}, keyGenerator = "redisKeyGenerator")
    public StandingBook queryObjById(String id) {
        return standingBookMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = {"standingBook"}, keyGenerator = "redisKeyGenerator")
    public List<StandingBook> queryAllObjByExample(StandingBookExample example) {
        return standingBookMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = {"standingBook"}, keyGenerator = "redisKeyGenerator")
    public PageView<StandingBook> queryObjByPage(StandingBookExample example) {
        // The example must carry a PageView; the query result is written into that same object and
        // returned, so the example's page view is changed too.
        PageView<StandingBook> pageView = example.getPageView();
        pageView.setQueryResult(standingBookMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * All inserts share one transaction; if any child insert fails, the ledger row and the
     * consumed contract number insert are rolled back with it.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void createStandBook(StandingBook standingBook) {
        // The contract number is drawn from the STANDING_BOOK code sequence, so every contract
        // gets its own.
        String contractNum=generateCodeService.getNextCode("STANDING_BOOK");
        // The generated number replaces any contractNum the caller set, and the same value is
        // stamped on every child row below.
        standingBook.setContractNum(contractNum);
        standingBookMapper.insert(standingBook);
        // Null and empty child lists are both skipped, so a contract may be saved with no
        // divisions, payments or files.
        List<StageDivision> divisions=standingBook.getDivisions();
        if(null!=divisions && divisions.size()>0){
            for (int i = 0; i <divisions.size(); i++) {
                StageDivision division=divisions.get(i);
                division.setContractNum(contractNum);
                stageDivisionMapper.insert(division);
            }
        }
        List<StagePayment> payments=standingBook.getPayments();
        if(null!=payments && payments.size()>0){
            for (int i = 0; i <payments.size(); i++) {
                StagePayment payment=payments.get(i);
                payment.setContractNum(contractNum);
                stagePaymentMapper.insert(payment);
            }
        }
        List<ContractFile> files=standingBook.getFiles();
        if(null!=files && files.size()>0){
            for (int i = 0; i <files.size(); i++) {
                ContractFile file=files.get(i);
                file.setContractNum(contractNum);
                contractFileMapper.insert(file);
            }
        }
    }

    /**
     * Rows are found by contract number, not by id, and each child table is replaced wholesale:
     * existing rows for the number are deleted, then the lists on standingBook are inserted again.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void updStandBook(StandingBook standingBook) {
        // The contract number from the input is the only key for the ledger row and all three
        // child tables.
        String contractNum=standingBook.getContractNum();

        StandingBookExample bookExample=new StandingBookExample();
        StandingBookExample.Criteria criteria=bookExample.createCriteria();
        criteria.andContractNumEqualTo(contractNum);
        // Selective update: only non-null fields of standingBook overwrite columns of the matching
        // ledger rows.
        standingBookMapper.updateByExampleSelective(standingBook,bookExample);


        StageDivisionExample divisionExample=new StageDivisionExample();
        StageDivisionExample.Criteria divisionCriteria=divisionExample.createCriteria();
        divisionCriteria.andContractNumEqualTo(contractNum);
        // Deleting before re-inserting means the stored divisions become exactly the given list.
        // For example, with 3 stored divisions and 2 in the list, all 3 are deleted and 2 are
        // inserted; a null or empty list leaves none.
        stageDivisionMapper.deleteByExample(divisionExample);
        List<StageDivision> divisions=standingBook.getDivisions();
        if(null!=divisions && divisions.size()>0){
            for (int i = 0; i <divisions.size(); i++) {
                StageDivision division=divisions.get(i);
                division.setContractNum(contractNum);
                stageDivisionMapper.insert(division);
            }
        }

        StagePaymentExample paymentExample=new StagePaymentExample();
        StagePaymentExample.Criteria paymentCriteria=paymentExample.createCriteria();
        paymentCriteria.andContractNumEqualTo(contractNum);
        // Payments follow the same rule: the old rows go even when the new list is null, so
        // omitting payments clears them.
        stagePaymentMapper.deleteByExample(paymentExample);
        List<StagePayment> payments=standingBook.getPayments();
        if(null!=payments && payments.size()>0){
            for (int i = 0; i <payments.size(); i++) {
                StagePayment payment=payments.get(i);
                payment.setContractNum(contractNum);
                stagePaymentMapper.insert(payment);
            }
        }

        ContractFileExample fileExample=new ContractFileExample();
        ContractFileExample.Criteria fileCriteria=fileExample.createCriteria();
        fileCriteria.andContractNumEqualTo(contractNum);
        // Files are replaced the same way, so a caller updating only header fields must resend the
        // full file list or lose it.
        contractFileMapper.deleteByExample(fileExample);
        List<ContractFile> files=standingBook.getFiles();
        if(null!=files && files.size()>0){
            for (int i = 0; i <files.size(); i++) {
                ContractFile file=files.get(i);
                file.setContractNum(contractNum);
                contractFileMapper.insert(file);
            }
        }

    }


    /**
     * Only the contract number of the argument is used; the ledger row and all linked divisions,
     * payments and files are removed in one transaction.
     */
    @Override
    @Transactional
    @CacheEvict(value = {"standingBook"}, allEntries = true)
    public void delStandBook(StandingBook standingBook) {
        String contractNum=standingBook.getContractNum();

        StandingBookExample bookExample=new StandingBookExample();
        StandingBookExample.Criteria criteria=bookExample.createCriteria();
        criteria.andContractNumEqualTo(contractNum);
        // Deletion is by contract number, so any ledger rows sharing that number are removed
        // together.
        standingBookMapper.deleteByExample(bookExample);


        StageDivisionExample divisionExample=new StageDivisionExample();
        StageDivisionExample.Criteria divisionCriteria=divisionExample.createCriteria();
        divisionCriteria.andContractNumEqualTo(contractNum);
        stageDivisionMapper.deleteByExample(divisionExample);


        StagePaymentExample paymentExample=new StagePaymentExample();
        StagePaymentExample.Criteria paymentCriteria=paymentExample.createCriteria();
        paymentCriteria.andContractNumEqualTo(contractNum);
        stagePaymentMapper.deleteByExample(paymentExample);

        ContractFileExample fileExample=new ContractFileExample();
        ContractFileExample.Criteria fileCriteria=fileExample.createCriteria();
        fileCriteria.andContractNumEqualTo(contractNum);
        contractFileMapper.deleteByExample(fileExample);


    }


}
