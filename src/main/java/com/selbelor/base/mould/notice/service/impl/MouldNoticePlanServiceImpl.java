/*
 * Data access for notice plan records goes through the mapper. Reads are cached in the
 * "mouldNoticePlan" cache with keys from "redisKeyGenerator", and every write empties that whole
 * cache so no stale single or list result survives. modifyPlanData turns one field/value pair into
 * a partial plan and passes it to one of three single-column update methods, which call on this
 * object directly.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.mould.notice.dao.MouldNoticePlanMapper;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;
import com.selbelor.base.mould.notice.service.MouldNoticePlanService;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, so it can be looked up by that name.
 */
@Service("defaultMouldNoticePlanService")
public class MouldNoticePlanServiceImpl implements MouldNoticePlanService {

    // 时间的格式
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // mapper
    @Resource
    protected MouldNoticePlanMapper mouldNoticePlanMapper;

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void addObj(MouldNoticePlan t) {
        // 插入通知单计划数据
        mouldNoticePlanMapper.insertSelective(t);
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void deleteObjById(String id) {
        // 通过通知单计划 ID 删除对象
        mouldNoticePlanMapper.deleteByPrimaryKey(id);
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void modifyObj(MouldNoticePlan t) {
        // Null, empty or whitespace-only ids are rejected, so a key-based update is never sent
        // without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        // 更新通知单计划
        mouldNoticePlanMapper.updateByPrimaryKeySelective(t);
    }

    /**
     * The result is cached under the generated key and returned from the cache on later calls
     * until any write method evicts all entries.
     */
    @Override
    @Cacheable(value = "mouldNoticePlan", keyGenerator = "redisKeyGenerator")
    public MouldNoticePlan queryObjById(String id) {
        // 查询通知单计划数据
        return mouldNoticePlanMapper.selectByPrimaryKey(id);
    }

    @Override
    @Cacheable(value = "mouldNoticePlan", keyGenerator = "redisKeyGenerator")
    public List<MouldNoticePlan> queryAllObjByExample(MouldNoticePlanExample example) {
        // 不分页查询通知单计划数据
        return mouldNoticePlanMapper.selectByExample(example);
    }

    @Override
    @Cacheable(value = "mouldNoticePlan", keyGenerator = "redisKeyGenerator")
    public PageView<MouldNoticePlan> queryObjByPage(MouldNoticePlanExample example) {
        // The example must carry a PageView, or this line throws NullPointerException; the query
        // results are set on that same object, so the caller's example is changed too.
        PageView<MouldNoticePlan> pageView = example.getPageView();
        pageView.setQueryResult(mouldNoticePlanMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void deleteByNoticeId(String noticeId) {
        // 按照通知单 ID 删除通知单计划数据
        MouldNoticePlanExample example = new MouldNoticePlanExample();
        // Every plan row with this notice id is removed; zero matches is not an error.
        example.createCriteria().andMouldNoticeIdEqualTo(noticeId);
        mouldNoticePlanMapper.deleteByExample(example);
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void modifyPlanData(MouldNoticeColumnData data) {
        // 按字段更新通知单计划
        MouldNoticePlan plan = new MouldNoticePlan();
        // Only the id, update time and one field are set; all other fields stay null in this
        // partial object.
        plan.setId(data.getId());

        // 设置更新时间
        plan.setUpdateTime(new Date());
        // 每次调用使用独立的格式化对象
        SimpleDateFormat dateFormat = (SimpleDateFormat) sdf.clone();

        // A null field name throws NullPointerException here, since a switch on a String
        // dereferences it.
        switch (data.getField()) {
            // 计划完成时间
            case "planCompleteTime":
                Date planCompleteTime = null;
                if (data.getValue() != null) {
                    // The value is read as epoch milliseconds, formatted to whole seconds and
                    // parsed back, dropping the milliseconds: 1700000000123 becomes a Date at
                    // 1700000000000. A non-numeric value throws NumberFormatException, which the
                    // try below does not catch.
                    String formatPlanCompleteTime = dateFormat.format(Long.parseLong(data.getValue().toString()));
                    try {
                        // If parsing fails, the date stays null and is still passed to the update;
                        // a null value also leads to a null date.
                        planCompleteTime = dateFormat.parse(formatPlanCompleteTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cache eviction for this path comes from modifyPlanData's own annotation, because
                // the inner call is made on this object directly.
                plan.setPlanCompleteTime(planCompleteTime);
                // 调用修改方法
                modifyPlanCompleteTime(plan);
                break;
            // 实际完成时间
            case "actualCompleteTime":
                Date actualCompleteTime = null;
                if (data.getValue() != null) {
                    // Same second-truncating round trip as for the planned time.
                    String formatActualCompleteTime = dateFormat.format(Long.parseLong(data.getValue().toString()));
                    try {
                        actualCompleteTime = dateFormat.parse(formatActualCompleteTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                plan.setActualCompleteTime(actualCompleteTime);
                // 调用修改方法
                modifyActualCompleteTime(plan);
                break;
            // 计划图片
            case "planPicture":
                // A value that is not a String throws ClassCastException; null gives a null
                // picture.
                String planPicture = (String) data.getValue();
                plan.setPlanPicture(planPicture);
                // 调用修改方法
                modifyPlanPicture(plan);
                break;
            // Unknown field names update nothing, and no error is raised.
            default:
                break;
        }

    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void modifyActualCompleteTime(MouldNoticePlan t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldNoticePlanMapper.modifyActualCompleteTime(t);
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void modifyPlanPicture(MouldNoticePlan t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldNoticePlanMapper.modifyPlanPicture(t);
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void modifyPlanCompleteTime(MouldNoticePlan t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldNoticePlanMapper.modifyPlanCompleteTime(t);
    }

    @Override
    @Transactional
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void addAll(List<MouldNoticePlan> list) {
        // 批量插入没有 ID 的数据
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Items that already have an id are skipped, not inserted. New items get their UUID set on
        // the caller's own objects, so the caller can read the generated ids afterwards.
        list.stream().forEach(item -> {
            if (StringUtils.isBlank(item.getId())) {
                item.setId(UUIDGenerator.generateUUID());
                // Under @Transactional, a runtime exception from any insert rolls back the inserts
                // made before it.
                mouldNoticePlanMapper.insertSelective(item);
            }

        });
    }

    @Override
    @CacheEvict(value = "mouldNoticePlan", allEntries = true)
    public void deleteByExample(MouldNoticePlanExample example) {
        Assert.isNotNull(example, "参数不能为空");
        // An example with no criteria is refused, so this method can never delete the whole table.
        Assert.isNotEmpty(example.getOredCriteria(), "批量删除不能全表删除");
        // 通过搜索条件删除通知单计划数据
        mouldNoticePlanMapper.deleteByExample(example);
    }

}
