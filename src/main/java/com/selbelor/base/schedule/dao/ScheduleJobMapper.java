/*
 * Declares one no-argument query method returning a list of ScheduleJob records.
 */
package com.selbelor.base.schedule.dao;

import com.selbelor.base.schedule.entity.ScheduleJob;

import java.util.List;

public interface ScheduleJobMapper {

	List<ScheduleJob> selectAll();
}
