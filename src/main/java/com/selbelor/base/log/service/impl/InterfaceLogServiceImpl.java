/*
 * Stores interface log records through InterfaceLogMapper. Every write method clears the whole
 * "interfaceLog" cache, and reads are cached under keys from the redisKeyGenerator bean. save
 * gives each record a generated code and creation time, fills any unset timing, count and status
 * fields, then hands the insert to a thread pool. addAll gives a UUID to each row without an id
 * and inserts the list as one batch inside a transaction.
 */
package com.selbelor.base.log.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.log.dao.InterfaceLogMapper;
import com.selbelor.base.log.entity.InterfaceLog;
import com.selbelor.base.log.entity.InterfaceLogExample;
import com.selbelor.base.log.service.InterfaceLogService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 接口日志中间表服务实现类
 *
 */
@Service("defaultInterfaceLogService")
public class InterfaceLogServiceImpl implements InterfaceLogService {

    @Resource
    protected InterfaceLogMapper interfaceLogMapper;

    
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    
    @Autowired
    private GenerateCodeService generateCodeService;
    
    /**
     * 保存接口日志
     */
    @CacheEvict(value = "interfaceLog", allEntries = true)
	@Override
	public void save(InterfaceLog interfaceLog) {		
		   // This runs on the caller's thread, so the code is already assigned when save returns,
		   // even though the insert runs later.
		   String nextCode = generateCodeService.getNextCode("INTERFACE_CODE");
		   interfaceLog.setInterfaceCode(nextCode);
		   interfaceLog.setCreateTime(new Date());
		   // ObjectUtil.isEmpty counts null as unset. A missing begin or end time becomes the
		   // moment of saving.
		   if(ObjectUtil.isEmpty(interfaceLog.getInterfaceBegintime())) {
			   interfaceLog.setInterfaceBegintime(new Date());
		   }
		   if(ObjectUtil.isEmpty(interfaceLog.getInterfaceEndtime())) {
			   interfaceLog.setInterfaceEndtime(new Date());
		   }
		   // Missing counts default to Constant.YES_INT successes and Constant.NO_INT errors. A
		   // missing status defaults to "Y".
		   if(ObjectUtil.isEmpty(interfaceLog.getSuccessCount())) {
			   interfaceLog.setSuccessCount(Constant.YES_INT);
		   }
		   if(ObjectUtil.isEmpty(interfaceLog.getErrorCount())) {
			   interfaceLog.setErrorCount(Constant.NO_INT);
		   } 
		   if(ObjectUtil.isEmpty(interfaceLog.getInterfaceStatus())) {
			   interfaceLog.setInterfaceStatus("Y");
		   }
		   // The insert runs on a pool thread, so save can return before the row exists, and
		   // insert errors never reach the caller.
		   threadPoolTaskExecutor.execute(() -> {	
		   	interfaceLogMapper.insertSelective(interfaceLog);
		 	});   
	}    
    
    
    @CacheEvict(value = "interfaceLog", allEntries = true)
    @Override
    public void addObj(InterfaceLog t) {
        // The record is inserted as given. Unlike addAll, no id is assigned here.
        interfaceLogMapper.insertSelective(t);
    }

    @Transactional
    @CacheEvict(value = "interfaceLog", allEntries = true)
    public void addAll(List<InterfaceLog> list) {
        // A null or empty list returns before any insert.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.stream().forEach(item -> {
            // Null, empty or whitespace-only ids get a fresh UUID. Ids that are already set are
            // kept.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        interfaceLogMapper.insertBatch(list);
    }

    @CacheEvict(value = "interfaceLog", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        interfaceLogMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "interfaceLog", allEntries = true)
    @Override
    public void deleteByExample(InterfaceLogExample example) {
        // Both checks run before any SQL. Without at least one criteria group, the example would
        // match every row in the table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        interfaceLogMapper.deleteByExample(example);
    }

    @CacheEvict(value = "interfaceLog", allEntries = true)
    @Override
    public void modifyObj(InterfaceLog t) {
        // The update is by primary key and only writes the non-null fields of the record.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        interfaceLogMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * Cached results stay until any write method evicts the whole cache.
     */
    @Cacheable(value = "interfaceLog", keyGenerator = "redisKeyGenerator")
    @Override
    public InterfaceLog queryObjById(String id) {
        return interfaceLogMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "interfaceLog", keyGenerator = "redisKeyGenerator")
    @Override
    public List<InterfaceLog> queryAllObjByExample(InterfaceLogExample example) {
        return interfaceLogMapper.selectByExample(example);
    }

    @Cacheable(value = "interfaceLog", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<InterfaceLog> queryObjByPage(InterfaceLogExample example) {
        // The example must carry its PageView. That same object is filled with the page's rows and
        // returned.
        PageView<InterfaceLog> pageView = example.getPageView();
        pageView.setQueryResult(interfaceLogMapper.selectByExampleByPage(example));
        return pageView;
    }

}
