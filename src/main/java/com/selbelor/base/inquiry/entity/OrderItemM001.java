/*
 * Holds one supplier quotation line of an inquiry for the M001 line layout, and creates such lines
 * from a target line plus the buyer and supplier headers. build copies the target's properties and
 * then overwrites the identity, header and status fields. It assigns a new UUID, looks up an ERP
 * system price for the material and the supplier SAP code at the creation time, and clones the
 * target's property values without their ids. getPropertyDefList picks the field definitions that
 * apply: the line's own template first, then the template of the purchase order named by
 * purOrderId, then definitions derived from this class. isVaildForQuote checks the fields a quote
 * must carry, and most string setters trim their input; services are looked up through
 * SpringContextHolder.getOneBean inside the methods that need them, on every call.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractOrderItem;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.service.SystemPriceService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonSerialzer;
import com.selbelor.base.inquiry.utils.json.OrderItemJsonDeSerialzer;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * Jackson reads and writes this class through the named custom serializer and deserializer rather
 * than default bean mapping. The ApiModel and ApiModelProperty labels, positions, hidden flags and
 * dataType or notes values feed Swagger's model description.
 */
@JsonSerialize(using = ExtendableObjectJsonSerialzer.class)
@JsonDeserialize(using = OrderItemJsonDeSerialzer.class)
@ApiModel(value = "询报价-行数据-M001")
public class OrderItemM001 extends AbstractOrderItem {
    /**
     * build writes this into isImportSap for every new line; nothing else in this class reads the
     * value.
     */
    public static final Integer UN_IMPORT_SAP = 2;

    /**
     * Extra property values attached to the line. build fills this with copies of the target's
     * values, with their ids cleared, only when the target's list has at least one entry.
     */
    private List<PropertyValue> propertyValueList;
    /**
     * 参照物料对比集合
     */
    @ApiModelProperty(hidden = true,value = "参照物料对比",dataType = "button")
    private List<MaterielParity> materielParitys;

    @ApiModelProperty(hidden = true, name = "定价状态，1未定价，3已定价")
    private Integer auditStatus;

    @ApiModelProperty(hidden = true, name = "主键")
    private String id;

    /**
     * build sets this from the supplier header, not from the purchase order passed to build. When
     * templateId is blank, getPropertyDefList loads that purchase order to find a template.
     */
    @ApiModelProperty(hidden = true, name = "采购方表头id")
    private String purOrderId;

    @ApiModelProperty(hidden = true, name = "供应方表头id")
    private String supOrderId;

    /**
     * build takes this from the purchase order header; when that header is null, the value copied
     * from the target stays.
     */
    @ApiModelProperty(hidden = true, name = "询价单号")
    private String orderNo;

    @ApiModelProperty(hidden = true, name = "询价单行号(采购方)")
    private Integer orderItemNo;

    /**
     * This is needed in two places: isVaildForQuote rejects a blank code, and build queries the
     * ERP system price only when the target's code is non-blank.
     */
    @ApiModelProperty(position = 1, value = "物料编码", required = true)
    private String materialCode;

    @ApiModelProperty(position = 2, value = "物料描述")
    private String materialDesc;

    @ApiModelProperty(position = 3, value = "品牌")
    private String brand;

    @ApiModelProperty(position = 5, hidden = true, name = "参照品号")
    private String comparisonMaterialName;

    @ApiModelProperty(hidden = true, name = "排序号(供应商行号)")
    private Integer sortNo;

    @ApiModelProperty(position = 4, value = "规格")
    private String originalModelOrName;

    /**
     * MOQ
     */
     @ApiModelProperty(hidden = true,position = 14, value = "MOQ")
     private Integer moq;

    @ApiModelProperty(hidden = true,position = 13, value = "供应保障截止时间")
    private Date supGuaranteeEndTime;

    @ApiModelProperty(hidden = true,position = 12, value = "器件等级",dataType = "dic_group",notes = "device_level")
    private String deviceLevel;

