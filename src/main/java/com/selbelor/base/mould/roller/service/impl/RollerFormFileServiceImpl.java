/*
 * Stores and reads roller form file records through RollerFormFileMapper. Reads are cached in the
 * rollerFormFile region, and every write evicts that whole region so no stale list or page
 * survives a change. The id-list deletion asks RollerNoticeService for the notice that shares the
 * files' roller number and refuses once that notice has been sent.
 */
package com.selbelor.base.mould.roller.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.mould.roller.dao.RollerFormFileMapper;
import com.selbelor.base.mould.roller.entity.RollerFormFile;
import com.selbelor.base.mould.roller.entity.RollerFormFileExample;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;
import com.selbelor.base.mould.roller.service.RollerFormFileService;
import com.selbelor.base.mould.roller.service.RollerNoticeService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultRollerFormFileService")
public class RollerFormFileServiceImpl implements RollerFormFileService {
    @Resource
    protected RollerFormFileMapper rollerFormFileMapper;

    @Resource
    protected RollerNoticeService rollerNoticeService;

    /**
     * Inserts only the given fields; unlike addAll, no primary key is generated here.
     */
    @Override
    @CacheEvict(value = "rollerFormFile", allEntries = true)
    public void addObj(RollerFormFile t) {
        rollerFormFileMapper.insertSelective(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "rollerFormFile", allEntries = true)
    public void addAll(List<RollerFormFile> list) {
        // A null or empty list returns before any database call.
        if(CollectionUtils.isEmpty(list)) {
            return;
        }

        //确保主键都存在
        list.stream().forEach(item -> {
            // Ids the caller already set are kept; only blank ones get a generated UUID.
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
            }
        });
        rollerFormFileMapper.insertBatch(list);
    }

    @Override
    @CacheEvict(value = "rollerFormFile", allEntries = true)
    public void deleteObjById(String id) {
        rollerFormFileMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "rollerFormFile", allEntries = true)
    public void deleteByExample(RollerFormFileExample example) {
        // Without these checks, a null example or one with no criteria groups would delete every
        // row in the table.
        Assert.isNotNull(example, "参数不能为空");
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        rollerFormFileMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "rollerFormFile", allEntries = true)
    public void modifyObj(RollerFormFile t) {
        // Only non-null fields of t are written, so the id is what selects the row.
        Assert.isNotBlank(t.getId(), "id 为空，无法修改");
        rollerFormFileMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    @Cacheable(value = "rollerFormFile", keyGenerator = "redisKeyGenerator")
    public RollerFormFile queryObjById(String id) {
        return rollerFormFileMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "rollerFormFile", keyGenerator = "redisKeyGenerator")
    public List<RollerFormFile> queryAllObjByExample(RollerFormFileExample example) {
        return rollerFormFileMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "rollerFormFile", keyGenerator = "redisKeyGenerator")
    public PageView<RollerFormFile> queryObjByPage(RollerFormFileExample example) {
        // The example must carry its PageView; the page rows are stored on that same object, which
        // is then returned.
        PageView<RollerFormFile> pageView = example.getPageView();
        pageView.setQueryResult(rollerFormFileMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @Cacheable(value = "rollerFormFile", keyGenerator = "redisKeyGenerator")
    public List<RollerFormFile> queryByRollerItemNo(String itemNo) {
        Assert.isNotBlank(itemNo, "通知单行号不能为空");

        RollerFormFileExample example = new RollerFormFileExample();
        example.createCriteria().andRollerItemNoEqualTo(itemNo);
        return rollerFormFileMapper.selectByExample(example);
    }

    @Override
    @CacheEvict(value = "rollerFormFile", allEntries = true)
    public void deleteByExample(List<String> ids) {
        RollerFormFileExample example = new RollerFormFileExample();
        example.createCriteria().andIdIn(ids);
        List<RollerFormFile> list = rollerFormFileMapper.selectByExample(example);
        // When no id matches, the notice check is skipped and the loop below does nothing.
        if (CollectionUtils.isNotEmpty(list)) {
            RollerNoticeExample example2 = new RollerNoticeExample();
            // Only the first file's roller number is used to find the notice, and that notice
            // stands for all the files given.
            example2.createCriteria().andRollerNoEqualTo(list.get(0).getRollerNo());
            List<RollerNotice> notices = rollerNoticeService.queryAllObjByExample(example2);
            // A file whose roller number matches no notice aborts the call before any file is
            // updated.
            Assert.isNotEmpty(notices,"未找到相应通知单");
            // Example: a sendStatus equal to Constant.YES_INT throws and leaves every file
            // untouched; any other value, null included, lets the update loop run.
            if(Constant.YES_INT.equals(notices.get(0).getSendStatus())){
                throw new CommonException("该通知单已发送，不能删除");
            }
        }
        for (RollerFormFile rollerFormFile : list) {
            rollerFormFile.setIsEnable(Constant.YES_INT);
            // Each row is flagged by its own primary key rather than deleted.
            rollerFormFileMapper.updateByPrimaryKeySelective(rollerFormFile);
        }
    }
}
