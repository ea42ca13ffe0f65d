/*
 * Holds one row of an inquiry material list for template M002, adding its own columns to those it
 * inherits from OrderItemM002 and taking part in the ITarget contract. A row is usually filled by
 * one of the two build methods, which copy code, description, name, unit and source id from either
 * a waiting-to-inquire material or a material master record and stamp the template id. Every
 * String setter trims its input and keeps null as null, while numeric and Date setters store the
 * value as given. JSON output goes through a shared extendable serializer, and input goes through
 * the nested deserializer, which only supplies the concrete class to build.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonDeSerialzer;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonSerialzer;
import com.selbelor.base.material.entity.Material;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The serializer and deserializer are chosen separately: output uses the generic
 * ExtendableObjectJsonSerialzer directly, but input needs the nested subclass because the generic
 * deserializer must be told which concrete type to create.
 */
@ApiModel(value = "询报价-物料清单-M002")
@JsonSerialize(using = ExtendableObjectJsonSerialzer.class)
@JsonDeserialize(using = TargetM002.TargetM002JsonDeSerialzer.class)
public class TargetM002 extends OrderItemM002 implements ITarget {
    /**
     * 主键
     */
    @ApiModelProperty(name = "主键", hidden = true)
    private String id;

    /**
     * 采购方表头id
     */
    @ApiModelProperty(name = "采购方表头id", hidden = true)
    private String purOrderId;

    /**
     * 询价单号
     */
    @ApiModelProperty(name = "询价单号", hidden = true)
    private String orderNo;

    /**
     * 询价单行号(采购方)
     */
    @ApiModelProperty(name = "询价单行号(采购方)", hidden = true)
    private Integer orderItemNo;

    /**
     * 记录是否可用(0=不可用，1=可用)
     */
    @ApiModelProperty(name = "记录是否可用(0=不可用，1=可用)", hidden = true)
    private Integer isEnable;

    /**
     * 模板ID
     */
    @ApiModelProperty(name = "模板ID", hidden = true)
    private String templateId;

    /**
     * 待询价物料ID
     */
    @ApiModelProperty(name = "待询价物料ID", hidden = true)
    private String waitMaterialId;

    /**
     * 报价方式，1常规报价，2阶梯报价
     */
    @ApiModelProperty(value = "报价方式，1常规报价，2阶梯报价")
    private Integer quoteType;

    /**
     * 是否启用物料成本分析
     */
    @ApiModelProperty(value = "是否启用物料成本分析")
    private Integer isOrderItemDetailEnable;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * 物料编码
     */
    @ApiModelProperty(value = "物料编码")
    private String materialCode;

    /**
     * 物料描述
     */
    @ApiModelProperty(value = "物料描述")
    private String materialDesc;

    /**
     * 物料名称
     */
    @ApiModelProperty(value = "物料名称")
    private String materialName;

    /**
     * 未税单价
     */
    @ApiModelProperty(value = "未税单价")
    private BigDecimal untaxedUnitPrice;

    /**
     * 合计金额
     */
    @ApiModelProperty(value = "合计金额")
    private BigDecimal totalAmount;

    /**
     * 信息记录类型-系统价格类型
     */
    @ApiModelProperty(value = "信息记录类型-系统价格类型")
    private String systemPriceType;

    /**
     * 计划的天数内交货
     */
    @ApiModelProperty(value = "计划的天数内交货")
    private BigDecimal planDeliveryDays;

    /**
     * 标准采购订单数量
     */
    @ApiModelProperty(value = "标准采购订单数量")
    private BigDecimal standardPurchase;

    /**
     * 最小采购订单数量
     */
    @ApiModelProperty(value = "最小采购订单数量")
    private BigDecimal minPurchase;

    /**
     * 最大采购订单数量
     */
    @ApiModelProperty(value = "最大采购订单数量")
    private BigDecimal maxPurchase;

    /**
     * 币别
     */
    @ApiModelProperty(value = "币别")
    private String currency;

    /**
     * 计价单位
     */
    @ApiModelProperty(value = "计价单位")
    private Integer valuationUnit;

