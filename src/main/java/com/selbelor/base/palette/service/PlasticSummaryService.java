/*
 * Declares plastic summary operations on top of BaseService: PLM import for a user, sending a
 * batch of summaries to a supplier company chosen by id, and a header status change keyed by a
 * single summary id rather than a ConfirmVo.
 */
package com.selbelor.base.palette.service;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.palette.entity.PlasticSummary;
import com.selbelor.base.palette.entity.PlasticSummaryExample;

import java.util.List;

public interface PlasticSummaryService extends BaseService<PlasticSummary, PlasticSummaryExample, String> {
    //从PLM接口获取采购范围内的师范颜色数据
    void importFromPlm(List<PlasticSummary> plasticSummaryList, User user);

    //买方公司，根据筛选的条件，查询涂装部（供应商公司）的信息，发送给从PLM拉回来的数据
    void purSendToSupCompany(List<PlasticSummary> plasticSummaryList, Company company, String supSelectedId);

    //系统，定时扫描到超过认定时间的头状态为已认定的颜色数据，将其置位已过期
    void changeHeadStatus(String plasticSummaryId);
}
