/*
 * Service contract for adjustment application forms, adding batch operations to BaseService's
 * CRUD. Each batch operation takes a list of adjustment ids, and the send and confirm steps also
 * take the acting user.
 */
package com.selbelor.base.mould.adjust.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.mould.adjust.entity.MouldAdjust;
import com.selbelor.base.mould.adjust.entity.MouldAdjustExample;
import com.selbelor.base.mould.adjust.vo.AdjustDetailVo;

import java.util.List;

/**
 * 模具调整申请单业务类接口
 */
public interface MouldAdjustService extends
		BaseService<MouldAdjust, MouldAdjustExample, String> {

    void deleteAdjusts(List<String> adjustIds);

    /**
     * 发送给供应商
     * @param adjustIds
     */
    void sendToSup(User user, List<String> adjustIds);

    /**
     * 确定信息
     * @param adjustIds
     */
    void confirm(User user, List<String> adjustIds);

    /**
     * Builds adjustment detail view objects from a list of mould ids.
     */
    List<AdjustDetailVo> generateAdjustByMouldId(List<String> mouldIds);
}
