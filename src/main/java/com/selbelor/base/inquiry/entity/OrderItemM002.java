/*
 * Models one supplier's quotation line on an inquiry, links it to a purchase header and a supplier
 * header, and checks its fields before a quote is accepted. build fills a new instance in place
 * from a purchase order, a supplier order and a target item. It then sets the line to unquoted and
 * may fetch an ERP system price through the inherited querySystemPriceByMaterialCode.
 * isVaildForQuote runs the field rules, and getPropertyDefList picks which property definitions
 * describe the line. Custom Jackson classes handle JSON reading and writing, and the String
 * setters trim their input.
 */
package com.selbelor.base.inquiry.entity;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.inquiry.AbstractOrderItem;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemService;
import com.selbelor.base.inquiry.ITarget;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.service.OrderItemM002Service;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonSerialzer;
import com.selbelor.base.inquiry.utils.json.OrderItemM002JsonDeSerialzer;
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
 * JSON goes through the named serializer and deserializer, not the default bean mapping, so
 * changes to fields may also need matching changes there. The Swagger annotations only shape the
 * API docs: hidden fields are left out, and position sets the display order.
 */
@JsonSerialize(using = ExtendableObjectJsonSerialzer.class)
@JsonDeserialize(using = OrderItemM002JsonDeSerialzer.class)
@ApiModel(value="询报价-行数据-M002")
public class OrderItemM002  extends AbstractOrderItem {

	/**
	 * Extra property values carried by the line. build fills them as copies of the target's
	 * values, and the accessors below expose this list directly without copying it.
	 */
	private List<PropertyValue> propertyValueList;
	
    /**主键*/
    @ApiModelProperty(name="主键",hidden = true)
    private String id;

    /**采购方表头id*/
    @ApiModelProperty(name="采购方表头id",hidden = true)
    private String purOrderId;

    /**供应方表头id*/
    @ApiModelProperty(name="供应方表头id",hidden = true)
    private String supOrderId;

    /**询价单号*/
    @ApiModelProperty(name="询价单号",hidden = true)
    private String orderNo;

    /**询价单行号(采购方)*/
    @ApiModelProperty(name="询价单行号(采购方)",hidden = true)
    private Integer orderItemNo;

    /**排序号(供应商行号)*/
    @ApiModelProperty(name="排序号(供应商行号)",hidden = true)
    private Integer sortNo;

    /**供应商编码*/
    @ApiModelProperty(position=100,value="供应商编码")
    private String supCompanySrmCode;

    /**供应商名称*/
    @ApiModelProperty(position=101,value="供应商名称")
    private String supCompanyName;

    /**供应商id*/
    @ApiModelProperty(name="供应商id",hidden = true)
    private String supCompanyId;
    
    /**供应商SAP编码*/
    @ApiModelProperty(position=102,value="供应商SAP编码",required = true)
    private String supCompanySapCode;

    /**报价人*/
    @ApiModelProperty(position=103,value="报价人")
    private String supUserName;

    /**报价人id*/
    @ApiModelProperty(value="报价人id",hidden = true)
    private String supUserId;

    /**记录是否可用(0=不可用，1=可用)*/
    @ApiModelProperty(name="记录是否可用(0=不可用，1=可用)",hidden = true)
    private Integer isEnable;

    /**模板ID*/
    @ApiModelProperty(value="模板ID",hidden = true)
    private String templateId;

    /**待询价物料ID*/
    @ApiModelProperty(value="待询价物料ID",hidden = true)
    private String waitMaterialId;

    /**报价方式*/
    @ApiModelProperty(value="报价方式",dataType="button",position=110)
    private Integer quoteType;

    /**是否启用物料成本分析*/
    @ApiModelProperty(name="是否启用物料成本分析",hidden = true)
    private Integer isOrderItemDetailEnable;

    /**报价时间*/
    @ApiModelProperty(position=104,value="报价时间")
    private Date quoteTime;

    /**创建时间*/
    @ApiModelProperty(value="创建时间",hidden = true)
    private Date createTime;

