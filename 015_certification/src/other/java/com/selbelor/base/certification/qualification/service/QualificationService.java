/*
 * Declares the qualification-document service on top of BaseService, typed to Qualification
 * entities, QualificationExample criteria and String keys. Seven of its eleven operations take
 * only a List<String>, which the doc comments call IDs, and act on that batch. Creation also takes
 * the acting User and a supplier Company, and print turns a file name, a serial and report
 * parameters into a FileData.
 */
package com.selbelor.base.certification.qualification.service;

import com.selbelor.base.certification.qualification.entity.Qualification;
import com.selbelor.base.certification.qualification.entity.QualificationExample;
import com.selbelor.base.certification.qualification.util.QualificationVO;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;

import java.util.List;

public interface QualificationService extends BaseService<Qualification, QualificationExample, String> {
    /**
     * @Description: 新增
     */
    void insert(User user, Qualification eiInfo, Company sup);

    /**
     * @Description: 根据ID删除对象
     */
    void deleteObjByIds(List<String> asList);

    /**
     * @描述: 修改对象
     */
    void purModifyObj(Qualification qualification);

    /**
     * Unlike purModifyObj, the supplier-side edit receives a QualificationVO, which carries the
     * header fields together with a QualificationItem list.
     */
    void supModifyObj(QualificationVO qualificationVO);

    /**
     * @描述: 采购方发送给供应商补资料
     */
    void purSendToSup(List<String> asList);

    /**
     * @描述: 供应商发送给采购方
     */
    void supSendToPur(List<String> asList);

    /**
     * @描述: 采购方审核通过
     */
    void checkObjByIds(List<String> asList);

    /**
     * @描述: 采购方驳回
     */
    void rejectObjByIds(List<String> asList);

    /**
     * @描述: 终止审核
     */
    void terminationAuditObjByIds(List<String> asList);

    /**
     * @描述: 提交审批
     */
    void sendToApprove(List<String> asList);

    FileData print(String fileName, String serial, List<String> rptParameter);
}