    @ApiModelProperty(hidden = true,position = 19, value = "币别",dataType = "dic_group",notes = "zr_ordercurren")
    private String currency;

    /**
     * isVaildForQuote rejects a quote when this is null. build never sets it explicitly, so it
     * holds only what copyProperties took from the target, if anything.
     */
    @ApiModelProperty(position = 10, value = "含税单价", required = true)
    private BigDecimal untaxedUnitPrice;

    @ApiModelProperty(hidden = true,position = 17, value = "计量单位",dataType = "dic_group",notes = "measurementUnit", required = true)
    private String measurementUnit;

    @ApiModelProperty(hidden = true,value = "操作(接受/拒绝)",dataType = "button")
    private Integer operation;

    /**
     * build starts every line at the code of InquiryQuoteStatus.UNQUOTED.
     */
    @ApiModelProperty(hidden = true, name = "报价状态")
    private Integer quotationStatus;

    @ApiModelProperty(hidden = true,value = "定价说明")
    private String pricingDescription;

    /**
     * build copies this from the supplier header with no blank check, so a null header value
     * replaces any value copied from the target.
     */
    @ApiModelProperty(position=-2, hidden = true, name = "供应商编码")
    private String supCompanySrmCode;

    @ApiModelProperty(position=-2, hidden = true,value = "供应商名称")
    private String supCompanyName;

    @ApiModelProperty(hidden = true, position = 28,value = "申请日期")
    private Date offerTime;

    @ApiModelProperty(position=-1,hidden = true,value = "报价人")
    private String supUserName;

    /**
     * build starts every line at Constant.NO_INT.
     */
    @ApiModelProperty(hidden = true,value = "无法报价",dataType = "button")
    private Integer unableToQuote;

    /**
     * build fills this from the system price record for this material and supplier SAP code, per
     * single price unit and rounded to two decimals. It keeps the value copied from the target
     * when the lookup is skipped, and becomes null when the lookup finds no record.
     */
    @ApiModelProperty(hidden = true,value = "ERP系统价")
    private BigDecimal erpSystemPrice;

    @ApiModelProperty(hidden = true,value = "ERP系统价对比")
    private BigDecimal erpSystemPriceComparison;

    @ApiModelProperty(hidden = true,value = "目标价对比")
    private BigDecimal targetPriceComparison;

    @ApiModelProperty(hidden = true,value = "参照物料对比")
    private String referenceMaterialComparison;

    @ApiModelProperty(hidden = true,value = "历史价格",dataType = "button")
    private String historicalPrice;

    /**
     * build sets this to the current time and also passes it as the date for the ERP system price
     * lookup.
     */
    @ApiModelProperty(hidden = true, value = "创建时间")
    private Date createTime;

