package com.selbelor.base.applybill.service;

import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillExample;
import com.selbelor.base.applybill.vo.ApplyBillExportVO;
import com.selbelor.base.applybill.vo.ApplyBillVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.List;

/**
 * 付款申请Service接口
 */
public interface ApplyBillService extends BaseService<ApplyBill, ApplyBillExample, String> {
    /**
     * 转EXCEL
     * @param applyBills
     * @return
     */
    List<ApplyBillExportVO> transToApplyBillVo(List<ApplyBill> applyBills);

    /**
     * 权限校验
     * @param projectId
     * @param company
     * @param user
     * @param applyBillIds
     * @return
     */
    ApplyBillVO prepare(String projectId, Company company, User user, List<String> applyBillIds);

    /**
     * 保存
     * @param project
     * @param company
     * @param user
     * @param applyBillVO
     */
    void create(Project project, Company company, User user, ApplyBillVO applyBillVO);


    /**
     * 更新
     * @param project
     * @param company
     * @param user
     * @param applyBillVO
     */
    void update(Project project, Company company, User user, ApplyBillVO applyBillVO);

    /**
     * 删除
     * @param project
     * @param company
     * @param user
     * @param ids
     */
    void deleteObjByIds(Project project, Company company, User user, List<String> ids);
    /**
     * 发送
     * @param projectId
     * @param company
     * @param user
     * @param applyBills
     */
    void send(String projectId, Company company, User user, List<ApplyBill> applyBills);

    /**
     * 确认
     * @param projectId
     * @param company
     * @param user
     * @param applyBills
     */
    void confirm(String projectId, Company company, User user, List<ApplyBill> applyBills);

    /**
     * 拒绝
     * @param projectId
     * @param company
     * @param user
     * @param applyBills
     */
    void reject(String projectId, Company company, User user, List<ApplyBill> applyBills);

    /**
     * 发送采购商审批
     * @param project
     * @param company
     * @param user
     * @param applyBills
     */
    void sendApprove(Project project, Company company, User user, List<ApplyBill> applyBills);

    /**
     * 废除
     * @param projectId
     * @param company
     * @param user
     * @param applyBills
     */
    void abolish(String projectId, Company company, User user, List<ApplyBill> applyBills);

    /**
     * 采购商审批废除
     * @param projectId
     * @param company
     * @param user
     * @param applyBillIds
     */
    void abolishForPur(String projectId, Company company, User user, List<String> applyBillIds);

    /**
     * 打印
     * @param projectId
     * @param company
     * @param user
     * @param applyBillIds
     * @return
     */
    FileData print(String projectId, Company company, User user, List<String> applyBillIds);

    /**
     * 付款
     * @param projectId
     * @param company
     * @param user
     * @param applyBillIds
     */
    void pay(String projectId, Company company, User user, List<String> applyBillIds);

    /***
     * 更新付款申请
     * @param project
     * @param company
     * @param user
     * @param applyBillVO
     */
    void updateForPur(Project project, Company company, User user, ApplyBillVO applyBillVO);

    /**
     * 供应商EXCEL导入表头
     * @return
     */
    List<TitleAndModelKey> createExcelHeaderForSup();

    /**
     * 采购商EXCEL导入表头
     * @return
     */
    List<TitleAndModelKey> createExcelHeaderForPur();

    /**
     * Notifies the purchaser side about the given apply bills; the meaning of type is defined by
     * the implementation.
     */
    void sendMessageToPur(List<ApplyBill> applyBills, int type, Company company, User user);
    /**
     * Notifies the supplier side about the given apply bills; type is passed through as given.
     */
    void sendMessageToSup(List<ApplyBill> applyBills, int type, Company company, User user);

    /**
     * Counterpart of prepare for the advance flow; the user here is the auth User type, not the
     * core one used elsewhere.
     */
    ApplyBillVO advancePrepare(String selectedProjectId, Company selectedCompany, com.selbelor.base.auth.entity.User selectedUser, List<String> ids);

    /**
     * Counterpart of create for the advance flow; it takes the auth User type and a VO usually
     * built by advancePrepare.
     */
    void advanceCreate(Project selectedProject, Company selectedCompany, com.selbelor.base.auth.entity.User user, ApplyBillVO vo);
}
