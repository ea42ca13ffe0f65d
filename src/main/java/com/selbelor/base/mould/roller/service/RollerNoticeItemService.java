/*
 * Declares the service for roller notice line items. It adds lookup and counting, a single insert
 * and deletion by an id list to the base CRUD, plus two confirmation actions that each take a list
 * of strings and the acting user.
 */
package com.selbelor.base.mould.roller.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.roller.entity.RollerNoticeItem;
import com.selbelor.base.mould.roller.entity.RollerNoticeItemExample;

import java.util.List;

public interface RollerNoticeItemService extends BaseService<RollerNoticeItem, RollerNoticeItemExample, String> {

    List<RollerNoticeItem> queryByNoticeId(String noticeId);

    int countByExample(RollerNoticeItemExample example);

    void insert(RollerNoticeItem item);

    void rollerSupConfirm(List<String> data, User user);

    void conceiveSupConfirm(List<String> data, User user);

    void deleteObjByIds(List<String> ids);
}
