package com.selbelor.base.palette.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.palette.entity.PlasticDetailed;
import com.selbelor.base.palette.entity.PlasticDetailedExample;
import com.selbelor.base.palette.web.controller.vo.ConfirmVo;

import java.util.List;

/**
 * Workflow service for plastic sampling detail rows.
 */
public interface PlasticDetailedService extends BaseService<PlasticDetailed, PlasticDetailedExample, String> {
    /**
     * 供应商/指定单位确认或拒绝打样申请
     * @param id 明细头ID
     * @param status 确认或拒绝的标志
     */
    void supCompanyConfirmOrRefuse(String id, Integer status, Company company,String userId);

    /**
     *
     * @param generalId  主表id (这里的主表id的值应该为经过逗号分隔的字符串)
     * @param company 公司对象
     * @param colorerId 调色单位
     */
    void supSendToColorer(String generalId, Company company, String colorerId);

    /**
     * 调色公司确认或拒绝打样申请
     * @param confirmVoList 要确认或拒绝的打样申请列表
     * @param company 公司对象
     */
    void colorerConfirmOrRefuse(List<ConfirmVo> confirmVoList,Company company,String userId);

    /**
     * @param example
     * @return PlasticDetailed
     */
    PageView<PlasticDetailed> queryObjByPageForPur(PlasticDetailedExample example);

    /**
     * 判断打样申请当前是否处于可确认状态
     * @param confirmVoList 要确认或拒绝的打样申请列表
     * @param plasticDetailedStatus
     */
    void judgeIsConfirmStatus(List<ConfirmVo> confirmVoList, String plasticDetailedStatus);

    /**
     * 判断当前状态是否是调色信息维护
     * @param plasticDetailedIdList
     * @param currentCompanyName
     */
    void judgeIsColorStatus(List<String> plasticDetailedIdList, String currentCompanyName);
}
