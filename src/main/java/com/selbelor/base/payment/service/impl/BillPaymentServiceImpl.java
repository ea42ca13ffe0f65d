/*
 * Spring service that runs BillPayment operations through BillPaymentMapper and keeps the
 * billPayment cache in step with them. Reads are cached under keys from the redisKeyGenerator
 * bean. Every write evicts all entries of that cache, so the next read goes back to the mapper
 * instead of returning rows the write may have changed.
 */
package com.selbelor.base.payment.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.payment.dao.BillPaymentMapper;
import com.selbelor.base.payment.entity.BillPayment;
import com.selbelor.base.payment.entity.BillPaymentExample;
import com.selbelor.base.payment.service.BillPaymentService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultBillPaymentService")
public class BillPaymentServiceImpl implements BillPaymentService {

    @Resource
    protected  BillPaymentMapper billPaymentMapper;

    @Override
    @CacheEvict(value="billPayment",allEntries=true)
    public int insertBatch(final List<BillPayment> list) {
    	// A null or empty list is refused before the mapper builds a batch statement.
    	Assert.isNotEmpty(list, "付款明细不能为空！");
        return billPaymentMapper.insertBatch(list);
    }
    
    @Override
    @CacheEvict(value="billPayment",allEntries=true)
     public void addObj(BillPayment t) {
            billPaymentMapper.insertSelective(t);
      }

     @Override
     @CacheEvict(value="billPayment",allEntries=true)
     public void deleteObjById(String id) {
           billPaymentMapper.deleteByPrimaryKey(id);

     }

     @Override
     @CacheEvict(value="billPayment",allEntries=true)
     public void modifyObj(BillPayment t){
         // An update needs the primary key, so a blank id throws before the mapper is called.
         if (StringUtils.isBlank(t.getId())) {
               throw new NullPointerException("id 为空，无法更新");
         }
         billPaymentMapper.updateByPrimaryKeySelective(t);
     }

     @Override
     @Cacheable(value = "billPayment",  keyGenerator = "redisKeyGenerator")
     public BillPayment queryObjById(String id) {
          return billPaymentMapper.selectByPrimaryKey(id);
     }

     @Override
     @Cacheable(value = "billPayment",  keyGenerator = "redisKeyGenerator")
     public List<BillPayment> queryAllObjByExample(BillPaymentExample example) {
           return billPaymentMapper.selectByExample(example);
     }

     @Override
     @Cacheable(value = "billPayment",  keyGenerator = "redisKeyGenerator")
     public PageView<BillPayment> queryObjByPage(BillPaymentExample example) {
           // The page settings travel inside the example; the PageView returned is the one the
           // example carried, now filled with that page's rows.
           PageView<BillPayment> pageView = example.getPageView();
           pageView.setQueryResult(billPaymentMapper.selectByExampleByPage(example));
           return pageView;
     }

     @Override
     @Transactional
     @CacheEvict(value = "billPayment", allEntries = true)
     public void addAll(List<BillPayment> list) {
           // Null or empty input does nothing.
           if (CollectionUtils.isEmpty(list)) {
                 return;
            }
            // The inserts share one transaction, so a runtime failure on one item rolls back the
            // items inserted before it.
            list.stream().forEach(item ->  {
                  // Only items without an id get a new UUID and are inserted; items that already
                  // have an id are skipped, not updated.
                  if (StringUtils.isBlank(item.getId())) {
                      item.setId(UUIDGenerator.generateUUID());
                      billPaymentMapper.insertSelective(item);
                  }
            });
      }

     @Override
     @CacheEvict(value = "billPayment", allEntries = true)
     public void deleteByExample(BillPaymentExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // At least one criteria group is required, so an example with no conditions cannot delete
        // the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        billPaymentMapper.deleteByExample(example);
      }
}
