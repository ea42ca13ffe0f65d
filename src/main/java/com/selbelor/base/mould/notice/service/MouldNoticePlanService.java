/*
 * Adds to BaseService's String-keyed plan operations a delete by notice id and four single-purpose
 * updates: one driven by a MouldNoticeColumnData value and three taking a plan record.
 */
package com.selbelor.base.mould.notice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.entity.MouldNoticePlanExample;
import com.selbelor.base.mould.notice.vo.MouldNoticeColumnData;

public interface MouldNoticePlanService extends BaseService<MouldNoticePlan, MouldNoticePlanExample,String>{
    /**
     * 通过 noticeId 删除
     * @param noticeId
     */
    void deleteByNoticeId(String noticeId);
    void modifyPlanData(MouldNoticeColumnData data);


    /**
     * Both take a whole plan record, matching the mapper's methods of the same names.
     */
    void modifyActualCompleteTime(MouldNoticePlan record);

    void modifyPlanPicture(MouldNoticePlan record);

    /**
     * 计划完成时间
     * @param record
     */
    void modifyPlanCompleteTime(MouldNoticePlan record);
}