    /**更新时间*/
    @ApiModelProperty(value="更新时间",hidden = true)
    private Date updateTime;

    /**操作(接受/拒绝)*/
    @ApiModelProperty(value="操作(接受/拒绝)",dataType="button",hidden = true)
    private Integer operation;

    /**报价状态*/
    @ApiModelProperty(position=105,value="报价状态")
    private Integer quotationStatus;

    /**无法报价*/
    @ApiModelProperty(position=106,value="无法报价",dataType="button")
    private Integer unableToQuote;
    
    /**备注*/
    @ApiModelProperty(position=131,value="备注")
    private String remark;
    
    /**物料编码*/
    @ApiModelProperty(position=107,value="物料编码")
    private String materialCode;

    /**物料描述*/
    @ApiModelProperty(position=108,value="物料描述",required=true)
    private String materialDesc;

    /**物料名称*/
    @ApiModelProperty(position=109,value="物料名称")
    private String materialName;

    /**未税单价*/
    @ApiModelProperty(position=120,value="未税单价",required=true)
    private BigDecimal untaxedUnitPrice;

    /**合计金额*/
    @ApiModelProperty(value = "合计金额")
    private BigDecimal totalAmount;

    /**信息记录类型——系统价格类型*/
    @ApiModelProperty(value="信息记录类型-系统价格类型",dataType="dic_group",notes="systemPriceType",hidden = true)
    private String systemPriceType;

    /**计划的天数内交货*/
    @ApiModelProperty(position=126,value="计划的天数内交货",required=true)
    private BigDecimal planDeliveryDays;

    /**标准采购订单数量*/
    @ApiModelProperty(position=127,value="标准采购订单数量",required=true)
    private BigDecimal standardPurchase;

    /**最小采购订单数量*/
    @ApiModelProperty(position=128,value="最小采购订单数量",required=true)
    private BigDecimal minPurchase;

    /**最大采购订单数量*/
    @ApiModelProperty(position=129,value="最大采购订单数量",required=true)
    private BigDecimal maxPurchase;
    
    /**币别*/
    @ApiModelProperty(position=124,value="币别",dataType="dic_group",notes="currency",required=true)
    private String currency;
    
    /**计价单位*/
    @ApiModelProperty(position=121,value="计价单位",required=true)
    private Integer valuationUnit;

    /**价格有效起始日期*/
    @ApiModelProperty(position=122,value="价格有效起始日期",required=true)
    private Date priceValidTime;

    /**价格有效截止时间*/
    @ApiModelProperty(position=123,value="价格有效截止时间",required=true)
    private Date priceExpiredTime;
    
    /**价格控制指示符*/
    @ApiModelProperty(value="价格控制指示符")
    private String priceCtrlSign;
    /**移动平均价格/周期单价*/
    @ApiModelProperty(value="移动平均价格/周期单价")
    private BigDecimal cycleUnitPrice;
    
    /**标准价格*/
    @ApiModelProperty(position=120,value="标准价格")
    private BigDecimal standardPrice;
    /**数据类型*/
    @ApiModelProperty(value="数据类型")
    private String  dataType;

    /**内部表索引*/
    @ApiModelProperty(value="内部表索引")
    private Long innerTableIndex;
     /**条件类型*/
    @ApiModelProperty(value="条件类型",hidden = true)
    private String conditionType;
     /**条件金额*/
    @ApiModelProperty(value="条件金额")
    private BigDecimal conditionPrice;
     /**条件定价单位*/
    @ApiModelProperty(value="条件定价单位")
    private String conditionPriceUnit;
    /**附加起息日*/
    @ApiModelProperty(value="附加起息日")
    private Integer additionalStartDays;
    
	/**计量单位*/
    @ApiModelProperty(position=121,value="计量单位",required=true,dataType="dic_group",notes="measurementUnit")
    private String measurementUnit;
    /**固定货源*/
    @ApiModelProperty(value="固定货源")
    private String fixedSupply;
    /**信息记录ID号*/
    @ApiModelProperty(value="信息记录ID号")
    private String zid;

