/*
 * Holds one mould cost-analysis detail row for a supplier and works out which property definitions
 * describe its dynamic values. The build method fills in the supplier, order and mould links from
 * an IMould. getPropertyDefList takes its definitions from the detail's own template, else from
 * the purchase order's template configuration, else from the fields of this class. String setters
 * trim their input, while dates and integers are stored unchanged; the property values live in a
 * separate list that callers set.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.inquiry.IMould;
import com.selbelor.base.inquiry.IMouldDetail;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.service.TplMouldDetailService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.inquiry.utils.json.DetailSerialzer;
import com.selbelor.base.utils.SpringContextHolder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Jackson writes instances through DetailSerialzer instead of its default bean serializer, so the
 * JSON shape is decided there and not by these getters.
 */
@ApiModel("询报价-模具成本分析清单")
@JsonSerialize(using = DetailSerialzer.class)
public class MouldDetail implements IMouldDetail {
    /**
     * Values for the dynamic properties; the setter keeps the list reference it is given, and the
     * field stays null until something sets it.
     */
    private List<PropertyValue> propertyValueList;
    @ApiModelProperty(hidden = true, value = "主键")
    private String id;
    @ApiModelProperty(hidden = true, value = "询价单头id")
    private String purOrderId;
    @ApiModelProperty(hidden = true, value = "供应商询价单头ID")
    private String supOrderId;
    @ApiModelProperty("供应商编码")
    private String supCompanySrmCode;
    @ApiModelProperty("供应商名称")
    private String supCompanyName;
    @ApiModelProperty("备注")
    private String remarks;
    @ApiModelProperty(hidden = true, value = "创建时间")
    private Date createTime;
    @ApiModelProperty(hidden = true, value = "更新时间")
    private Date updateTime;
    @ApiModelProperty(hidden = true, value = "记录是否可用(0=不可用，1=可用)")
    private Integer isEnable;
    @ApiModelProperty(hidden = true, value = "排序号")
    private Integer sortNo;
    @ApiModelProperty(hidden = true, value = "模板id")
    private String templateId;
    @ApiModelProperty(hidden = true, value = "模具清单id")
    private String mouldId;
    @ApiModelProperty("供应商sap编码")
    private String supCompanySapCode;
    @ApiModelProperty(hidden = true, value = "供应商id")
    private String supCompanyId;
    private static final long serialVersionUID = 1L;


    /**
     * Links this detail to its parent mould: the mould's id goes into mouldId, not into this row's
     * own id, while id, templateId, sortNo, remarks and the timestamps are left as they were. Each
     * copied value passes through the trimming setters.
     */
    @Override
    public void build(IMould entity) {
        setMouldId(entity.getId());
        setSupCompanyId(entity.getSupCompanyId());
        setSupCompanyName(entity.getSupCompanyName());
        setSupCompanySapCode(entity.getSupCompanySapCode());
        setSupCompanySrmCode(entity.getSupCompanySrmCode());
        setPurOrderId(entity.getPurOrderId());
        setSupOrderId(entity.getSupOrderId());
    }


    /**
     * Resolution order: a non-blank templateId wins and purOrderId is then ignored; otherwise a
     * non-blank purOrderId leads through the order to its template configuration; anything else
     * falls through to definitions derived from this class.
     */
    @Override
    public List<PropertyDef> getPropertyDefList() {
        if (StringUtils.isNotBlank(getTemplateId())) {//调用时关联了模板id
            TplMouldDetail tpl = SpringContextHolder.getOneBean(TplMouldDetailService.class).queryObjById(getTemplateId());
            return tpl.getPropertyDefList();
        } else if (StringUtils.isNotBlank(getPurOrderId())) {
            // Example: templateId blank and purOrderId "P1"; if order P1 is not found or its
            // templateId is blank, neither branch returns and the class-based definitions at the
            // end are used.
            PurOrder purOrder = SpringContextHolder.getOneBean(PurOrderService.class).queryObjById(getPurOrderId());
            if (purOrder != null && StringUtils.isNotBlank(purOrder.getTemplateId())) {
                TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(purOrder.getTemplateId());
                // The order's template configuration supplies its mould-detail template, and that
                // template's definitions are returned.
                return templateConf.getTplMouLdDetail().getPropertyDefList();
            }
        }
        // Reached whenever neither id leads to a template; the utility is given this object's
        // runtime class, so a subclass passes its own class.
        return PropertyDefUtils.getProperyDefByClass(this.getClass());
    }

    @Override
    public List<PropertyValue> getPropertyValueList() {
        return propertyValueList;
    }

    @Override
    public void setPropertyValueList(List<PropertyValue> propertyValueList) {
        this.propertyValueList = propertyValueList;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        // String setters trim surrounding whitespace, so " M01 " is stored as "M01"; null stays
        // null and does not become an empty string.
        this.id = id == null ? null : id.trim();
    }

    @Override
    public String getPurOrderId() {
        return purOrderId;
    }

    @Override
    public void setPurOrderId(String purOrderId) {
        this.purOrderId = purOrderId == null ? null : purOrderId.trim();
    }

    @Override
    public String getSupOrderId() {
        return supOrderId;
    }

    @Override
    public void setSupOrderId(String supOrderId) {
        this.supOrderId = supOrderId == null ? null : supOrderId.trim();
    }

    @Override
    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    @Override
    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode == null ? null : supCompanySrmCode.trim();
    }

    @Override
    public String getSupCompanyName() {
        return supCompanyName;
    }

    @Override
    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName == null ? null : supCompanyName.trim();
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks == null ? null : remarks.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date reference is stored without copying, so later changes to the caller's Date object
     * also show up here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    /**
     * Integer fields keep null as given, and no range check is made on the value.
     */
    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public Integer getSortNo() {
        return sortNo;
    }

    @Override
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public String getTemplateId() {
        return templateId;
    }

    @Override
    public void setTemplateId(String templateId) {
        // Setting a non-blank template id makes getPropertyDefList use that template before
        // looking at the purchase order; a whitespace-only id trims to empty and counts as blank.
        this.templateId = templateId == null ? null : templateId.trim();
    }

    @Override
    public String getMouldId() {
        return mouldId;
    }

    @Override
    public void setMouldId(String mouldId) {
        // mouldId is the link that build fills from the parent mould's id.
        this.mouldId = mouldId == null ? null : mouldId.trim();
    }

    @Override
    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    @Override
    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode == null ? null : supCompanySapCode.trim();
    }

    @Override
    public String getSupCompanyId() {
        return supCompanyId;
    }

    @Override
    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId == null ? null : supCompanyId.trim();
    }
}
