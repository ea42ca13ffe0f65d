/*
 * Extends Company with two extra fields, the company's access-process record and a
 * CompanyProcessVO. One object can then carry a company together with its process data. Both
 * fields are plain accessor-backed references and stay null until set.
 */
package com.selbelor.base.certification.process.vo;

import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.company.entity.Company;

public class CompanyQualificationVO extends Company {
    private static final long serialVersionUID = 1L;

    /**
     * 流程
     */
    private Process process;

    private CompanyProcessVO companyProcessVO;

    public CompanyProcessVO getCompanyProcessVO() {
        return companyProcessVO;
    }

    public void setCompanyProcessVO(CompanyProcessVO companyProcessVO) {
        this.companyProcessVO = companyProcessVO;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Process getProcess() {
        return process;
    }

    public void setProcess(Process process) {
        this.process = process;
    }
}