    /**物料清单id*/
    @ApiModelProperty(name="物料清单id",hidden = true)
    private String targetId;
    
    /**目标价格*/
    @ApiModelProperty(value="目标价格")
    private BigDecimal targetPrice;

    /**erp系统价*/
    @ApiModelProperty(value="ERP系统价")
    private BigDecimal erpSystemPrice;
    
    /**税码*/
    @ApiModelProperty(position=125,value="税码",dataType="dic_group",notes="saleTaxCode",required=true)
    private String saleTaxCode;
    
    /**生产版本*/
    @ApiModelProperty(value="生产版本",dataType="dic_group",notes="proVersion")
    private String proVersion;
    
    private static final long serialVersionUID = 1L;

	/**
	 * Fills this instance and returns it, so callers can chain on a fresh object. The three
	 * arguments are not checked for null, and a null one fails as soon as it is used.
	 */
	@Override
	public IOrderItem build(PurOrder order,InquirySupOrder supOrder,ITarget target) {
		// The bean copy must come first, because every explicit setter below overwrites any
		// same-named property it copied from the target. For example, the target's id is replaced
		// by a new UUID and kept separately as targetId.
		BeanUtils.copyProperties(target, this);
		// A new UUID gives the line its own key, apart from the target record it was built from.
		this.setId(UUIDGenerator.generateUUID());
		// The purchase header id comes from the supplier order, not from the order argument, which
		// supplies only the template id and order number.
		this.setPurOrderId(supOrder.getPurOrderId());
		this.setSupOrderId(supOrder.getId());
		this.setTemplateId(order.getTemplateId());
		this.setOrderNo(order.getOrderNo());
		this.setOrderItemNo(target.getOrderItemNo());
		this.setTargetId(target.getId());
		this.setMaterialCode(target.getMaterialCode());
		this.setMaterialDesc(target.getMaterialDesc());
		this.setQuoteType(target.getQuoteType());
		this.setSortNo(target.getSortNo());
		this.setWaitMaterialId(target.getWaitMaterialId());
		// The supplier identity fields come from the supplier order, so every line built for that
		// supplier carries the same codes and name.
		this.setSupCompanyId(supOrder.getSupCompanyId());
		this.setSupCompanyName(supOrder.getSupCompanyName());
		this.setSupCompanySapCode(supOrder.getSupCompanySapCode());
		this.setSupCompanySrmCode(supOrder.getSupCompanySrmCode());
		// The creation time set here is also the date passed to the ERP price lookup just below.
		this.setCreateTime(new Date());
		// A new line starts as able to quote and unquoted, so isVaildForQuote will apply its
		// required-field checks until the supplier marks it unable to quote.
		this.setUnableToQuote(Constant.NO_INT);
		this.setQuotationStatus(InquiryQuoteStatus.UNQUOTED.getCode());
		
		// The ERP price is fetched only when both the material code and the supplier SAP code are
		// non-blank. Otherwise erpSystemPrice stays as the bean copy left it.
		if(StringUtils.isNotBlank(target.getMaterialCode())
				&& StringUtils.isNotBlank(supOrder.getSupCompanySapCode()) && this.createTime !=null ){
			this.setErpSystemPrice(querySystemPriceByMaterialCode(target.getMaterialCode(), supOrder.getSupCompanySapCode(), this.createTime));
		}
		
		// With a null or empty target list the method returns early, and propertyValueList stays
		// as the bean copy left it.
		if(CollectionUtils.isEmpty(target.getPropertyValueList())){
			return this;
		}
		// Each target value is copied into a new PropertyValue with its id set to null. The line
		// therefore holds its own objects, and changes to them do not touch the target's
		// instances.
		List<PropertyValue> propertyValueList = target.getPropertyValueList().stream().map(propertyValue->{
			PropertyValue temp = new PropertyValue();
			BeanUtils.copyProperties(propertyValue, temp);
			temp.setId(null);
			return temp;
		}).collect(Collectors.toList());
			// This replaces whatever list reference the bean copy put on this line with the fresh
			// copies.
			this.setPropertyValueList(propertyValueList);
		return this;
	}
	

