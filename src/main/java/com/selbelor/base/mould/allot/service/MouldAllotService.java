/*
 * Declares the service contract for mould allot documents with String keys. On top of BaseService
 * it adds batch operations that take a list of ids and the acting User; prepareForPur also takes a
 * Company and returns a MouldAllot.
 */
package com.selbelor.base.mould.allot.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.allot.entity.MouldAllot;
import com.selbelor.base.mould.allot.entity.MouldAllotExample;

import java.util.List;

public interface MouldAllotService  extends BaseService<MouldAllot, MouldAllotExample, String> {
    
    MouldAllot prepareForPur(List<String> ids, Company company, User loginUser);
    
    void deleteByAllotIds(List<String> pickingIds, User loginUser);
    
    void abolishForPur(List<String> ids, User loginUser);
    
    void sendSup(List<String> ids, User loginUser);
}
