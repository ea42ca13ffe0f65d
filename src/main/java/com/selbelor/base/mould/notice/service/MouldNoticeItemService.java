/*
 * Adds to BaseService's String-keyed operations a bulk delete of all items belonging to one notice
 * id.
 */
package com.selbelor.base.mould.notice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.notice.entity.MouldNoticeItem;
import com.selbelor.base.mould.notice.entity.MouldNoticeItemExample;

public interface MouldNoticeItemService extends BaseService<MouldNoticeItem, MouldNoticeItemExample,String>{

    /**
     * 通过 noticeId 删除
     * @param noticeId
     */
     void deleteByNoticeId(String noticeId);

}