	/**
	 * Returns normally when the line is valid and throws on the first rule that fails, so only one
	 * error is reported per call. The required-field block runs unless unableToQuote equals
	 * Constant.YES_INT, so a null or any other value still enforces it. The format and range
	 * checks after that block run in every case.
	 */
	@Override
	public void isVaildForQuote() {
		//无法报价	True	Number	（1或0）
		if(!Constant.YES_INT.equals(this.unableToQuote)){
			// Each Assert call is given the message for its field, and the checks run in this
			// order, so the first blank or null field decides the error.
			Assert.isNotBlank(this.getMeasurementUnit(), "计量单位不能为空");
			Assert.isNotBlank(this.getMaterialDesc(), "物料描述不能为空");
			Assert.isNotNull(this.getPlanDeliveryDays(), "计划交货天数不能为空");
			Assert.isNotNull(this.getStandardPurchase(), "标准采购订单数量不能为空");
			Assert.isNotNull(this.getMinPurchase(), "最小采购订单数量不能为空");
			Assert.isNotNull(this.getMaxPurchase(),"最大采购订单数量不能为空");
			Assert.isNotBlank(this.getSaleTaxCode(), "税码不能为空");
			Assert.isNotNull(this.getUntaxedUnitPrice(), "不含税单价不能为空");
			Assert.isNotBlank(this.getCurrency(), "币别不能为空");
			Assert.isNotNull(this.getValuationUnit(), "计价单位不能为空");
			Assert.isNotNull(this.getPriceValidTime(), "价格有效起始时间不能为空");
			Assert.isNotNull(this.getPriceExpiredTime(), "价格有效截止时间不能为空");
		}
		//校验 计划交货天数 只能是整数
		if(this.getPlanDeliveryDays()!=null && this.getPlanDeliveryDays().compareTo(new BigDecimal(this.getPlanDeliveryDays().longValue()))!=0) {
			throw new CommonException("计划交货天数只能是整数");
		}
		// Together with the next check this keeps min ≤ standard ≤ max. For example, min 10 and
		// standard 5 throws here, and standard 50 with max 40 throws below. Each comparison runs
		// only when both values are present, and min is never compared with max directly.
		if(this.getStandardPurchase()!=null && this.getMinPurchase()!=null && this.getStandardPurchase().compareTo(this.getMinPurchase())<0) {
			throw new CommonException("标准采购订单数量不能少于最小采购订单数量");
		}
		if(this.getStandardPurchase()!=null && this.getMaxPurchase()!=null && this.getStandardPurchase().compareTo(this.getMaxPurchase())>0) {
			throw new CommonException("标准采购订单数量不能大于最大采购订单数量");
		}
		// StringUtils.isNumeric accepts only digits, with no sign or decimal point, so "100"
		// passes and "1.5" or "-1" throws.
		if(StringUtils.isNotBlank(this.getConditionPriceUnit()) && !StringUtils.isNumeric(this.getConditionPriceUnit())) {
			throw new CommonException("条件定价单位 只能填数字");	
		}
		
		// Lengths are counted in chars after the setter's trim, so leading or trailing spaces
		// never count toward the 35-char limit.
		if(StringUtils.isNotBlank(this.getMaterialName()) && this.getMaterialName().length()>35) {
			throw new CommonException("物料名称 长度最大35");
		}
		if(StringUtils.isNotBlank(this.getMaterialDesc()) && this.getMaterialDesc().length()>40) {
			throw new CommonException("物料描述 长度最大40");
		}
		// In Java regex \w matches ASCII letters, digits and underscore. With the length limit of
		// 1 that follows, the only accepted value is a single such character, for example "S" but
		// not "SV" or "-".
		if(StringUtils.isNotBlank(this.getPriceCtrlSign())) {
			if(!this.getPriceCtrlSign().matches("\\w+")){
				throw new CommonException("价格控制指示符 只能填英文或数字");
			}
			if(this.getPriceCtrlSign().length()>1) {
				throw new CommonException("价格控制指示符 长度最大1");
			}
		}
		
		if(StringUtils.isNotBlank(this.getDataType())) {
			if(!this.getDataType().matches("\\w+")){
				throw new CommonException("数据类型 只能填英文或数字");
			}
			// The limit counts bytes in the platform default charset, not chars. Since the regex
			// above already allows only ASCII word characters, "ABCD" passes and "ABCDE" throws
			// under any ASCII-compatible default charset.
			if(this.getDataType().getBytes().length>4) {
				throw new CommonException("数据类型 长度最大4");
			}
		}
		
		// The remark limit is checked on the trimmed value, and 200 chars is the largest length
		// that passes.
		if(StringUtils.isNotBlank(this.getRemark()) && this.getRemark().length()>200) {
			throw new CommonException("备注 长度最大200");
		}
		
		// The same single-word-character rule as the price control sign applies: one letter, digit
		// or underscore at most.
		if(StringUtils.isNotBlank(this.getZid())) {
			if(!this.getZid().matches("\\w+")){
				throw new CommonException("ID号 只能填英文或数字");
			}
			if(this.getZid().length()>1) {
				throw new CommonException("ID号  长度最大1");
			}
		}
		
		// The fixed supply value follows the same one-character word rule, so "X" passes and "XY"
		// throws on length.
		if(StringUtils.isNotBlank(this.getFixedSupply())) {
			if(!this.getFixedSupply().matches("\\w+")){
				throw new CommonException("固定货源 只能填英文或数字");
			}
			if(this.getFixedSupply().length()>1) {
				throw new CommonException("固定货源  长度最大1");
			}
		}
		
		// The range is inclusive: 0 and 99 pass, while -1 or 100 throws. A null value skips the
		// check.
		if(this.getAdditionalStartDays()!=null && (this.getAdditionalStartDays()<0 || this.getAdditionalStartDays()>99)) {
			throw new CommonException("附加起息日 只能0-99");
		}
	}


