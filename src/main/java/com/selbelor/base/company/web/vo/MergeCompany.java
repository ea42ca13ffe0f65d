/*
 * Holds a company merge request as one target company id and a list of source company ids, behind
 * plain getters and setters that do no validation, so null or empty values pass through unchanged.
 */
package com.selbelor.base.company.web.vo;

import java.io.Serializable;
import java.util.List;

public class MergeCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 要合并的（目标公司Id）
     */
    private String targetCompanyId;

    /**
     * 被合并的公司Id列表
     */
    private List<String> sourceCompanyIdList;

    public String getTargetCompanyId() {

        return targetCompanyId;
    }

    public void setTargetCompanyId(String targetCompanyId) {

        this.targetCompanyId = targetCompanyId;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to it are visible through
     * this object.
     */
    public List<String> getSourceCompanyIdList() {

        return sourceCompanyIdList;
    }

    public void setSourceCompanyIdList(List<String> sourceCompanyIdList) {

        this.sourceCompanyIdList = sourceCompanyIdList;
    }


}
