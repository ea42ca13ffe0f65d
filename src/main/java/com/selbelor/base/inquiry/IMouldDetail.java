/*
 * Contract for a mould's cost-analysis detail. It can be built from an IMould and exposes settable
 * copies of the mould's order and supplier fields, plus a sort number, a template id and the id of
 * its mould.
 */
package com.selbelor.base.inquiry;

/**
 * 模具的成本分析明细（每个供应商一份）
 */
public interface IMouldDetail extends IExtendable {

    /**
     * Receives the mould to build from; what is copied over is left to each implementation.
     */
    void build(IMould mould);

    String getPurOrderId();

    void setPurOrderId(String purOrderId);

    String getSupOrderId();

    void setSupOrderId(String supOrderId);

    String getSupCompanyId();

    void setSupCompanyId(String supCompanyId);

    String getSupCompanyName();

    void setSupCompanyName(String supCompanyName);

    String getSupCompanySrmCode();

    void setSupCompanySrmCode(String supCompanySrmCode);

    String getSupCompanySapCode();

    void setSupCompanySapCode(String supCompanySapCode);

    Integer getSortNo();

    void setSortNo(Integer sortNo);

    String getTemplateId();

    void setTemplateId(String templateId);

    String getMouldId();

    void setMouldId(String mouldId);
}