	/**
	 * Returns the service class, not an instance. Turning it into a bean is left to the caller.
	 */
	@Override
	public Class<? extends IOrderItemService> getOrderItemService() {
		return OrderItemM002Service.class;
	}


	/**
	 * This line type keeps no ERP price comparison: the getter always returns null and the
	 * matching setter discards its argument.
	 */
	@Override
	public BigDecimal getErpSystemPriceComparison() {
		return null;
	}


	@Override
	public void setErpSystemPriceComparison(BigDecimal erpSystemPriceComparison) {
		
	}


	/**
	 * The target price comparison works the same way: nothing is stored, and reads always give
	 * null.
	 */
	@Override
	public BigDecimal getTargetPriceComparison() {
		return null;
	}


	@Override
	public void setTargetPriceComparison(BigDecimal targetPriceComparison) {
		
	}


	/**
	 * The parity list passed in is ignored, so this line type never holds parity data.
	 */
	@Override
	public void setMaterielParitys(List<MaterielParity> queryAllObjByExample) {
		//暂不填充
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
	 * 获取属性定义列表:优先取本行模板,其次取采购表头的模板,否则按类定义生成.
	 */
	@Override
	public List<PropertyDef> getPropertyDefList() {
		// Each call queries the services through SpringContextHolder and caches nothing, so
		// repeated calls repeat the lookups. The template found by id is used without a null
		// check.
		if(StringUtils.isNotBlank(this.getTemplateId())) {
			TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(getTemplateId());
			return templateConf.getOrderItemPropertyDefList();
		}
		 
		if(StringUtils.isNotBlank(this.getPurOrderId())) {
			// If the purchase header is missing or has no template, control falls through to the
			// class-based definitions.
			PurOrder purOrder = SpringContextHolder.getOneBean(PurOrderService.class).queryObjById(this.getPurOrderId());
			if((purOrder!=null  && StringUtils.isNotBlank(purOrder.getTemplateId()))) { //采购表头已经维护了模板
				TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(purOrder.getTemplateId());
				return templateConf.getOrderItemPropertyDefList();
			}
		}
		
		// The fallback builds definitions from this class itself, so field and annotation changes
		// here shape the result.
		return PropertyDefUtils.getProperyDefByClass(getClass());
	}


	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		// This trim-on-set pattern recurs in the String setters below: null stays null, " A1 " is
		// stored as "A1", and a blank string becomes empty.
		this.id = id == null ? null : id.trim();
	}

