/*
 * Service contract for links between a notice and its receivers, added singly or as a list,
 * queried by id, notice id or example, and deleted by id or example.
 */
package com.selbelor.base.notice.service;

import com.selbelor.base.notice.entity.NoticeReceiver;
import com.selbelor.base.notice.entity.NoticeReceiverExample;

import java.util.List;

public interface NoticeReceiverService {
    void addObj(String noticeId, String receiverId);

    void deleteObjById(String id);

    NoticeReceiver queryObjById(String id);

    List<NoticeReceiver> queryObjByNoticeId(String noticeId);

    List<NoticeReceiver> queryAllObjByExample(NoticeReceiverExample example);

    void deleteByExample(NoticeReceiverExample example);
    
    
    /**
     * Each receiver id in the list is linked to the same notice.
     */
    void addAll(String noticeId, List<String> receiverIds); 

}