    /**
     * 价格有效起始日期
     */
    @ApiModelProperty(value = "价格有效起始日期")
    private Date priceValidTime;

    /**
     * 价格有效截止时间
     */
    @ApiModelProperty(value = "价格有效截止时间")
    private Date priceExpiredTime;

    /**
     * 价格控制指示符
     */
    @ApiModelProperty(value = "价格控制指示符")
    private String priceCtrlSign;

    /**
     * 移动平均价格/周期单价
     */
    @ApiModelProperty(value = "移动平均价格/周期单价")
    private BigDecimal cycleUnitPrice;

    /**
     * 标准价格
     */
    @ApiModelProperty(value = "标准价格")
    private BigDecimal standardPrice;

    /**
     * 数据类型
     */
    @ApiModelProperty(value = "数据类型")
    private String dataType;

    /**
     * 内部表索引
     */
    @ApiModelProperty(value = "内部表索引")
    private Long innerTableIndex;

    /**
     * 条件类型
     */
    @ApiModelProperty(value = "条件类型")
    private String conditionType;

    /**
     * 条件金额
     */
    @ApiModelProperty(value = "条件金额")
    private BigDecimal conditionPrice;

    /**
     * 条件定价单位
     */
    @ApiModelProperty(value = "条件定价单位")
    private String conditionPriceUnit;

    /**
     * 附加起息日
     */
    @ApiModelProperty(value = "附加起息日")
    private Integer additionalStartDays;

    /**
     * 计量单位
     */
    @ApiModelProperty(value = "计量单位")
    private String measurementUnit;

    /**
     * 固定货源
     */
    @ApiModelProperty(value = "固定货源")
    private String fixedSupply;

    /**
     * 信息记录ID号
     */
    @ApiModelProperty(value = "信息记录ID号")
    private String zid;

    /**
     * 税码
     */
    @ApiModelProperty(value = "税码")
    private String saleTaxCode;

    /**
     * 报价状态
     */
    @ApiModelProperty(value = "报价状态")
    private Integer quotationStatus;

    /**
     * 生产版本
     */
    @ApiModelProperty(value = "生产版本")
    private String proVersion;

    /**
     * 排序号(供应商行号)
     */
    @ApiModelProperty(value = "排序号(供应商行号)")
    private Integer sortNo;


    /**
     * Maps the waiting material onto this row: its specification description becomes materialDesc,
     * its item name becomes materialName and its unit becomes measurementUnit. Price, quantity,
     * status and id fields are left untouched, so a caller must set those itself. A null
     * waitMaterial throws NullPointerException on the first getter call.
     */
    @Override
    public void buildFromWaitMaterial(String templateId, InquiryWaitMaterial waitMaterial) {
        setMaterialCode(waitMaterial.getMaterialCode());
        // The source field is the specification description, not a general description; the
        // material-master builder below reads a different field into the same target.
        setMaterialDesc(waitMaterial.getSpecificationDesc());
        setMaterialName(waitMaterial.getItemName());
        setMeasurementUnit(waitMaterial.getUnit());
        // Storing the source row's own id here is what links this list row back to the waiting
        // material it was built from.
        setWaitMaterialId(waitMaterial.getId());
        // Set last, but order does not matter here: each setter writes an independent field and
        // none reads another.
        setTemplateId(templateId);
    }

    /**
     * Same shape as buildFromWaitMaterial but reads from a material master record: description,
     * material name and basic unit fill the same three columns. Because each value passes through
     * a trimming setter, a code of " M-1 " is stored as "M-1".
     */
    @Override
    public void buildFromMaterial(String templateId, Material material) {
        setMaterialCode(material.getMaterialCode());
        setMaterialDesc(material.getDescription());
        setMaterialName(material.getMaterialName());
        setMeasurementUnit(material.getBasicUnit());
        // The material master id is stored in waitMaterialId as well. After either builder runs,
        // this field alone does not show which kind of record the id came from.
        setWaitMaterialId(material.getId());
        setTemplateId(templateId);
    }

    /**
     * Always returns null because this template keeps no brand column. Code calling through
     * ITarget has to accept a null brand for M002 rows.
     */
    @Override
    public String getBrand() {
        return null;
    }

