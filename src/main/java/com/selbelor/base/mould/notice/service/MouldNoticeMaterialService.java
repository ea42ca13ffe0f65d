/*
 * Adds to BaseService's String-keyed operations for materials a bulk delete that removes every
 * material of one notice id.
 */
package com.selbelor.base.mould.notice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterial;
import com.selbelor.base.mould.notice.entity.MouldNoticeMaterialExample;

public interface MouldNoticeMaterialService extends BaseService<MouldNoticeMaterial, MouldNoticeMaterialExample,String>{
    /**
     * 通过 noticeId 删除
     * @param noticeId
     */
    void deleteByNoticeId(String noticeId);

}
