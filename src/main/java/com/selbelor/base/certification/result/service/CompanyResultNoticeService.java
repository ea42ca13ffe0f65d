/*
 * Service contract for company result notices. It adds to the generic BaseService operations,
 * keyed by String ids, a set of actions that take lists of notice ids, a supplier confirmation of
 * a single notice, and a hand-off of process VOs to approval. It also offers a paged query limited
 * to a list of institution codes.
 */
package com.selbelor.base.certification.result.service;

import com.selbelor.base.certification.process.vo.CompanyProcessVO;
import com.selbelor.base.certification.result.entity.CompanyResultNotice;
import com.selbelor.base.certification.result.entity.CompanyResultNoticeExample;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface CompanyResultNoticeService extends BaseService<CompanyResultNotice, CompanyResultNoticeExample, String> {

    /**
     * Receives the company and current user along with the notice being inserted.
     */
    void insert(Company company, User currentUser, CompanyResultNotice companyResultNotice);

    void deleteObjByIds(List<String> ids);

    /**
     * Receives project, company and user context along with the ids of the notices being sent.
     */
    public void send(Project project,Company company,User user,List<String> ids);

    void adopt(List<String> ids);

    void rectification(List<String> ids);

    void termination(List<String> ids);

    void supConfirmBill(CompanyResultNotice companyResultNotice);

    void sendToApprove(List<CompanyProcessVO> companyProcessVOList);

    /**
     * 查询当前机构代码的调查过的供应商
     * @param institutionCodeList
     * @param example
     * @return
     */
	PageView<CompanyResultNotice> queryObjByPage(List<String> institutionCodeList, CompanyResultNoticeExample example);
}
