package com.selbelor.base.advancedpay.service;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillExample;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillModifyVO;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillPrintVO;
import com.selbelor.base.advancedpay.vo.AdvancedPayBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

/**
 * Bill-level workflow for suppliers and purchasers; each call acts within the given project,
 * company and user.
 */
public interface AdvancedPayBillService extends BaseService<AdvancedPayBill, AdvancedPayBillExample, String> {

    /**
     * @param projectId
     * @param company
     * @param user
     * @param advancedPays
     * @description 供应商提报垫款单
     */
    void send(String projectId, Company company, User user, List<AdvancedPayBill> advancedPays);

    /**
     * @param projectId
     * @param company
     * @param user
     * @param advancedPays
     * @description 采购商确认垫款单
     */
    void confirm(String projectId, Company company, User user, List<AdvancedPayBill> advancedPays);

    /**
     * @param project
     * @param company
     * @param user
     * @param advancedPayBillVO
     * @description 根据支出单新增垫款单
     */
    void create(Project project, Company company, User user, AdvancedPayBillVO advancedPayBillVO);

    /**
     * @param projectId
     * @param company
     * @param user
     * @param ids
     * @return
     * @description 根据支出单ID新增垫款单
     */
    AdvancedPayBillVO prepare(String projectId, Company company, User user, List<String> ids);

    /**
     * @param project
     * @param company
     * @param user
     * @param ids
     * @description 删除支出单时删除垫款单明细
     */
    void deleteObjByIds(Project project, Company company, User user, List<String> ids);

    //废除
    void abolish(String projectId, Company company, User user, List<AdvancedPayBill> advancedPayList);

    //拒绝
    void reject(String projectId, Company company, User user, List<AdvancedPayBill> advancedPayList);

    /**
     * @param company
     * @param user
     * @param ids
     * @description 采购商废除垫款单
     */
    void abolishForPur(Company company, User user, List<String> ids);

    /**
     * Builds a printable file for the bills in idList.
     */
    FileData print(String projectId, Company company, User user, List<String> idList);

    /**
     * Maps bills to print rows; used with the titles from createTitleAndModelKey to lay out the
     * export columns.
     */
    List<AdvancedPayBillPrintVO> convert(List<AdvancedPayBill> printList);

    List<TitleAndModelKey> createTitleAndModelKey();

    /**
     * @param advancedPayBills,
     * @param messageType,
     * @param company
     * @description 采购商消息推送
     */
    void sendMessageToPur(List<AdvancedPayBill> advancedPayBills, int messageType, Company company);

    /**
     * @param advancedPayBills,
     * @param messageType,
     * @param company
     * @description 供应商消息推送
     */
    void sendMessageToSup(List<AdvancedPayBill> advancedPayBills, int messageType, Company company);

    /**
     * @param project,
     * @param company,
     * @param user,
     * @param advancedPayBills
     * @description 垫款单重新提报
     */
    void sendApprove(Project project, Company company, User user, List<AdvancedPayBill> advancedPayBills);

    /**
     * @param project,
     * @param company,
     * @param user,
     * @param advancedPayBillModifyVO
     * @description 采购商修改/修改重新提交垫款单
     */
    void modifyBillInfo(Project project, Company company, User user, AdvancedPayBillModifyVO advancedPayBillModifyVO);

    /**
     * @param topIds,
     * 根据垫款单ID获取垫款单明细
     * @return
     */
    List<AdvancedPayBillItem> getAdvancedItemList(List<String> topIds);

    /**
     * Applies the VO's fields to every bill the example matches.
     */
    void  modifyByExample(AdvancedPayBillVO advancedPayBillVO, AdvancedPayBillExample example);
}
