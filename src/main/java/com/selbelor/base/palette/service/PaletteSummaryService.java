/*
 * Declares palette header operations on top of BaseService: PLM import for a user, sending to a
 * supplier company chosen by id, header status changes, detail status lookup by order and paint
 * number, model setting and order expiry. getDetailedStatus returns a String, while the other
 * change operations return nothing.
 */
package com.selbelor.base.palette.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.palette.entity.PaletteSummary;
import com.selbelor.base.palette.entity.PaletteSummaryExample;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

import java.util.List;

public interface PaletteSummaryService extends BaseService<PaletteSummary, PaletteSummaryExample, String> {
    //从PLM接口获取采购范围内的师范颜色数据
    void importFromPlm(List<PaletteSummary> paletteSummaryList, User user);

    //买方公司，根据筛选的条件，查询涂装部（供应商公司）的信息，发送给从PLM拉回来的数据
    void purSendToSupCompany(PaletteSummary paletteSummary, Company company, String supSelectedId);

    //系统，定时扫描到超过认定时间的头状态为已认定的颜色数据，将其置位已过期
    void changeHeadStatus(ConfirmVo confirmVo);

    //买方公司，调色单位确认或认定颜色是否可以调色，需要判断同一个表单下所有行是否已经确认或认定，然后设置头状态
    String getDetailedStatus(String orderId,String paletteNum);

    //买方公司，设置使用机型
    void purSetUseModule(ConfirmVo confirmVo);

    //买方/供应商公司，过期的头状态为待使用的颜色，将其置位已过期  orderId 表单ID
    void purExpiredOrder(String orderId);

    /**
     * Returns nothing and takes a list, so the whole batch is checked in one call.
     */
    void judgeIsConfirmStatus(List<ConfirmVo> confirmVoList);

    /**
     * Returns a plain list for one SAP order number, unpaged.
     */
    List<PaletteSummary> queryListBySapOrderNo(String sapOrderNo);

    /**
     * Paged query for the buyer side, returning a PageView filtered by the example.
     */
    PageView<PaletteSummary> findByPageForPur(PaletteSummaryExample example);
}