    @ApiModelProperty(hidden = true, value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(hidden = true, name = "记录是否可用(0=不可用，1=可用)")
    private Integer isEnable;

    @ApiModelProperty(position = 18, hidden = true, value = "计价单位",dataType = "dic_group",notes = "valuationUnit",required = true)
    private Integer valuationUnit;

    /**
     * This is the first source getPropertyDefList checks. build sets it explicitly from the target
     * after copyProperties.
     */
    @ApiModelProperty(hidden = true, value = "模板ID")
    private String templateId;

    @ApiModelProperty(hidden = true, value = "待询价物料ID")
    private String waitMaterialId;

    /**
     * build copies this from the target.
     */
    @ApiModelProperty(value = "报价方式",dataType = "button",position = 7)
    private Integer quoteType;

    @ApiModelProperty(hidden = true, value = "报价人id")
    private String supUserId;

    @ApiModelProperty(position=3,hidden = true, value = "品名")
    private String materialName;

    @ApiModelProperty(position=5,hidden = true, value ="使用材料")
    private String usedMaterial;

    /**
     * isVaildForQuote requires a non-blank unit; build copies it from the target.
     */
    @ApiModelProperty(position=6,value = "单位",dataType = "dic_group",notes = "unit")
    private String unit;

    @ApiModelProperty(position=7,hidden = true,value ="单台用量")
    private Integer amountUsed;

    @ApiModelProperty(position=5,value = "颜色")
    private String color;

    @ApiModelProperty(position=9,hidden = true,value = "加工内容")
    private String processContent;

    @ApiModelProperty(hidden = true,position = 21, value = "税码",dataType = "dic_group",notes = "tax_type_code")
    private String saleTaxCode;

    @ApiModelProperty(position = 22,hidden = true, value = "价格有效起始日期", required = true)
    private Date priceValidTime;

    @ApiModelProperty(position = 23,hidden = true, value = "价格有效截止时间", required = true)
    private Date priceExpiredTime;

    @ApiModelProperty(position=26,hidden = true,value = "机种名")
    private String machineModel;

    @ApiModelProperty(position=27,hidden = true,value = "技术担当")
    private String technology;

    @ApiModelProperty(position=29,hidden = true,value = "完成时间")
    private Date finishTime;

    /**
     * Keeps the target's id, because build replaces id with a fresh UUID.
     */
    @ApiModelProperty(hidden = true, name = "物料清单id")
    private String targetId;

    @ApiModelProperty(hidden = true, name = "供应商id")
    private String supCompanyId;

    /**
     * build overwrites this only with a non-blank code from the supplier header, so a blank header
     * code leaves the value copied from the target.
     */
    @ApiModelProperty(position=-2,hidden = true,value = "供应商SAP编码")
    private String supCompanySapCode;

    @ApiModelProperty(hidden=true)
    private Integer isOrderItemDetailEnable;

    @ApiModelProperty(hidden = true,value = "目标价格")
    private BigDecimal targetPrice;

    @ApiModelProperty(position=25,hidden = true, value = "模具编码")
    private String mouldCode;

    @ApiModelProperty(position=30,hidden = true,value = "原产地",required = true)
    private String supMaterialGroup;

    @ApiModelProperty(position=30,hidden = true,value = "供应商物料号")
    private String supMaterialCode;

    @ApiModelProperty(position = -1, hidden = true, value = "报价时间")
    private Date quoteTime;

    @ApiModelProperty(position=31,value = "备注")
    private String remark;

    @ApiModelProperty(hidden=true,value="出模数")
    private BigDecimal outOfModulus;

    @ApiModelProperty(hidden = true,name="合计金额")
    private BigDecimal totalAmount;

    @ApiModelProperty(hidden = true,name="是否重报价")
    private Integer isReQuote;

    /**
     * Starts as UN_IMPORT_SAP on every line made by build.
     */
    @ApiModelProperty(hidden = true,name="是否导入sap")
    private Integer isImportSap;

    /**
     * build copies this from the supplier header when one is given.
     */
    @ApiModelProperty(hidden = true,name="询价单供应商id")
    private String supTempCompanyId;

    @ApiModelProperty(hidden = true,value = "MPQ")
    private Integer mpq;

    @ApiModelProperty(hidden = true,value = "leadTime")
    private Integer leadTime;

    @ApiModelProperty(hidden = true,value = "量产时间")
    private Date volumeTime;

    @ApiModelProperty(hidden = true,value = "净重")
    private BigDecimal netWeight;

    @ApiModelProperty(hidden = true,value = "汇率")
    private BigDecimal exchangeRate;

    @ApiModelProperty(name = "拒绝原因",hidden = true)
    private String purRemark;

    @ApiModelProperty(hidden = true,name = "SAP写入失败原因",access = "PUR_TYPE")
    private String failReason;

    @ApiModelProperty(hidden = true,value = "采购员ID")
    private String purUserId;

    @ApiModelProperty(hidden = true,value = "采购员名称")
    private String purUserName;

    @ApiModelProperty(hidden = true,value = "存储有效期(月)")
    private Integer saveExpired;

    @ApiModelProperty(hidden = true,value = "不含税单价")
    private BigDecimal taxedUnitPrice;

    @ApiModelProperty(value = "含税总价",position = 11)
    private BigDecimal taxedTotalPrice;

    /**
     * isVaildForQuote checks this only for null, so an empty string passes.
     */
    @ApiModelProperty(value = "交付地点",position = 12,required = true)
    private String handOverAddress;

    /**
     * build copies this from the target.
     */
    @ApiModelProperty(value = "采购数量",position = 9, required = true)
    private BigDecimal purchasingNum;

    private static final long serialVersionUID = 1L;

    /**
     * Validates the fields a supplier must fill before quoting. Price and delivery address are
     * checked only against null, while unit and material code must be non-blank. Since
     * setHandOverAddress trims, an address of three spaces is stored as an empty string and still
     * passes. The checks run in the order price, unit, material code, address.
     */
    @Override
    public void isVaildForQuote() {
        Assert.isNotNull(getUntaxedUnitPrice(),"含税单价不能为空");
        Assert.isNotBlank(getUnit(),"单位不能为空");
        Assert.isNotBlank(getMaterialCode(),"物料编码不能为空");
        Assert.isNotNull(getHandOverAddress(),"交付地点不能为空");
    }

    /**
     * Turns this instance into a fresh quote line from a target line and its headers, and returns
     * this same instance. Either header may be null; its fields then keep whatever copyProperties
     * took from the target. Order matters here: the explicit setters run after copyProperties so
     * their values win, and createTime is set before the ERP lookup that reads it.
     */
    @Override
    public IOrderItem build(PurOrder order, InquirySupOrder supOrder, ITarget target) {
        // Spring copies every property with a matching name and an assignable type through this
        // object's setters, so copied strings are trimmed. Everything set below overrides these
        // copies.
        BeanUtils.copyProperties(target, this);
        // A new UUID replaces the id copyProperties took from the target, so the line never shares
        // the target's id. The target's id is saved in targetId below.
        setId(UUIDGenerator.generateUUID());
        setTemplateId(target.getTemplateId());
        // Purchase order number and buyer are set only when the purchase order header is given.
        if (order != null) {
            setOrderNo(order.getOrderNo());
            setPurUserId(order.getPurUserId());
            setPurUserName(order.getPurUserName());
        }
        if (supOrder != null) {
            // purOrderId comes from the supplier header rather than from order, so it is set even
            // when order is null.
            setPurOrderId(supOrder.getPurOrderId());
            setSupOrderId(supOrder.getId());
            setSupCompanyId(supOrder.getSupCompanyId());
            setSupCompanyName(supOrder.getSupCompanyName());
            // A blank SAP code on the header does not wipe out a code copied from the target.
            if(StringUtils.isNotBlank(supOrder.getSupCompanySapCode())){
                setSupCompanySapCode(supOrder.getSupCompanySapCode());
            }
            setSupCompanySrmCode(supOrder.getSupCompanySrmCode());
            setSupTempCompanyId(supOrder.getSupTempCompanyId());
        }
        setOrderItemNo(target.getOrderItemNo());
        setTargetId(target.getId());
        setMaterialCode(target.getMaterialCode());
        setMaterialDesc(target.getMaterialDesc());
        setBrand(target.getBrand());
        setComparisonMaterialName(target.getComparisonMaterialName());
        setOriginalModelOrName(target.getOriginalModelOrName());
        setUnit(target.getUnit());

        setQuoteType(target.getQuoteType());
        setSortNo(target.getSortNo());
        setWaitMaterialId(target.getWaitMaterialId());
        // Every built line starts in the same state: not imported, able to quote, unquoted, and
        // created now.
        setIsImportSap(UN_IMPORT_SAP);
        setColor(target.getColor());
        setPurchasingNum(target.getPurchasingNum());
        setHandOverAddress(target.getHandOverAddress());
        setCreateTime(new Date());
        setUnableToQuote(Constant.NO_INT);
        setQuotationStatus(InquiryQuoteStatus.UNQUOTED.getCode());

        // 按创建时间查询ERP系统价
        if (StringUtils.isNotBlank(target.getMaterialCode())
                && supOrder != null && StringUtils.isNotBlank(supOrder.getSupCompanySapCode()) && createTime != null) {
            setErpSystemPrice(querySystemPriceByMaterialCode(target.getMaterialCode(), supOrder.getSupCompanySapCode(), createTime));
        }

        // With no target property values, the line is returned as is, without touching
        // propertyValueList.
        if (CollectionUtils.isEmpty(target.getPropertyValueList())) {
            return this;
        }
        // Each value is copied into a new PropertyValue with its id cleared. This line then owns
        // its own objects, none of them carries the id of a target value, and editing them leaves
        // the target's list unchanged.
        List<PropertyValue> propertyValueList = target.getPropertyValueList().stream()
                .map(propertyValue -> {
                    PropertyValue temp = new PropertyValue();
                    BeanUtils.copyProperties(propertyValue, temp);
                    temp.setId(null);
                    return temp;
                })
                .collect(Collectors.toList());
        setPropertyValueList(propertyValueList);
        return this;
    }

    /**
     * Looks up the system price for the material and supplier SAP code at the given date and turns
     * it into a price per single unit. With a price unit, the price is divided by it and rounded
     * half up to two decimals: 125 per 100 gives 1.25, and 1234.5 per 1000 gives 1.2345, stored as
     * 1.23. Without a price unit, the stored price is returned at its own scale, and no matching
     * record gives null.
     */
    private BigDecimal querySystemPriceByMaterialCode(String materialCode, String supCompanySapCode, Date createTime) {
        SystemPriceService systemPriceService = SpringContextHolder.getOneBean(SystemPriceService.class);
        SystemPrice systemPrice = systemPriceService.queryByMaterialAndSupCompany(materialCode, supCompanySapCode, createTime);
        if (systemPrice == null) {
            return null;
        }
        BigDecimal untaxedUnitPrice = systemPrice.getUntaxedUnitPrice();
        if (systemPrice.getPriceUnit() != null) {
            // intValue drops any fraction of the price unit, so 2.5 divides as 2. A price unit of
            // zero makes divide throw ArithmeticException.
            untaxedUnitPrice = untaxedUnitPrice.divide(new BigDecimal(systemPrice.getPriceUnit().intValue()), 2, BigDecimal.ROUND_HALF_UP);
        }
        return untaxedUnitPrice;
    }

    @Override
    public List<PropertyValue> getPropertyValueList() {
        return propertyValueList;
    }

    @Override
    public void setPropertyValueList(List<PropertyValue> propertyValueList) {
        this.propertyValueList = propertyValueList;
    }

    /**
     * Chooses the field definitions for this line. A non-blank templateId wins. Otherwise, if
     * purOrderId is set and that purchase order exists with a non-blank template id, that
     * template's line definitions are used. Every other case falls back to definitions built from
     * this class. Nothing is cached, so each call repeats the service lookups.
     */
    @Override
    public List<PropertyDef> getPropertyDefList() {
        if (StringUtils.isNotBlank(getTemplateId())) {
            TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(getTemplateId());
            return templateConf.getOrderItemPropertyDefList();
        } else if (StringUtils.isNotBlank(getPurOrderId())) {
            PurOrder purOrder = SpringContextHolder.getOneBean(PurOrderService.class).queryObjById(getPurOrderId());
            if (purOrder != null && StringUtils.isNotBlank(purOrder.getTemplateId())) {
                TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(purOrder.getTemplateId());
                return templateConf.getOrderItemPropertyDefList();
            }
        }
        // Reached when templateId and purOrderId are both blank, or when the purchase order is
        // missing or has no template id.
        return PropertyDefUtils.getProperyDefByClass(this.getClass());
    }

     public List<MaterielParity> getMaterielParitys() {
        return materielParitys;
     }

     @Override
     public void setMaterielParitys(List<MaterielParity> materielParitys) {
        this.materielParitys = materielParitys;
     }

    /**
     * Returns the service class, not an instance, for lines of this kind.
     */
    @Override
    public Class<? extends IOrderItemService> getOrderItemService() {
        return OrderItemM001Service.class;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Like most string setters here, this trims the value and keeps null as null: " A1 " is stored
     * as "A1".
     */
    @Override
    public void setId(String id) {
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

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }

    public Integer getOrderItemNo() {
        return orderItemNo;
    }

    @Override
    public void setOrderItemNo(Integer orderItemNo) {
        this.orderItemNo = orderItemNo;
    }


    @Override
    public String getMaterialCode() {
        return materialCode;
    }

    @Override
    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode == null ? null : materialCode.trim();
    }

    @Override
    public String getMaterialDesc() {
        return materialDesc;
    }

    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc == null ? null : materialDesc.trim();
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand == null ? null : brand.trim();
    }