    /**
     * Always null for the same reason: no comparison-name column exists in this template.
     */
    @Override
    public String getComparisonMaterialName() {
        return null;
    }

    /**
     * Exposed through ITarget, so generic inquiry code can identify the row without knowing it is
     * an M002 row.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming shapes the stored key. " A01 " becomes "A01", null stays null, and a string of
        // only spaces becomes the empty string rather than null.
        this.id = id == null ? null : id.trim();
    }

    public String getPurOrderId() {
        return purOrderId;
    }

    public void setPurOrderId(String purOrderId) {
        this.purOrderId = purOrderId == null ? null : purOrderId.trim();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public Integer getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(Integer orderItemNo) {
        // Stored as given. The line number is not checked against existing rows, so duplicates are
        // not rejected here.
        this.orderItemNo = orderItemNo;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        // The field comment describes 0 and 1, but the setter accepts any Integer, including null.
        this.isEnable = isEnable;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId == null ? null : templateId.trim();
    }

    public String getWaitMaterialId() {
        return waitMaterialId;
    }

    public void setWaitMaterialId(String waitMaterialId) {
        this.waitMaterialId = waitMaterialId == null ? null : waitMaterialId.trim();
    }

    public Integer getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(Integer quoteType) {
        // The field comment describes 1 and 2, but this setter stores any value without checking
        // it.
        this.quoteType = quoteType;
    }

    public Integer getIsOrderItemDetailEnable() {
        return isOrderItemDetailEnable;
    }

    public void setIsOrderItemDetailEnable(Integer isOrderItemDetailEnable) {
        // Stored as given, like the other Integer flags, with no range check.
        this.isOrderItemDetailEnable = isOrderItemDetailEnable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        // Trimming also removes leading and trailing line breaks from a multi-line remark.
        this.remark = remark == null ? null : remark.trim();
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode == null ? null : materialCode.trim();
    }

    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc == null ? null : materialDesc.trim();
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName == null ? null : materialName.trim();
    }

    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }

    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        // The unit price is stored on its own; nothing in this class recomputes totalAmount when
        // it changes.
        this.untaxedUnitPrice = untaxedUnitPrice;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        // totalAmount is not derived from untaxedUnitPrice and a quantity anywhere in this class.
        // Whoever sets one must keep the other consistent.
        this.totalAmount = totalAmount;
    }

    public String getSystemPriceType() {
        return systemPriceType;
    }

    public void setSystemPriceType(String systemPriceType) {
        this.systemPriceType = systemPriceType == null ? null : systemPriceType.trim();
    }

    public BigDecimal getPlanDeliveryDays() {
        return planDeliveryDays;
    }

    public void setPlanDeliveryDays(BigDecimal planDeliveryDays) {
        // Day counts are held as BigDecimal, so a fractional value such as 2.5 is accepted.
        this.planDeliveryDays = planDeliveryDays;
    }

    public BigDecimal getStandardPurchase() {
        return standardPurchase;
    }

    public void setStandardPurchase(BigDecimal standardPurchase) {
        this.standardPurchase = standardPurchase;
    }

    public BigDecimal getMinPurchase() {
        return minPurchase;
    }

    public void setMinPurchase(BigDecimal minPurchase) {
        // No check ties minPurchase to maxPurchase or standardPurchase. A minimum of 100 with a
        // maximum of 10 is stored without complaint.
        this.minPurchase = minPurchase;
    }

    public BigDecimal getMaxPurchase() {
        return maxPurchase;
    }

    public void setMaxPurchase(BigDecimal maxPurchase) {
        this.maxPurchase = maxPurchase;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        // The currency is trimmed but not validated against any currency list.
        this.currency = currency == null ? null : currency.trim();
    }

    public Integer getValuationUnit() {
        return valuationUnit;
    }

    public void setValuationUnit(Integer valuationUnit) {
        this.valuationUnit = valuationUnit;
    }

    public Date getPriceValidTime() {
        return priceValidTime;
    }

    public void setPriceValidTime(Date priceValidTime) {
        // The Date reference is stored directly, so later changes to the same Date object through
        // another reference show up in this row.
        this.priceValidTime = priceValidTime;
    }

    public Date getPriceExpiredTime() {
        return priceExpiredTime;
    }

    public void setPriceExpiredTime(Date priceExpiredTime) {
        // No check keeps the expiry after priceValidTime; an end date earlier than the start date
        // is accepted.
        this.priceExpiredTime = priceExpiredTime;
    }

    public String getPriceCtrlSign() {
        return priceCtrlSign;
    }

    public void setPriceCtrlSign(String priceCtrlSign) {
        this.priceCtrlSign = priceCtrlSign == null ? null : priceCtrlSign.trim();
    }

    public BigDecimal getCycleUnitPrice() {
        return cycleUnitPrice;
    }

    public void setCycleUnitPrice(BigDecimal cycleUnitPrice) {
        this.cycleUnitPrice = cycleUnitPrice;
    }

    public BigDecimal getStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(BigDecimal standardPrice) {
        this.standardPrice = standardPrice;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType == null ? null : dataType.trim();
    }

    public Long getInnerTableIndex() {
        return innerTableIndex;
    }

    public void setInnerTableIndex(Long innerTableIndex) {
        // innerTableIndex is a Long, unlike the Integer line and sort numbers, so it can hold
        // values beyond the Integer range.
        this.innerTableIndex = innerTableIndex;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType == null ? null : conditionType.trim();
    }

    public BigDecimal getConditionPrice() {
        return conditionPrice;
    }

    public void setConditionPrice(BigDecimal conditionPrice) {
        // The condition amount is kept apart from the unit prices above; setting it changes no
        // other field.
        this.conditionPrice = conditionPrice;
    }

    public String getConditionPriceUnit() {
        return conditionPriceUnit;
    }

    public void setConditionPriceUnit(String conditionPriceUnit) {
        this.conditionPriceUnit = conditionPriceUnit == null ? null : conditionPriceUnit.trim();
    }

    public Integer getAdditionalStartDays() {
        return additionalStartDays;
    }

    public void setAdditionalStartDays(Integer additionalStartDays) {
        this.additionalStartDays = additionalStartDays;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        // Both builders write the source unit here, so calling one after the other leaves the
        // second source's unit.
        this.measurementUnit = measurementUnit == null ? null : measurementUnit.trim();
    }

    public String getFixedSupply() {
        return fixedSupply;
    }

    public void setFixedSupply(String fixedSupply) {
        this.fixedSupply = fixedSupply == null ? null : fixedSupply.trim();
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        // Trimmed like the other String identifiers, so lookups by this id should use the trimmed
        // form.
        this.zid = zid == null ? null : zid.trim();
    }

    public String getSaleTaxCode() {
        return saleTaxCode;
    }

    public void setSaleTaxCode(String saleTaxCode) {
        this.saleTaxCode = saleTaxCode == null ? null : saleTaxCode.trim();
    }

    public Integer getQuotationStatus() {
        return quotationStatus;
    }

    public void setQuotationStatus(Integer quotationStatus) {
        // The status code is stored as given; its allowed values are not checked here.
        this.quotationStatus = quotationStatus;
    }

    public String getProVersion() {
        return proVersion;
    }

    public void setProVersion(String proVersion) {
        this.proVersion = proVersion == null ? null : proVersion.trim();
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        // sortNo is kept separately from orderItemNo, so this row can be ordered independently of
        // the purchaser's line number.
        this.sortNo = sortNo;
    }


    /**
     * Java serialization compares this value when reading an object back; changing it makes
     * streams written with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Exists only to bind the generic deserializer to this class; all field handling stays in
     * ExtendableObjectJsonDeSerialzer.
     */
    public static class TargetM002JsonDeSerialzer extends ExtendableObjectJsonDeSerialzer<TargetM002> {

        @Override
        public Class<TargetM002> getInstanceClass() {
            // Returning this exact class makes JSON input build a TargetM002 rather than its
            // parent type, which keeps the M002-only columns and the ITarget methods available on
            // the result.
            return TargetM002.class;
        }

    }
}
