/*
 * Declares the roller notice service: the base CRUD plus two batch state changes, sending and
 * abolishing, each taking notice ids and the acting user.
 */
package com.selbelor.base.mould.roller.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.roller.entity.RollerNotice;
import com.selbelor.base.mould.roller.entity.RollerNoticeExample;

import java.util.List;

public interface RollerNoticeService extends BaseService<RollerNotice, RollerNoticeExample, String> {

    void sendToSup(List<String> values,User loginUser);

    void abolish(List<String> values,User loginUser);


}