    public String getComparisonMaterialName() {
        return comparisonMaterialName;
    }

    public void setComparisonMaterialName(String comparisonMaterialName) {
        this.comparisonMaterialName = comparisonMaterialName == null ? null : comparisonMaterialName.trim();
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getOriginalModelOrName() {
        return originalModelOrName;
    }

    public void setOriginalModelOrName(String originalModelOrName) {
        this.originalModelOrName = originalModelOrName == null ? null : originalModelOrName.trim();
    }

    public Integer getMoq() {
        return moq;
    }

    public void setMoq(Integer moq) {
        this.moq = moq;
    }

    public Date getSupGuaranteeEndTime() {
        return supGuaranteeEndTime;
    }

    public void setSupGuaranteeEndTime(Date supGuaranteeEndTime) {
        this.supGuaranteeEndTime = supGuaranteeEndTime;
    }

    public String getDeviceLevel() {
        return deviceLevel;
    }

    public void setDeviceLevel(String deviceLevel) {
        this.deviceLevel = deviceLevel == null ? null : deviceLevel.trim();
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency == null ? null : currency.trim();
    }

    @Override
    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }

    @Override
    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        this.untaxedUnitPrice = untaxedUnitPrice;
    }

    @Override
    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit == null ? null : measurementUnit.trim();
    }

    @Override
    public Integer getOperation() {
        return operation;
    }

    @Override
    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    @Override
    public Integer getQuotationStatus() {
        return quotationStatus;
    }

    /**
     * build sets the starting status; later changes come only through this setter.
     */
    @Override
    public void setQuotationStatus(Integer quotationStatus) {
        this.quotationStatus = quotationStatus;
    }

    public String getPricingDescription() {
        return pricingDescription;
    }

    public void setPricingDescription(String pricingDescription) {
        this.pricingDescription = pricingDescription == null ? null : pricingDescription.trim();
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

    public Date getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(Date offerTime) {
        this.offerTime = offerTime;
    }

    @Override
    public String getSupUserName() {
        return supUserName;
    }

    @Override
    public void setSupUserName(String supUserName) {
        this.supUserName = supUserName == null ? null : supUserName.trim();
    }

    @Override
    public Integer getUnableToQuote() {
        return unableToQuote;
    }

    public void setUnableToQuote(Integer unableToQuote) {
        this.unableToQuote = unableToQuote;
    }

    @Override
    public BigDecimal getErpSystemPrice() {
        return erpSystemPrice;
    }

    @Override
    public void setErpSystemPrice(BigDecimal erpSystemPrice) {
        this.erpSystemPrice = erpSystemPrice;
    }

    @Override
    public BigDecimal getErpSystemPriceComparison() {
        return erpSystemPriceComparison;
    }

    @Override
    public void setErpSystemPriceComparison(BigDecimal erpSystemPriceComparison) {
        this.erpSystemPriceComparison = erpSystemPriceComparison;
    }

    @Override
    public BigDecimal getTargetPriceComparison() {
        return targetPriceComparison;
    }

    @Override
    public void setTargetPriceComparison(BigDecimal targetPriceComparison) {
        this.targetPriceComparison = targetPriceComparison;
    }

    public String getReferenceMaterialComparison() {
        return referenceMaterialComparison;
    }

    /**
     * Stored as given, unlike the trimming setters around it.
     */
    public void setReferenceMaterialComparison(String referenceMaterialComparison) {
        this.referenceMaterialComparison = referenceMaterialComparison;
    }

    public String getHistoricalPrice() {
        return historicalPrice;
    }

    public void setHistoricalPrice(String historicalPrice) {
        this.historicalPrice = historicalPrice == null ? null : historicalPrice.trim();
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

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    @Override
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

    @Override
    public Integer getQuoteType() {
        return quoteType;
    }

    @Override
    public void setQuoteType(Integer quoteType) {
        this.quoteType = quoteType;
    }

    @Override
    public String getSupUserId() {
        return supUserId;
    }

    @Override
    public void setSupUserId(String supUserId) {
        this.supUserId = supUserId ==  null ? null : supUserId.trim();
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName ==  null ? null : materialName.trim();
    }

    public String getUsedMaterial() {
        return usedMaterial;
    }

    public void setUsedMaterial(String usedMaterial) {
        this.usedMaterial = usedMaterial ==  null ? null : usedMaterial.trim();
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public void setUnit(String unit) {
        this.unit = unit ==  null ? null : unit.trim();
    }

    public Integer getAmountUsed() {
        return amountUsed;
    }

    public void setAmountUsed(Integer amountUsed) {
        this.amountUsed = amountUsed;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color ==  null ? null : color.trim();
    }

    public String getProcessContent() {
        return processContent;
    }

    public void setProcessContent(String processContent) {
        this.processContent = processContent ==  null ? null : processContent.trim();
    }

    @Override
    public String getSaleTaxCode() {
        return saleTaxCode;
    }

    @Override
    public void setSaleTaxCode(String saleTaxCode) {
        this.saleTaxCode =  saleTaxCode == null ? null :  saleTaxCode.trim();
    }

    @Override
    public Date getPriceValidTime() {
        return priceValidTime;
    }

    @Override
    public void setPriceValidTime(Date priceValidTime) {
        this.priceValidTime = priceValidTime;
    }

    @Override
    public Date getPriceExpiredTime() {
        return priceExpiredTime;
    }

    @Override
    public void setPriceExpiredTime(Date priceExpiredTime) {
        this.priceExpiredTime = priceExpiredTime;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel =  machineModel == null ? null : machineModel.trim();
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology =  technology == null ? null : technology.trim();
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void setTargetId(String targetId) {
        this.targetId = targetId == null ? null : targetId.trim();
    }

    @Override
    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId ==  null ? null : supCompanyId.trim();
    }

    @Override
    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    @Override
    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode == null ? null :  supCompanySapCode.trim();
    }

    @Override
    public Integer getIsOrderItemDetailEnable() {
        return isOrderItemDetailEnable;
    }

    public void setIsOrderItemDetailEnable(Integer isOrderItemDetailEnable) {
        this.isOrderItemDetailEnable = isOrderItemDetailEnable;
    }

    @Override
    public BigDecimal getTargetPrice() {
        return targetPrice;
    }

    @Override
    public void setTargetPrice(BigDecimal targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getMouldCode() {
        return mouldCode;
    }

    public void setMouldCode(String mouldCode) {
        this.mouldCode =  mouldCode == null ? null : mouldCode.trim();
    }

    public String getSupMaterialGroup() {
        return supMaterialGroup;
    }

    public void setSupMaterialGroup(String supMaterialGroup) {
        this.supMaterialGroup =  supMaterialGroup == null ? null : supMaterialGroup.trim();
    }

    public String getSupMaterialCode() {
        return supMaterialCode;
    }

    public void setSupMaterialCode(String supMaterialCode) {
        this.supMaterialCode =  supMaterialCode == null ? null : supMaterialCode.trim();
    }

    @Override
    public Date getQuoteTime() {
        return quoteTime;
    }

    @Override
    public void setQuoteTime(Date quoteTime) {
        this.quoteTime = quoteTime;
    }

    @Override
    public Integer getValuationUnit() {
        return valuationUnit;
    }

    public void setValuationUnit(Integer valuationUnit) {
        this.valuationUnit = valuationUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public BigDecimal getOutOfModulus() {
        return outOfModulus;
    }

    public void setOutOfModulus(BigDecimal outOfModulus) {
        this.outOfModulus = outOfModulus;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    @Override
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public Integer getIsReQuote() {
        return isReQuote;
    }

    @Override
    public void setIsReQuote(Integer isReQuote) {
        this.isReQuote = isReQuote;
    }

    @Override
    public Integer getIsImportSap() {
        return isImportSap;
    }

    /**
     * build sets this to UN_IMPORT_SAP; any other value arrives only through this setter or
     * through copyProperties.
     */
    @Override
    public void setIsImportSap(Integer isImportSap) {
        this.isImportSap = isImportSap;
    }

    @Override
    public String getSupTempCompanyId() {
        return supTempCompanyId;
    }

    @Override
    public void setSupTempCompanyId(String supTempCompanyId) {
        this.supTempCompanyId = supTempCompanyId  == null ? null : supTempCompanyId.trim();
    }

    public Integer getMpq() {
        return mpq;
    }

    public void setMpq(Integer mpq) {
        this.mpq = mpq;
    }

    public Integer getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(Integer leadTime) {
        this.leadTime = leadTime;
    }

    public Date getVolumeTime() {
        return volumeTime;
    }

    public void setVolumeTime(Date volumeTime) {
        this.volumeTime = volumeTime;
    }

    public BigDecimal getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }

    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    @Override
    public String getPurRemark() {
        return purRemark;
    }

    @Override
    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark == null ? null : purRemark.trim();
    }

    @Override
    public String getFailReason() {
        return failReason;
    }

    @Override
    public void setFailReason(String failReason) {
        this.failReason = failReason == null ? null :  failReason.trim();
    }

    public String getPurUserId() {
        return purUserId;
    }

    /**
     * purUserId and purUserName are stored untrimmed, unlike most string fields. build copies them
     * from the purchase order header.
     */
    public void setPurUserId(String purUserId) {
        this.purUserId = purUserId;
    }

    public String getPurUserName() {
        return purUserName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public Integer getSaveExpired() {
        return saveExpired;
    }

    public void setSaveExpired(Integer saveExpired) {
        this.saveExpired = saveExpired;
    }

    public BigDecimal getTaxedUnitPrice() {
        return taxedUnitPrice;
    }

    public void setTaxedUnitPrice(BigDecimal taxedUnitPrice) {
        this.taxedUnitPrice = taxedUnitPrice;
    }

    public BigDecimal getTaxedTotalPrice() {
        return taxedTotalPrice;
    }

    public void setTaxedTotalPrice(BigDecimal taxedTotalPrice) {
        this.taxedTotalPrice = taxedTotalPrice;
    }

    public String getHandOverAddress() {
        return handOverAddress;
    }

    /**
     * Trimming turns an all-whitespace address into an empty string, which the null check in
     * isVaildForQuote accepts.
     */
    public void setHandOverAddress(String handOverAddress) {
        this.handOverAddress =  handOverAddress == null ? null : handOverAddress.trim();
    }

    @Override
    public BigDecimal getPurchasingNum() {
        return purchasingNum;
    }

    @Override
    public void setPurchasingNum(BigDecimal purchasingNum) {
        this.purchasingNum = purchasingNum;
    }
}
