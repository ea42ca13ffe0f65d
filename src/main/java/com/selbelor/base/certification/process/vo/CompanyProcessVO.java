/*
 * Extends Company with one Process slot that stays null until setProcess is called. The import
 * binds Process to the entity class, shadowing java.lang.Process in this file.
 */
package com.selbelor.base.certification.process.vo;

import com.selbelor.base.certification.process.entity.Process;
import com.selbelor.base.company.entity.Company;

/**
 * A supplier with its access process.
 */
public class CompanyProcessVO extends Company {

    private static final long serialVersionUID = 1L;

    private Process process;

    public Process getProcess() {
        return process;
    }

    public void setProcess(Process process) {
        this.process = process;
    }
}
