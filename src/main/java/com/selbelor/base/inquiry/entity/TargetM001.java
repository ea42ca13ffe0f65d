/*
 * Holds one quotation line of an inquiry that uses the M001 layout. It keeps the buyer and
 * supplier header ids, material data, price and quote fields, ladder quotes and a list of dynamic
 * property values. An item is filled either from a master Material or from an InquiryWaitMaterial,
 * and both paths record the template id. getPropertyDefList uses that template id, then the buyer
 * order's template, and otherwise the class fields, to decide which property definitions describe
 * the item. JSON goes through a generic extendable serializer and a nested deserializer, and every
 * String setter except setSupUserName trims its input while keeping null as null.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonDeSerialzer;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonSerialzer;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.utils.SpringContextHolder;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import springfox.documentation.annotations.ApiIgnore;

@ApiModel("询报价-物料清单-M001")
@JsonSerialize(using = ExtendableObjectJsonSerialzer.class)
@JsonDeserialize(using = TargetM001.TargetM001JsonDeSerialzer.class)
public class TargetM001 extends OrderItemM001 implements ITarget{
   /**
    * Ladder (quantity-tiered) quotes for this line. The quoteType label says value 2 selects
    * ladder quoting, but nothing in this class checks that the list and quoteType agree.
    */
   @ApiModelProperty("阶梯报价")
   private List<InquiryQuoteLadder> inquiryQuoteLadders;
   private List<PropertyValue> propertyValueList;

	/**
	 * The id and header-link fields below are hidden from the Swagger model and set by the server
	 * side rather than by API clients.
	 */
	@ApiModelProperty(name = "主键" , hidden = true)
    private String id;

    @ApiModelProperty(name = "采购方表头id" , hidden = true)
    private String purOrderId;

    @ApiModelProperty(name = "供应方表头id" , hidden = true)
    private String supOrderId;

    @ApiModelProperty(name = "询价单号" , hidden = true)
    private String orderNo;

    /**
     * Buyer-side line number inside the inquiry. It is kept apart from sortNo, which holds the
     * supplier-side line number.
     */
    @ApiModelProperty(name = "询价单行号(采购方)" , hidden = true)
    private Integer orderItemNo;

    @ApiModelProperty("物料编码")
    private String materialCode;

    @ApiModelProperty("物料描述")
    private String materialDesc;

    @ApiModelProperty("品牌")
    private String brand;

    @ApiModelProperty(hidden =true, name = "参照品号")
    private String comparisonMaterialName;

    @ApiModelProperty("排序号(供应商行号)")
    private Integer sortNo;

    @ApiModelProperty("规格")    
    private String originalModelOrName;


    @ApiModelProperty(hidden =true,name = "MOQ")    
    private Integer moq;

    @ApiModelProperty(hidden =true,name = "供应保障截止时间")    
    private Date supGuaranteeEndTime;

    @ApiModelProperty(hidden =true,name = "器件等级")    
    private String deviceLevel;

    @ApiModelProperty(hidden =true,name = "币别")    
    private String currency;

    @ApiModelProperty(hidden =true,name = "未税单价")    
    private BigDecimal untaxedUnitPrice;

    @ApiModelProperty(name = "采购数量")    
    private String measurementUnit;

    /**
     * Accept or reject decision for the line, with 1 meaning accept and 0 meaning reject. The
     * setter stores any Integer, including null, without checking the range.
     */
    @ApiModelProperty("操作(1接受，0拒绝)")    
    private Integer operation;

    @ApiModelProperty(hidden =true,name = "报价状态")    
    private Integer quotationStatus;

    @ApiModelProperty(hidden =true,name = "定价说明")    
    private String pricingDescription;

    @ApiModelProperty(hidden =true,name = "供应商编码")    
    private String supCompanySrmCode;

    @ApiModelProperty(hidden =true,name = "供应商名称")    
    private String supCompanyName;

    @ApiModelProperty(hidden =true,name = "申请日期")    
    private Date offerTime;

    @ApiModelProperty("报价人")
    private String bidder;

    @ApiModelProperty(hidden =true,name = "无法报价")    
    private Integer unableToQuote;

    @ApiModelProperty(hidden =true,name = "ERP系统价")    
    private BigDecimal erpSystemPrice;

    @ApiModelProperty(hidden =true,name = "ERP系统价对比")    
    private BigDecimal erpSystemPriceComparison;

    @ApiModelProperty(hidden =true,name = "目标价对比")    
    private BigDecimal targetPriceComparison;

    @ApiModelProperty(hidden =true,name = "参照物料对比")    
    private String referenceMaterialComparison;

    @ApiModelProperty(hidden =true,name = "历史价格")    
    private String historicalPrice;

    @ApiModelProperty(hidden =true,name = "创建时间")    
    private Date createTime;

    @ApiModelProperty(hidden =true,name = "更新时间")    
    private Date updateTime;

    /**
     * Availability flag: 0 means unavailable and 1 means available. It is stored as given, so
     * other values are not rejected here.
     */
    @ApiModelProperty(hidden =true,name = "记录是否可用(0=不可用，1=可用)")    
    private Integer isEnable;

    @ApiModelProperty(hidden =true,name = "计价单位")    
    private Integer valuationUnit;

    /**
     * Template that decides the dynamic property definitions. Both builder methods set it, and
     * getPropertyDefList checks it before anything else.
     */
    @ApiModelProperty(hidden =true,name = "模板ID")    
    private String templateId;

    /**
     * Link back to the pending-inquiry material. Only buildFromWaitMaterial fills it, so items
     * built from a master Material leave it unchanged.
     */
    @ApiModelProperty(hidden =true,name = "待询价物料ID")    
    private String waitMaterialId;

    /**
     * Quote mode: 1 means regular single-price quoting and 2 means ladder quoting through
     * inquiryQuoteLadders.
     */
    @ApiModelProperty("报价方式，1常规报价，2阶梯报价")    
    private Integer quoteType;

    @ApiModelProperty(hidden =true,name = "报价人id")      
 	private String bidderId;
 	    	     
    @ApiModelProperty(hidden =true,name = "品名")    
     	private String materialName;
 	    	                
    @ApiModelProperty(hidden =true,name = "使用材料")    
     	private String usedMaterial;
 	    	     
    @ApiModelProperty("单位")    
     	private String unit;
 	    	     
    @ApiModelProperty(hidden =true,name = "单台用量")    
     	private Integer amountUsed;
 	    	     
    @ApiModelProperty("颜色")    
     	private String color;
 	    	                
    @ApiModelProperty(hidden =true,name = "加工内容")    
     	private String processContent;
 	    	     
    @ApiModelProperty(hidden =true,name = "税码")    
     	private String saleTaxCode;
 	    	     
    @ApiModelProperty(hidden =true,name = "价格有效起始日期")    
     	private Date priceValidTime;
 	    	     
    @ApiModelProperty(hidden =true,name = "价格有效截止时间")    
     	private Date priceExpiredTime;
 	    	     
    @ApiModelProperty(hidden =true,name = "机种")    
     	private String machineModel;
 	    	     
    @ApiModelProperty(hidden =true,name = "技术担当")    
     	private String technology;
 	    	     
    @ApiModelProperty(hidden =true,name = "完成时间")    
     	private Date finishTime;
 	    	     
    @ApiModelProperty(hidden =true,name = "目标价格")    
     	private BigDecimal targetPrice;
 	    	     
    @ApiModelProperty(hidden =true,name = "模具编码")    
     	private String mouldCode;
 	    	     
    @ApiModelProperty(hidden =true,name = "原产地")    
     	private String supMaterialGroup;
 	    	     
  /**
   * position = -1 asks Swagger to list this field, and supUserName below, ahead of the
   * default-ordered fields.
   */
  @ApiModelProperty(position = -1,value = "报价时间")
  private Date quoteTime;
  	
  @ApiModelProperty(position = -1, value = "报价人")
  private String supUserName;
  	    	     
    @ApiModelProperty(hidden =true,name = "出模数")    
     	private BigDecimal outOfModulus;
 	    	     
    @ApiModelProperty(hidden =true,name = "MPQ")    
     	private Integer mpq;
 	    	     
    @ApiModelProperty(hidden =true,name = "leadTime")    
     	private Integer leadTime;
 	    	     
    @ApiModelProperty(hidden =true,name = "量产时间")    
     	private Date volumeTime;
 	    	     
    @ApiModelProperty(hidden =true,name = "净重")    
     	private BigDecimal netWeight;
 	    	     
    @ApiModelProperty(hidden =true,name = "汇率")    
     	private BigDecimal exchangeRate;
 	    	     
    @ApiModelProperty(hidden =true,name = "存储有效期(月)")    
     	private Integer saveExpired;
 	  	  	    
   /**
    * Price totals and quantity are kept as separate stored values; this class never derives
    * taxedTotalPrice from taxedUnitPrice and purchasingNum.
    */
   @ApiModelProperty("含税单价")
   private BigDecimal taxedUnitPrice;
    	    
   @ApiModelProperty("含税总价")
   private BigDecimal taxedTotalPrice;
    	    	     
   @ApiModelProperty("交付地点")
   private String handOverAddress;
   	   	     
   @ApiModelProperty("采购数量")
   private BigDecimal purchasingNum;
 	    
    private static final long serialVersionUID = 1L;
    
    /**
     * Fills master-data fields from a Material record: code, description, basic unit, brand,
     * specification and colour, plus the template id. Every value passes through the trimming
     * setters. Fields not listed here keep whatever they held before, so calling this on a reused
     * object does not clear quote data. A null material fails at the first getter call.
     */
    @Override
    public void buildFromMaterial(String templateId,Material material) {
		setMaterialCode(material.getMaterialCode());
		setMaterialDesc(material.getDescription());
		// 计量单位
		setUnit(material.getBasicUnit());
		setBrand(material.getBrandName());
		// The material specification goes into originalModelOrName, the field that the Swagger
		// model labels as the specification.
		setOriginalModelOrName(material.getMaterialSpecification());
		setColor(material.getMaterialColour());
		// The template id is set last, after the material fields, and it is what
		// getPropertyDefList later uses to pick the template's definitions.
		setTemplateId(templateId);
	}
    
    /**
     * Fills the item from a pending-inquiry material and records the template id. Unlike
     * buildFromMaterial, it takes the description from the specification text, sets the item name
     * and used material, and links the source through waitMaterialId. Most copied values overwrite
     * the existing field even when the source value is null. amountUsed is the one exception and
     * is only overwritten when a value exists.
     */
    @Override
    public void buildFromWaitMaterial(String templateId,InquiryWaitMaterial waitMaterial){
    	// Storing the source id first lets later steps trace this line back to the pending
    	// material it came from.
    	setWaitMaterialId(waitMaterial.getId());
        setMaterialCode(waitMaterial.getMaterialCode());
        // The description comes from the specification description here, whereas buildFromMaterial
        // uses Material.getDescription for the same field.
        setMaterialDesc(waitMaterial.getSpecificationDesc());
        setMaterialName(waitMaterial.getItemName());
        setUnit(waitMaterial.getUnit());
        setUsedMaterial(waitMaterial.getMaterials());
        
        setOriginalModelOrName(waitMaterial.getOriginalModelOrName());
        // Device level, guarantee end time, technology owner and apply date are copied straight
        // across, so nulls in the source replace any earlier values.
        setDeviceLevel(waitMaterial.getDeviceLevel());
        setSupGuaranteeEndTime(waitMaterial.getSupGuaranteeEndTime());
        setTechnology(waitMaterial.getTechnologyUndertake());
        // The source's apply date is stored in offerTime, the field labelled as the application
        // date.
        setOfferTime(waitMaterial.getApplyDate());
        //带入待询价物料的完成时间、品牌
        setFinishTime(waitMaterial.getFinishDate());
        setBrand(waitMaterial.getBrand());
        // The reference item number is copied into comparisonMaterialName, so the comparison
        // material is recorded by number rather than resolved to a name.
        setComparisonMaterialName(waitMaterial.getReferToItemNo());
        //无法报价
        setUnableToQuote(null);
        // A null usage amount leaves the current amountUsed in place. For example, an item that
        // already holds 4 keeps 4 when the source has no simple usage amount.
        if (waitMaterial.getSimpleUsedAmount()!=null) {
            setAmountUsed(waitMaterial.getSimpleUsedAmount());
        }
        setTemplateId(templateId);
	}
    
    @JsonIgnore
    @Override
    public List<PropertyDef> getPropertyDefList() {
    	// isNotBlank treats null, empty and whitespace-only ids alike, so only a real id reaches
    	// the template lookup.
    	if (StringUtils.isNotBlank(getTemplateId())) {
			String templateId = getTemplateId();
			// The service is fetched from the Spring context on every call, so this method works
			// only once that context is available. A plain getter call can therefore trigger a
			// database or service lookup.
			TemplateConfService tcf = SpringContextHolder.getOneBean(TemplateConfService.class);
			TemplateConf tc = tcf.queryObjById(templateId);
			return tc.getOrderItemPropertyDefList();
		}
    	// This branch is reached only when templateId is blank, which makes the item's own
    	// template take priority over the order's template.
    	if(StringUtils.isNotBlank(getPurOrderId())){
    		PurOrderService purOrderService = SpringContextHolder.getOneBean(PurOrderService.class);
			PurOrder order = purOrderService.queryObjById(getPurOrderId());
			// An order that is not found, or one without a template, falls through to the
			// class-based definitions instead of failing.
			if(order != null && StringUtils.isNotBlank(order.getTemplateId())){
				String templateId = order.getTemplateId();
				TemplateConfService tcf = SpringContextHolder.getOneBean(TemplateConfService.class);
				TemplateConf tc = tcf.queryObjById(templateId);
				return tc.getOrderItemPropertyDefList();
			}
    	}
		// 没有模板时按类定义获取
    	return PropertyDefUtils.getProperyDefByClass(this.getClass());
    }
    
    /**
     * Returns the stored list itself, not a copy, so callers that change it change this item's
     * ladders.
     */
    @Override
    public List<InquiryQuoteLadder> getInquiryQuoteLadders() {
         return inquiryQuoteLadders;
    }

    @Override
    public void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders) {
        this.inquiryQuoteLadders = inquiryQuoteLadders;
    }

    /**
     * It is static and nested, so Jackson can create it without an outer instance.
     * getInstanceClass tells the generic base deserializer which concrete type to build.
     */
    public static class TargetM001JsonDeSerialzer extends ExtendableObjectJsonDeSerialzer<TargetM001>{
        public Class<TargetM001> getInstanceClass() {
   	        return TargetM001.class;
        }
    }

    @ApiIgnore
    @JsonIgnore
    @Override
    public List<PropertyValue> getPropertyValueList() {
        return propertyValueList;
    }

    @Override
    public void setPropertyValueList(List<PropertyValue> propertyValueList) {
        this.propertyValueList = propertyValueList;
    }
 
    public String getId() {
        return id;
    }
 
   /**
    * Surrounding whitespace is removed. For example, " A01 " becomes "A01", while "   " becomes an
    * empty string rather than null.
    */
   @Override
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }
 
    public String getPurOrderId() {
        return purOrderId;
    }
 
   @Override
    public void setPurOrderId(String purOrderId) {
        // Trimming matters because getPropertyDefList checks this id with isNotBlank and uses it
        // to look up the buyer order.
        this.purOrderId = purOrderId == null ? null : purOrderId.trim();
    }
 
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
        // The inquiry number is trimmed, so values with padding from clients or imports compare
        // equal to stored numbers.
        this.orderNo = orderNo == null ? null : orderNo.trim();
    }
 
    public Integer getOrderItemNo() {
        return orderItemNo;
    }
 
   @Override
    public void setOrderItemNo(Integer orderItemNo) {
        this.orderItemNo = orderItemNo;
    }
 
    public String getMaterialCode() {
        return materialCode;
    }
 
   @Override
    public void setMaterialCode(String materialCode) {
        // Both builder methods route the material code through this setter, so codes taken from
        // master or pending data are trimmed as well.
        this.materialCode = materialCode == null ? null : materialCode.trim();
    }
 
    public String getMaterialDesc() {
        return materialDesc;
    }
 
   @Override
    public void setMaterialDesc(String materialDesc) {
        this.materialDesc = materialDesc == null ? null : materialDesc.trim();
    }
 
    public String getBrand() {
        return brand;
    }
 
   @Override
    public void setBrand(String brand) {
        this.brand = brand == null ? null : brand.trim();
    }
 
    public String getComparisonMaterialName() {
        return comparisonMaterialName;
    }
 
   @Override
    public void setComparisonMaterialName(String comparisonMaterialName) {
        this.comparisonMaterialName = comparisonMaterialName == null ? null : comparisonMaterialName.trim();
    }
 
    public Integer getSortNo() {
        return sortNo;
    }
 
   @Override
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
 
    public String getOriginalModelOrName() {
        return originalModelOrName;
    }
 
   @Override
    public void setOriginalModelOrName(String originalModelOrName) {
        this.originalModelOrName = originalModelOrName == null ? null : originalModelOrName.trim();
    }
 
    public Integer getMoq() {
        return moq;
    }
 
   @Override
    public void setMoq(Integer moq) {
        this.moq = moq;
    }
 
    public Date getSupGuaranteeEndTime() {
        return supGuaranteeEndTime;
    }
 
   @Override
    public void setSupGuaranteeEndTime(Date supGuaranteeEndTime) {
        this.supGuaranteeEndTime = supGuaranteeEndTime;
    }
 
    public String getDeviceLevel() {
        return deviceLevel;
    }
 
   @Override
    public void setDeviceLevel(String deviceLevel) {
        this.deviceLevel = deviceLevel == null ? null : deviceLevel.trim();
    }
 
    public String getCurrency() {
        return currency;
    }
 
   @Override
    public void setCurrency(String currency) {
        this.currency = currency == null ? null : currency.trim();
    }
 
    public BigDecimal getUntaxedUnitPrice() {
        return untaxedUnitPrice;
    }
 
   @Override
    public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
        // Stored exactly as given; the untaxed unit price is not derived here from the taxed price
        // or the tax code.
        this.untaxedUnitPrice = untaxedUnitPrice;
    }
 
    public String getMeasurementUnit() {
        return measurementUnit;
    }
 
   @Override
    public void setMeasurementUnit(String measurementUnit) {
        // Despite the field name, its Swagger label refers to purchase quantity; it is stored as
        // trimmed text, unlike purchasingNum, which is a BigDecimal.
        this.measurementUnit = measurementUnit == null ? null : measurementUnit.trim();
    }
 
    public Integer getOperation() {
        return operation;
    }
 
   @Override
    public void setOperation(Integer operation) {
        this.operation = operation;
    }
 
    public Integer getQuotationStatus() {
        return quotationStatus;
    }
 
   @Override
    public void setQuotationStatus(Integer quotationStatus) {
        this.quotationStatus = quotationStatus;
    }
 
    public String getPricingDescription() {
        return pricingDescription;
    }
 
   @Override
    public void setPricingDescription(String pricingDescription) {
        this.pricingDescription = pricingDescription == null ? null : pricingDescription.trim();
    }
 
    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }
 
   @Override
    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode == null ? null : supCompanySrmCode.trim();
    }
 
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
 
   @Override
    public void setOfferTime(Date offerTime) {
        this.offerTime = offerTime;
    }
 
    public String getBidder() {
        return bidder;
    }
 
    public void setBidder(String bidder) {
        this.bidder = bidder == null ? null : bidder.trim();
    }
 
    public Integer getUnableToQuote() {
        return unableToQuote;
    }
 
   @Override
    public void setUnableToQuote(Integer unableToQuote) {
        // Accepts null, which is the value buildFromWaitMaterial writes to reset the flag.
        this.unableToQuote = unableToQuote;
    }
 
    public BigDecimal getErpSystemPrice() {
        return erpSystemPrice;
    }
 
   @Override
    public void setErpSystemPrice(BigDecimal erpSystemPrice) {
        this.erpSystemPrice = erpSystemPrice;
    }
 
    public BigDecimal getErpSystemPriceComparison() {
        return erpSystemPriceComparison;
    }
 
   @Override
    public void setErpSystemPriceComparison(BigDecimal erpSystemPriceComparison) {
        this.erpSystemPriceComparison = erpSystemPriceComparison;
    }
 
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
 
   @Override
    public void setReferenceMaterialComparison(String referenceMaterialComparison) {
        this.referenceMaterialComparison = referenceMaterialComparison == null ? null : referenceMaterialComparison.trim();
    }
 
    public String getHistoricalPrice() {
        return historicalPrice;
    }
 
   @Override
    public void setHistoricalPrice(String historicalPrice) {
        this.historicalPrice = historicalPrice == null ? null : historicalPrice.trim();
    }
 
    public Date getCreateTime() {
        return createTime;
    }
 
   @Override
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
 
    public Date getUpdateTime() {
        return updateTime;
    }
 
   @Override
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
 
    public Integer getIsEnable() {
        return isEnable;
    }
 
   @Override
    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }
 
    public Integer getValuationUnit() {
        return valuationUnit;
    }
 
   @Override
    public void setValuationUnit(Integer valuationUnit) {
        this.valuationUnit = valuationUnit;
    }
 
    public String getTemplateId() {
        return templateId;
    }
 
   @Override
    public void setTemplateId(String templateId) {
        // The trimmed value drives getPropertyDefList. An id of "  " becomes "", which counts as
        // blank there, so the lookup moves on to the order's template.
        this.templateId = templateId == null ? null : templateId.trim();
    }
 
    public String getWaitMaterialId() {
        return waitMaterialId;
    }
 
   @Override
    public void setWaitMaterialId(String waitMaterialId) {
        // Trimmed like the other ids; only buildFromWaitMaterial calls this among the methods in
        // this class.
        this.waitMaterialId = waitMaterialId == null ? null : waitMaterialId.trim();
    }
 
    public Integer getQuoteType() {
        return quoteType;
    }

    @Override
    public void setQuoteType(Integer quoteType) {
        // Values 1 and 2 carry meaning per the field label, but the setter does not check them.
        this.quoteType = quoteType;
    }
      
      public String getBidderId() {
        return bidderId;
    }

    public void setBidderId(String bidderId) {
        // The bidder id is trimmed like the other text fields, while bidder itself is a separate
        // display value.
        this.bidderId = bidderId == null?null:bidderId.trim();
    }
     
       public String getMaterialName() {
        return materialName;
    }

    @Override
    public void setMaterialName(String materialName) {
        this.materialName = materialName == null?null:materialName.trim();
    }
                    
      public String getUsedMaterial() {
        return usedMaterial;
    }

    @Override
    public void setUsedMaterial(String usedMaterial) {
        this.usedMaterial = usedMaterial == null?null:usedMaterial.trim();
    }
     
       public String getUnit() {
        return unit;
    }

    @Override
    public void setUnit(String unit) {
        // Both builder methods write the unit here: buildFromMaterial from the basic unit and
        // buildFromWaitMaterial from the pending material's unit.
        this.unit = unit == null?null:unit.trim();
    }
     
       public Integer getAmountUsed() {
        return amountUsed;
    }

    @Override
    public void setAmountUsed(Integer amountUsed) {
        // Per-unit usage amount; buildFromWaitMaterial calls this only with a non-null value.
        this.amountUsed = amountUsed;
    }
     
       public String getColor() {
        return color;
    }

    @Override
    public void setColor(String color) {
        this.color = color == null?null:color.trim();
    }
                      
      public String getProcessContent() {
        return processContent;
    }

    @Override
    public void setProcessContent(String processContent) {
        this.processContent = processContent == null?null:processContent.trim();
    }
     
       public String getSaleTaxCode() {
        return saleTaxCode;
    }

    @Override
    public void setSaleTaxCode(String saleTaxCode) {
        this.saleTaxCode = saleTaxCode == null?null:saleTaxCode.trim();
    }
     
       public Date getPriceValidTime() {
        return priceValidTime;
    }

    @Override
    public void setPriceValidTime(Date priceValidTime) {
        // The validity start and end dates are independent fields, and no ordering between them is
        // enforced here.
        this.priceValidTime = priceValidTime;
    }
     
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

    @Override
    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel == null?null:machineModel.trim();
    }
     
       public String getTechnology() {
        return technology;
    }

    @Override
    public void setTechnology(String technology) {
        this.technology = technology == null?null:technology.trim();
    }
     
       public Date getFinishTime() {
        return finishTime;
    }

    @Override
    public void setFinishTime(Date finishTime) {
        // buildFromWaitMaterial fills this from the pending material's finish date.
        this.finishTime = finishTime;
    }
     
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

    @Override
    public void setMouldCode(String mouldCode) {
        this.mouldCode = mouldCode == null?null:mouldCode.trim();
    }
     
       public String getSupMaterialGroup() {
        return supMaterialGroup;
    }

    @Override
    public void setSupMaterialGroup(String supMaterialGroup) {
        this.supMaterialGroup = supMaterialGroup == null?null:supMaterialGroup.trim();
    }
     
       public BigDecimal getOutOfModulus() {
        return outOfModulus;
    }

    @Override
    public void setOutOfModulus(BigDecimal outOfModulus) {
        this.outOfModulus = outOfModulus;
    }

    /**
     * Quote time and supplier user name are accessor pairs that override a supertype or ITarget.
     * The annotations on the fields give them position -1 in the Swagger model.
     */
    @Override
    public Date getQuoteTime() {
		return quoteTime;
	}

    @Override
	public void setQuoteTime(Date quoteTime) {
		this.quoteTime = quoteTime;
	}

	@Override
	public String getSupUserName() {
		return supUserName;
	}

    /**
     * Stores the name unchanged; it is the one String setter here that neither trims nor maps null
     * specially.
     */
    @Override
	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public Integer getMpq() {
        return mpq;
    }

    @Override
    public void setMpq(Integer mpq) {
        this.mpq = mpq;
    }
     
       public Integer getLeadTime() {
        return leadTime;
    }

    @Override
    public void setLeadTime(Integer leadTime) {
        this.leadTime = leadTime;
    }
     
       public Date getVolumeTime() {
        return volumeTime;
    }

    @Override
    public void setVolumeTime(Date volumeTime) {
        this.volumeTime = volumeTime;
    }
     
       public BigDecimal getNetWeight() {
        return netWeight;
    }

    @Override
    public void setNetWeight(BigDecimal netWeight) {
        this.netWeight = netWeight;
    }
     
       public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    @Override
    public void setExchangeRate(BigDecimal exchangeRate) {
        // The exchange rate is stored only; no price in this class is converted with it.
        this.exchangeRate = exchangeRate;
    }
     
       public Integer getSaveExpired() {
        return saveExpired;
    }

    @Override
    public void setSaveExpired(Integer saveExpired) {
        // Storage validity in months, according to the field label, stored as a plain Integer
        // without a range check.
        this.saveExpired = saveExpired;
    }
      
    public BigDecimal getTaxedUnitPrice() {
         return taxedUnitPrice;
    }   
     
    @Override
    public void setTaxedUnitPrice(BigDecimal taxedUnitPrice) {
         // Stored exactly as given; updating it does not recompute taxedTotalPrice.
         this.taxedUnitPrice = taxedUnitPrice;
    }
	    
    public BigDecimal getTaxedTotalPrice() {
         return taxedTotalPrice;
    }   
     
    @Override
    public void setTaxedTotalPrice(BigDecimal taxedTotalPrice) {
         // The total is whatever the caller supplies, so callers must keep it consistent with the
         // unit price and quantity themselves.
         this.taxedTotalPrice = taxedTotalPrice;
    }
	          
    public String getHandOverAddress() {
         return handOverAddress;
    }   
     
    @Override
    public void setHandOverAddress(String handOverAddress) {
         // The delivery address is trimmed, so leading or trailing spaces from input are not kept.
         this.handOverAddress = handOverAddress==null?null:handOverAddress.trim();
    }
	          
    public BigDecimal getPurchasingNum() {
         return purchasingNum;
    }   
     
    @Override
    public void setPurchasingNum(BigDecimal purchasingNum) {
         // Purchase quantity as a BigDecimal, which allows fractional amounts.
         this.purchasingNum = purchasingNum;
    }
}
