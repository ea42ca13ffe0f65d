/*
 * Plain holder for one inquiry order line, carrying its id, the template and parent inquiry order
 * ids, an item id, a purchasing remark and the SAP company code of the supplier the order is
 * transferred to.
 */
package com.selbelor.base.inquiry.web.vo;

/**
 * Unlike the other value objects in this package, it does not implement Serializable.
 */
public class OrderItemVo {

    /** id */
    private String id;

    /** 询价单模板id */
    private String templateId;

    /** 采购备注 */
    private String purRemark;
    /** 询价单id */
    private String purOrderId;
    /**
     * Stored apart from id; nothing in this class ties the two together.
     */
    private String itemId;
    /** 转单供应商sap公司代码 */
    private String supSapCompanyCode;

    public String getPurOrderId() {
        return purOrderId;
    }

    public void setPurOrderId(String purOrderId) {
        this.purOrderId = purOrderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSupSapCompanyCode() {
        return supSapCompanyCode;
    }

    public void setSupSapCompanyCode(String supSapCompanyCode) {
        this.supSapCompanyCode = supSapCompanyCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark;
    }
}
