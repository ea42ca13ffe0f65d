/*
 * Manages plan rows of a mould notice through the plan mapper, with caching in the mouldNoticePlan
 * region, where reads are cached and every write evicts all entries. Besides the usual insert,
 * update, delete and query calls, it supports single-field edits. modifyPlanData takes a field
 * name and a raw value, builds a plan holding only the id, the update time and that one field, and
 * passes it to the matching modify method. That method checks the id and calls a mapper statement
 * dedicated to that column.
 */
package com.selbelor.base.mould.notice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.mould.notice.dao.MouldNoticePlanMapper;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;
import com.selbelor.base.mould.notice.service.MouldNoticePlanService;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service("defaultMouldNoticePlanService")
public class MouldNoticePlanServiceImpl implements MouldNoticePlanService {
	/**
	 * Shared pattern for turning epoch milliseconds into a Date that keeps only whole seconds;
	 * modifyPlanData clones it for each call rather than using it directly, because a
	 * SimpleDateFormat keeps internal state while formatting and parsing.
	 */
	private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Resource
	protected MouldNoticePlanMapper mouldNoticePlanMapper;

	@CacheEvict(value = "mouldNoticePlan", allEntries = true)
	public void addObj(MouldNoticePlan t) {
		mouldNoticePlanMapper.insertSelective(t);
	}

	@CacheEvict(value = "mouldNoticePlan", allEntries = true)
	public void deleteObjById(String id) {
		mouldNoticePlanMapper.deleteByPrimaryKey(id);
	}

	@CacheEvict(value = "mouldNoticePlan", allEntries = true)
	public void modifyObj(MouldNoticePlan t) {
		if (StringUtils.isBlank(t.getId())) {
			throw new NullPointerException("id 为空，无法更新");
		}
		mouldNoticePlanMapper.updateByPrimaryKeySelective(t);
	}

	@Cacheable(value = "mouldNoticePlan", keyGenerator = "redisKeyGenerator")
	public MouldNoticePlan queryObjById(String id) {
		return mouldNoticePlanMapper.selectByPrimaryKey(id);
	}

	@Cacheable(value = "mouldNoticePlan", keyGenerator = "redisKeyGenerator")
	public List<MouldNoticePlan> queryAllObjByExample(
			MouldNoticePlanExample example) {
		return mouldNoticePlanMapper.selectByExample(example);
	}

	@Cacheable(value = "mouldNoticePlan", keyGenerator = "redisKeyGenerator")
	public PageView<MouldNoticePlan> queryObjByPage(
			MouldNoticePlanExample example) {
		// The query result is stored in the PageView taken from the example, and that same object
		// is returned and cached.
		PageView<MouldNoticePlan> pageView = example.getPageView();
		pageView.setQueryResult(mouldNoticePlanMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	@CacheEvict(value = "mouldNoticePlan", allEntries = true)
	public void deleteByNoticeId(String noticeId) {
		// Deletes all plan rows whose mould notice id equals the argument in one statement.
		MouldNoticePlanExample example = new MouldNoticePlanExample();
		example.createCriteria().andMouldNoticeIdEqualTo(noticeId);
		mouldNoticePlanMapper.deleteByExample(example);
		
	}

	/**
	 * Dispatches a one-field edit by field name: a field name not listed does no database write,
	 * and a null field name makes the String switch throw a NullPointerException. The id is not
	 * checked here, but each modify method it calls throws if the id is blank.
	 */
	@Override
	@CacheEvict(value = "mouldNoticePlan", allEntries = true)
	public void modifyPlanData(MouldNoticeColumnData data) {
		MouldNoticePlan plan = new MouldNoticePlan();
		plan.setId(data.getId());
		plan.setUpdateTime(new Date());
		// This clone belongs to the current call only, so calls running at the same time do not
		// share formatter state.
		SimpleDateFormat sdf = (SimpleDateFormat) MouldNoticePlanServiceImpl.sdf.clone();

		switch (data.getField()){
			case  "planCompleteTime":
				Date planCompleteTime = null;
				if(data.getValue()!=null){
					// The value must be epoch milliseconds, as a Long or as a numeric string;
					// anything else throws NumberFormatException here, outside the try. Formatting
					// and parsing back drops the milliseconds, so for example 1500000000123 comes
					// out as the Date for 1500000000000.
					String formatPlanCompleteTime = sdf.format(Long.parseLong(data.getValue().toString()));
					try {
						// If parsing fails, the stack trace is printed and the date stays null.
						planCompleteTime = sdf.parse(formatPlanCompleteTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// A null value, or a parse that failed, leaves the date null when the plan is
				// passed on.
				plan.setPlanCompleteTime(planCompleteTime);
				modifyPlanCompleteTime(plan);
				break;
			case  "actualCompleteTime":
				Date actualCompleteTime = null;
				if(data.getValue()!=null){
					String formatActualCompleteTime = sdf.format(Long.parseLong(data.getValue().toString()));
					try {
						actualCompleteTime = sdf.parse(formatActualCompleteTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				plan.setActualCompleteTime(actualCompleteTime);
				modifyActualCompleteTime(plan);
				break;
			case  "planPicture":
				// The cast throws ClassCastException if the value is not a String; a null value
				// passes through as a null picture.
				String planPicture = (String)data.getValue();
				plan.setPlanPicture(planPicture);
				modifyPlanPicture(plan);
				break;
            default:
                break;
		}
		
	}

	@Override
	@CacheEvict(value = "mouldNoticePlan", allEntries = true)
	public void modifyActualCompleteTime(MouldNoticePlan t) {
		// Same blank-id guard as modifyObj, so the column-specific mapper update always gets a
		// key.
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

}
