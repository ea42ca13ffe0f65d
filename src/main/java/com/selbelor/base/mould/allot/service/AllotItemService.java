/*
 * Declares the service contract for allot item rows. It extends the generic BaseService CRUD with
 * String keys and adds confirmation of rows by either supplier side, deletion by row ids or by
 * allot number, and lookup of an allot's rows by its number.
 */
package com.selbelor.base.mould.allot.service;

import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.allot.entity.AllotItem;
import com.selbelor.base.mould.allot.entity.AllotItemExample;
import com.selbelor.base.mould.allot.entity.MouldAllot;

import java.util.List;

public interface AllotItemService extends BaseService<AllotItem, AllotItemExample, String>{
    
    void addToPrepure(MouldAllot allot);
    
    /**
     * 目的工厂提交
     * @param ids
     * @param loginUser
     */
    void confirmForMouSup(List<String> ids, User loginUser);
    
    /**
     * 调出工厂提交
     * @param ids
     * @param loginUser
     */
    void confirmForConSup(List<String> ids, User loginUser);

    void deleteByIds(List<String> ids);
    
    void deleteByAllotNo(String allotNo);

    List<AllotItem> queryObyByAllotNo(String allotNo);
    
}
