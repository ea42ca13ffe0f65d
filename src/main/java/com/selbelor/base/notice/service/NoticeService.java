/*
 * Notice service contract that adds Example-driven updates, unpaged list queries, a page query and
 * a full-row update by key to the generic String-keyed BaseService operations.
 */
package com.selbelor.base.notice.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.notice.entity.Notice;
import com.selbelor.base.notice.entity.NoticeExample;

import java.util.List;

public interface NoticeService extends BaseService<Notice, NoticeExample, String> {

    void modifyByExample(Notice notice, NoticeExample noticeExample);

    PageView<Notice> queryObjByAll(NoticeExample example);
    
    public void updateByExampleWithBLOBs(Notice notice, NoticeExample noticeExample);
    
    public List<Notice> queryAllObjByExample(NoticeExample example);
    
    /**
     * The implementation reads large-object columns and, unlike queryAllObjByExample, leaves
     * receiver ids unset.
     */
    public List<Notice> queryAllObjByAllExample(NoticeExample example);

	public void updateByPrimaryKey(Notice notice);
}
