package com.selbelor.base.mould.notice.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.notice.entity.MouldNotice;
import com.selbelor.base.mould.notice.entity.MouldNoticeExample;
import com.selbelor.base.mould.notice.entity.MouldNoticePlan;
import com.selbelor.base.mould.notice.vo.MouldNoticeItemVO;

import java.util.List;

public interface MouldNoticeService extends BaseService<MouldNotice, MouldNoticeExample,String>{

    /**
     * 批量删除通知单
     * @param ids
     */
    void deleteMouldNotices(List<String> ids);

    /**
     * Sends the given notices to the supplier on behalf of the user.
     */
    void sendToSup(List<String> ids, User user);

    /**
     * Voids sent notices that no receiving supplier has confirmed a row of, and tells both
     * suppliers of each one.
     */
    void abolish(List<String> ids, User user);

    /**
     * Confirms the given notices as the user.
     */
    void confirmMouldNotices(List<String> ids, User user);

    /**
     * 根据模具信息生成通知单-模具信息
     * @param mouldInfoIdList
     * @return
     */
    List<MouldNoticeItemVO> generateNoticeItemByMouldId(List<String> mouldInfoIdList);

    /**
     * 过期变更单，发送im
     */
    void expiredConfirmImNotify();

    /**
     * Builds plan entries not yet tied to any notice.
     */
    List<MouldNoticePlan> generatePlanInfo();
}