	@Override
	public String getPurOrderId() {
		return purOrderId;
	}

	@Override
	public void setPurOrderId(String purOrderId) {
		// The header ids are trimmed like other keys, so lookups such as the one in
		// getPropertyDefList use the trimmed value.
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

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo == null ? null : orderNo.trim();
	}

	public Integer getOrderItemNo() {
		return orderItemNo;
	}

	@Override
	public void setOrderItemNo(Integer orderItemNo) {
		// Numbers are stored as given, with no trimming or range check. The same holds for the
		// other numeric and date setters.
		this.orderItemNo = orderItemNo;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode == null ? null : supCompanySrmCode.trim();
	}

	@Override
	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName == null ? null : supCompanyName.trim();
	}

	@Override
	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId == null ? null : supCompanyId.trim();
	}

	@Override
	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode == null ? null : supCompanySapCode.trim();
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
	public String getSupUserId() {
		return supUserId;
	}

	@Override
	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId == null ? null : supUserId.trim();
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
	public Integer getIsOrderItemDetailEnable() {
		return isOrderItemDetailEnable;
	}

	public void setIsOrderItemDetailEnable(Integer isOrderItemDetailEnable) {
		this.isOrderItemDetailEnable = isOrderItemDetailEnable;
	}
	
	@Override
	public Date getQuoteTime() {
		return quoteTime;
	}

	@Override
	public void setQuoteTime(Date quoteTime) {
		this.quoteTime = quoteTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		// build sets this to the current time, and it is also the date handed to the ERP price
		// lookup there.
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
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

	@Override
	public void setQuotationStatus(Integer quotationStatus) {
		this.quotationStatus = quotationStatus;
	}

	@Override
	public Integer getUnableToQuote() {
		return unableToQuote;
	}

	/**
	 * Only Constant.YES_INT makes isVaildForQuote skip the required-field checks, and build starts
	 * this at Constant.NO_INT.
	 */
	public void setUnableToQuote(Integer unableToQuote) {
		this.unableToQuote = unableToQuote;
	}

	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		// Trimming here means the 200-char remark limit applies to the trimmed text.
		this.remark = remark == null ? null:remark.trim();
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
		// Materials description is required for a quote and limited to 40 chars, and both checks
		// see the trimmed value set here.
		this.materialDesc = materialDesc == null ? null : materialDesc.trim();
	}

	@Override
	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName == null ? null : materialName.trim();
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
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	@Override
	public void setTotalAmount(BigDecimal totalAmount) {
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
		// isVaildForQuote accepts only a whole number here, although the type allows fractions.
		this.planDeliveryDays = planDeliveryDays;
	}

	public BigDecimal getStandardPurchase() {
		return standardPurchase;
	}

	public void setStandardPurchase(BigDecimal standardPurchase) {
		// This value must lie between the minimum and maximum quantities when those are set.
		this.standardPurchase = standardPurchase;
	}

	public BigDecimal getMinPurchase() {
		return minPurchase;
	}

	public void setMinPurchase(BigDecimal minPurchase) {
		this.minPurchase = minPurchase;
	}

	public BigDecimal getMaxPurchase() {
		return maxPurchase;
	}

	public void setMaxPurchase(BigDecimal maxPurchase) {
		this.maxPurchase = maxPurchase;
	}

	@Override
	public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        // Currency is required unless the line is marked unable to quote.
        this.currency = currency == null ? null : currency.trim();
    }

	@Override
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
		this.priceValidTime = priceValidTime;
	}

	public Date getPriceExpiredTime() {
		return priceExpiredTime;
	}

	public void setPriceExpiredTime(Date priceExpiredTime) {
		this.priceExpiredTime = priceExpiredTime;
	}



	public String getPriceCtrlSign() {
		return priceCtrlSign;
	}

	public void setPriceCtrlSign(String priceCtrlSign) {
		// After trimming, this must be a single letter, digit or underscore to pass validation.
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
		// After trimming, this must be word characters only and at most 4 bytes long.
		this.dataType = dataType == null ? null : dataType.trim();
	}

	public Long getInnerTableIndex() {
		return innerTableIndex;
	}

	public void setInnerTableIndex(Long innerTableIndex) {
		this.innerTableIndex = innerTableIndex;
	}


	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType =  conditionType == null ? null : conditionType.trim();
	}

	public BigDecimal getConditionPrice() {
		return conditionPrice;
	}

	public void setConditionPrice(BigDecimal conditionPrice) {
		this.conditionPrice = conditionPrice;
	}

	public String getConditionPriceUnit() {
		return conditionPriceUnit;
	}

	public void setConditionPriceUnit(String conditionPriceUnit) {
		// Stored as text but validated as digits only, so trimming here keeps surrounding spaces
		// from failing isNumeric.
		this.conditionPriceUnit  = conditionPriceUnit == null ? null : conditionPriceUnit.trim();
	}

	public Integer getAdditionalStartDays() {
		return additionalStartDays;
	}

	public void setAdditionalStartDays(Integer additionalStartDays) {
		// isVaildForQuote allows only 0 to 99 here.
		this.additionalStartDays = additionalStartDays;
	}
	

	@Override
	public String getMeasurementUnit() {
		return measurementUnit;
	}


	public void setMeasurementUnit(String measurementUnit) {
		// The unit of measure is required for a quote unless the line is marked unable to quote.
		this.measurementUnit =  measurementUnit == null ? null : measurementUnit.trim();
	}


	public String getFixedSupply() {
		return fixedSupply;
	}


	public void setFixedSupply(String fixedSupply) {
		this.fixedSupply =  fixedSupply == null ? null : fixedSupply.trim();
	}


	public String getZid() {
		return zid;
	}


	public void setZid(String zid) {
		// After trimming, this must be a single word character.
		this.zid =  zid == null ? null : zid.trim();
	}
	
	@Override
	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		// build sets this to the id of the target the line was copied from, before that id is
		// replaced.
		this.targetId = targetId == null ? null : targetId.trim();
	}
	
	@Override
	public BigDecimal getTargetPrice() {
		return targetPrice;
	}

    @Override
    public void setTargetPrice(BigDecimal targetPrice) {
		this.targetPrice = targetPrice;
	}
    
    @Override
    public BigDecimal getErpSystemPrice() {
		return erpSystemPrice;
	}

	@Override
	public void setErpSystemPrice(BigDecimal erpSystemPrice) {
		// build fills this through the ERP lookup only when the material code and supplier SAP
		// code are both present.
		this.erpSystemPrice = erpSystemPrice;
	}


	public String getSaleTaxCode() {
		return saleTaxCode;
	}


	public void setSaleTaxCode(String saleTaxCode) {
		// The tax code is required unless the line is marked unable to quote, and blank after
		// trimming counts as missing.
		this.saleTaxCode =  saleTaxCode == null ? null : saleTaxCode.trim();
	}
	
	
	public String getProVersion() {
		return proVersion;
	}


	public void setProVersion(String proVersion) {
		// The production version is trimmed like the other codes and is not checked in
		// isVaildForQuote.
		this.proVersion =  proVersion == null ? null : proVersion.trim();
	}
}
