/*
 * Carries one row of billing line data for a spreadsheet export built with EasyPOI. Each field's
 * @Excel annotation gives a column header and a width of 20, and fields also marked @ExcelIgnore
 * are kept in the object but left out of the sheet. The class is a plain mutable bean with no
 * constructor logic, so every field starts as null until a setter fills it. Its equals, hashCode
 * and toString read all 49 fields through the getters, whether exported or not, so two rows are
 * equal only when every field matches, including the hidden IDs and flags. No method checks,
 * derives or converts any value.
 */
package com.selbelor.base.bill.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelIgnore;
import cn.afterturn.easypoi.excel.annotation.ExcelTarget;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ExcelTarget("billItemExportExcelVo")
public class BillItemExportExcelVo implements Serializable{
	/**
	 * With a fixed stream ID, the JVM does not derive one from the class shape. Adding or removing
	 * a field therefore does not by itself make older serialized rows fail to load. A field
	 * missing from the stream comes back null, and a stream value with no matching field is
	 * dropped.
	 */
	private static final long serialVersionUID = 1L;
	/**
     * 主键ID
     */
    @ExcelIgnore
    @Excel(name = "主键ID",width=20)
	private String id;
    
    /**
     * 采购商公司ID
     */
    @ExcelIgnore
    @Excel(name = "采购商公司ID",width=20)
	private String purCompanyId;
    
    
    /**
     * 采购商公司SRM编码
     */
    @ExcelIgnore
    @Excel(name = "采购商公司SRM编码",width=20)
	private String purCompanySrmCode;
	
	/**
     * 采购商公司SAP编码
     */
    @ExcelIgnore
    @Excel(name = "采购商公司SAP编码",width=20)
	private String purCompanySapCode;
	
	/**
     * 采购商公司名称
     */
    @ExcelIgnore
    @Excel(name = "采购商公司名称",width=20)
	private String purCompanyName;
	
	/**
     * 采购商公司全称
     */
    @Excel(name = "采购商公司全称",width=20)
	private String purCompanyFullName;
    
	/**
     * 供应商公司ID
     */
    @ExcelIgnore
    @Excel(name = "供应商公司ID",width=20)
	private String supCompanyId;
	
	/**
     * 供应商公司名称
     */
    @Excel(name = "供应商公司名称",width=20)
	private String supCompanyName;
	
	/**
     * 供应商公司全称
     */
    @Excel(name = "供应商公司全称",width=20)
	private String supCompanyFullName;
    
    /**
     * 供应商公司SRM编码
     */
    @Excel(name = "供应商公司SRM编码",width=20)
	private String supCompanySrmCode;
	
	/**
     * 供应商公司SAP编码
     */
    @Excel(name = "供应商公司SAP编码",width=20)
	private String supCompanySapCode;
	
	/**
     * 送货单号(送货凭证号)
     */
    @Excel(name = "送货单号",width=20)
	private String deliveryOrderNo;
	
	/**
     * 送货单行号(送货行项目号)
     */
    @Excel(name = "送货单行号",width=20)
	private String deliveryOrderItemNo;

	/**
     * 采购单号(采购凭证号)
     */
    @Excel(name = "采购单号",width=20)
	private String purchaseOrderNo;
	
	/**
     * 采购单行号(采购凭证行号)
     */
    @Excel(name = "采购单行号",width=20)
	private String purchaseOrderItemNo;
    
                                                    
	/**
     * 物料ID
     */
    @ExcelIgnore
    @Excel(name = "物料ID",width=20)
	private String materialId;
    
    /**
     * 物料编码
     */
    @Excel(name = "物料编码",width=20)
	private String materialNo;
    
    /**
     * 物料描述
     */
    @Excel(name = "物料描述",width=20)
	private String materialDesc;
    
    /**
     * 物料数量
     */
    @Excel(name = "物料数量",width=20)
	private BigDecimal materialQuantity;
    
    /**
     * 物料凭证号
     */
    @Excel(name = "物料凭证号",width=20)
	private String materialVoucherNo;
	
	/**
     * 物料凭证行号
     */
    @Excel(name = "物料凭证行号",width=20)
	private String materialVoucherItemNo;
	
	/**
     * 参考凭证号
     */
    @Excel(name = "参考凭证号",width=20)
	private String voucherNo;
	
	/**
     * 参考凭证行号
     */
    @Excel(name = "参考凭证行号",width=20)
	private String voucherProject;
	
		
	/**
     * 过账日期
     */
    @Excel(name = "过账日期",width=20,format="yyyy-MM-dd")
	private Date postingTime;
	
	/**
     * 货币类型
     */
	@Excel(name = "货币类型",width=20)
	private String currencyType;
	
	/**
     * 移动类型
     */
    @Excel(name = "移动类型",width=20)
	private String billType;
	
	/**
     * 是否对账(已对账=1，未对账=0)
     */
    @ExcelIgnore
	@Excel(name = "是否对账(已对账=1，未对账=0)",width=20)
	private Integer billFlag;
	
	/**
     * 是否可用(可用=1，不可用=0)
     */
    @ExcelIgnore
	@Excel(name = "记录是否可用(可用=1，不可用=0)",width=20)
	private Integer isEnable;
	
		
	/**
     * 工厂
     */
	@Excel(name = "工厂",width=20)
	private String factory;

	/**
     * 项目类别
     */
	@Excel(name = "项目类别",width=20)
	private String projectTypes;
	
	/**
     * 税率
     */
	@Excel(name = "税率",width=20)
	private BigDecimal taxRate;
	
	/**
     * 符号
     */

	@Excel(name = "符号",width=20)
	private String mark;

	/**
     * 物料单位
     */

	@Excel(name = "物料单位",width=20)
	private String materialUnit;

	/**
     * 开票未税金额
     */
	@Excel(name = "开票未税金额",width=20)
	private BigDecimal notIncludeTaxAmount;

	/**
     * 开票含税金额
     */

	@Excel(name = "开票含税金额",width=20)
	private BigDecimal includeTaxAmount;

	/**
     * 开票税额
     */

	@Excel(name = "开票税额",width=20)
	private BigDecimal taxAmount;

	/**
     * 单个含税金额
     */

	@Excel(name = "单个含税金额",width=20)
	private BigDecimal latestPrice;

	/**
     * 含税单价
     */

	@Excel(name = "含税单价",width=20)
	private BigDecimal orderPrice;

	/**
     * 价格单位
     */

	@Excel(name = "价格单位",width=20)
	private BigDecimal priceEntity;

	/**
     * 订单总金额
     */

	@Excel(name = "订单总金额",width=20)
	private BigDecimal orderAmount;

	/**
     * 订单日期
     */

	@Excel(name = "订单日期",width=20)
	private Date inputTime;
	
	/**
     * 库存地点描述
     */

	@Excel(name = "库存地点描述",width=20)
	private String stockSpaceRemark;
    
    /**
     * 货物和劳务名称
     */

	@Excel(name = "货物和劳务名称",width=20)
	private String goodsandlaborName;

	/**
     * 合并税务编码
     */

	@Excel(name = "合并税务编码",width=20)
	private String combinedTaxCode;

	/**
     * 对账清单ID
     */
    @ExcelIgnore
	@Excel(name = "对账清单ID",width=20)
	private String billId;
    
	/**
     * 对账清单号
     */
	@Excel(name = "对账清单号",width=20)
	private String billNo;
	
	/**
     * 开票凭证ID
     */
    @ExcelIgnore
	@Excel(name = "开票凭证ID",width=20)
	private String voucherId;
	/**
     * 是否开过发票（已开=1，未开=0）
     */
    @ExcelIgnore
	@Excel(name = "是否开过发票（已开=1，未开=0）",width=20)
	private Integer billInvoiceFlag;
	
	/**
     * 发票ID
     */
    @ExcelIgnore
	@Excel(name = "发票ID",width=20)
	private String billInvoiceId;

	public String getId() {
		return id;
	}

	/**
	 * On the purchaser side, only the full name is exported; the ID, both codes and the short name
	 * are all hidden. On the supplier side, only the ID is hidden, and the name, full name and
	 * both codes all reach the sheet.
	 */
	public String getPurCompanyId() {
		return purCompanyId;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public String getPurCompanyFullName() {
		return purCompanyFullName;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public String getDeliveryOrderItemNo() {
		return deliveryOrderItemNo;
	}

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public String getPurchaseOrderItemNo() {
		return purchaseOrderItemNo;
	}

	public String getMaterialId() {
		return materialId;
	}

	public String getMaterialNo() {
		return materialNo;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	/**
	 * The returned BigDecimal keeps whatever scale the setter stored. For example, 5 and 5.000
	 * compare equal with compareTo, but equals and hashCode below treat them as different rows.
	 */
	public BigDecimal getMaterialQuantity() {
		return materialQuantity;
	}

	public String getMaterialVoucherNo() {
		return materialVoucherNo;
	}

	public String getMaterialVoucherItemNo() {
		return materialVoucherItemNo;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public String getVoucherProject() {
		return voucherProject;
	}

	public Date getPostingTime() {
		return postingTime;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public String getBillType() {
		return billType;
	}

	/**
	 * The flag is a boxed Integer, so an unset row returns null, and unboxing that into an int
	 * throws a NullPointerException. Nothing here limits the value to the 1 and 0 named in the
	 * field comment.
	 */
	public Integer getBillFlag() {
		return billFlag;
	}

	/**
	 * Has the same null and range caveats as getBillFlag: any Integer, or null, can come back.
	 */
	public Integer getIsEnable() {
		return isEnable;
	}

	public String getFactory() {
		return factory;
	}

	public String getProjectTypes() {
		return projectTypes;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public String getMark() {
		return mark;
	}

	public String getMaterialUnit() {
		return materialUnit;
	}

	/**
	 * Has no tie to includeTaxAmount or taxAmount. None of the three amounts is computed from the
	 * others in this class, so the sheet shows exactly what was set, even if the three do not add
	 * up.
	 */
	public BigDecimal getNotIncludeTaxAmount() {
		return notIncludeTaxAmount;
	}

	public BigDecimal getIncludeTaxAmount() {
		return includeTaxAmount;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public BigDecimal getLatestPrice() {
		return latestPrice;
	}

	public BigDecimal getOrderPrice() {
		return orderPrice;
	}

	public BigDecimal getPriceEntity() {
		return priceEntity;
	}

	/**
	 * Is not derived from orderPrice, priceEntity or materialQuantity here. The exported value is
	 * whatever the setter last stored, or null.
	 */
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public Date getInputTime() {
		return inputTime;
	}

	public String getStockSpaceRemark() {
		return stockSpaceRemark;
	}

	public String getGoodsandlaborName() {
		return goodsandlaborName;
	}

	public String getCombinedTaxCode() {
		return combinedTaxCode;
	}

	/**
	 * billId is hidden from the sheet, while billNo next to it is exported. Both still count in
	 * equals and hashCode.
	 */
	public String getBillId() {
		return billId;
	}

	public String getBillNo() {
		return billNo;
	}

	public String getVoucherId() {
		return voucherId;
	}

	/**
	 * Returns an Integer that may be null on an unset row. Like the other two flags, it is hidden
	 * from the sheet.
	 */
	public Integer getBillInvoiceFlag() {
		return billInvoiceFlag;
	}

	public String getBillInvoiceId() {
		return billInvoiceId;
	}

	/**
	 * Setters store the argument unchanged, with no null, blank or range check. hashCode reads
	 * every field, so changing any field of a row already held in a HashSet, or used as a HashMap
	 * key, leaves it filed under its old hash. After that, contains, get and remove no longer find
	 * it.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	/**
	 * Of the purchaser fields, this is the only one whose value is exported.
	 */
	public void setPurCompanyFullName(String purCompanyFullName) {
		this.purCompanyFullName = purCompanyFullName;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
		this.deliveryOrderItemNo = deliveryOrderItemNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	public void setPurchaseOrderItemNo(String purchaseOrderItemNo) {
		this.purchaseOrderItemNo = purchaseOrderItemNo;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	/**
	 * The scale passed in is kept, and it decides equality. Setting 5 on one row and 5.000 on
	 * another makes the two rows unequal, even though the quantities are numerically the same.
	 */
	public void setMaterialQuantity(BigDecimal materialQuantity) {
		this.materialQuantity = materialQuantity;
	}

	public void setMaterialVoucherNo(String materialVoucherNo) {
		this.materialVoucherNo = materialVoucherNo;
	}

	public void setMaterialVoucherItemNo(String materialVoucherItemNo) {
		this.materialVoucherItemNo = materialVoucherItemNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public void setVoucherProject(String voucherProject) {
		this.voucherProject = voucherProject;
	}

	/**
	 * Keeps the caller's Date reference instead of copying it. Any later setTime call the caller
	 * makes on that Date changes this row as well.
	 */
	public void setPostingTime(Date postingTime) {
		this.postingTime = postingTime;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	/**
	 * Accepts any Integer, including null and values other than 1 and 0. The field is hidden from
	 * the sheet anyway.
	 */
	public void setBillFlag(Integer billFlag) {
		this.billFlag = billFlag;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public void setProjectTypes(String projectTypes) {
		this.projectTypes = projectTypes;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setMaterialUnit(String materialUnit) {
		this.materialUnit = materialUnit;
	}

	/**
	 * Sets only this amount. includeTaxAmount and taxAmount are not recalculated, so a caller
	 * changing one must set the others to keep them consistent.
	 */
	public void setNotIncludeTaxAmount(BigDecimal notIncludeTaxAmount) {
		this.notIncludeTaxAmount = notIncludeTaxAmount;
	}

	public void setIncludeTaxAmount(BigDecimal includeTaxAmount) {
		this.includeTaxAmount = includeTaxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public void setLatestPrice(BigDecimal latestPrice) {
		this.latestPrice = latestPrice;
	}

	public void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setPriceEntity(BigDecimal priceEntity) {
		this.priceEntity = priceEntity;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	/**
	 * Stores the caller's Date reference, so it carries the same sharing caveat as setPostingTime.
	 */
	public void setInputTime(Date inputTime) {
		this.inputTime = inputTime;
	}

	public void setStockSpaceRemark(String stockSpaceRemark) {
		this.stockSpaceRemark = stockSpaceRemark;
	}

	public void setGoodsandlaborName(String goodsandlaborName) {
		this.goodsandlaborName = goodsandlaborName;
	}

	public void setCombinedTaxCode(String combinedTaxCode) {
		this.combinedTaxCode = combinedTaxCode;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	/**
	 * Accepts any Integer or null. No check ties this flag to billInvoiceId being set.
	 */
	public void setBillInvoiceFlag(Integer billInvoiceFlag) {
		this.billInvoiceFlag = billInvoiceFlag;
	}

	public void setBillInvoiceId(String billInvoiceId) {
		this.billInvoiceId = billInvoiceId;
	}

	/**
	 * Compares the fields one by one in declaration order and returns false at the first mismatch.
	 * For each field, two nulls count as equal and a null against a non-null counts as unequal.
	 * equals is only called on a non-null left side, so no field can cause a NullPointerException
	 * here.
	 */
	@Override
	public boolean equals(Object o) {
		// Reference shortcut: an object always equals itself without reading any field.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false at this point. An instance
		// of a subclass passes this check, and the canEqual call below decides whether it is
		// accepted.
		if (!(o instanceof BillItemExportExcelVo)) return false;
		BillItemExportExcelVo other = (BillItemExportExcelVo) o;
		// Asks the other object whether it accepts this one. If a subclass overrides canEqual to
		// require its own type, it returns false here. A base row and a subclass row are then
		// unequal in both directions, which keeps equals symmetric.
		if (!other.canEqual((Object) this)) return false;
		Object this$id = this.getId();
		Object other$id = other.getId();
		// This null-safe pattern repeats for every field below. String.equals is case-sensitive,
		// so ids "a" and "A" make two rows unequal.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		Object this$purCompanyId = this.getPurCompanyId();
		Object other$purCompanyId = other.getPurCompanyId();
		if (this$purCompanyId == null ? other$purCompanyId != null : !this$purCompanyId.equals(other$purCompanyId))
			return false;
		Object this$purCompanySrmCode = this.getPurCompanySrmCode();
		Object other$purCompanySrmCode = other.getPurCompanySrmCode();
		if (this$purCompanySrmCode == null ? other$purCompanySrmCode != null : !this$purCompanySrmCode.equals(other$purCompanySrmCode))
			return false;
		Object this$purCompanySapCode = this.getPurCompanySapCode();
		Object other$purCompanySapCode = other.getPurCompanySapCode();
		if (this$purCompanySapCode == null ? other$purCompanySapCode != null : !this$purCompanySapCode.equals(other$purCompanySapCode))
			return false;
		Object this$purCompanyName = this.getPurCompanyName();
		Object other$purCompanyName = other.getPurCompanyName();
		if (this$purCompanyName == null ? other$purCompanyName != null : !this$purCompanyName.equals(other$purCompanyName))
			return false;
		Object this$purCompanyFullName = this.getPurCompanyFullName();
		Object other$purCompanyFullName = other.getPurCompanyFullName();
		if (this$purCompanyFullName == null ? other$purCompanyFullName != null : !this$purCompanyFullName.equals(other$purCompanyFullName))
			return false;
		Object this$supCompanyId = this.getSupCompanyId();
		Object other$supCompanyId = other.getSupCompanyId();
		if (this$supCompanyId == null ? other$supCompanyId != null : !this$supCompanyId.equals(other$supCompanyId))
			return false;
		Object this$supCompanyName = this.getSupCompanyName();
		Object other$supCompanyName = other.getSupCompanyName();
		if (this$supCompanyName == null ? other$supCompanyName != null : !this$supCompanyName.equals(other$supCompanyName))
			return false;
		Object this$supCompanyFullName = this.getSupCompanyFullName();
		Object other$supCompanyFullName = other.getSupCompanyFullName();
		if (this$supCompanyFullName == null ? other$supCompanyFullName != null : !this$supCompanyFullName.equals(other$supCompanyFullName))
			return false;
		Object this$supCompanySrmCode = this.getSupCompanySrmCode();
		Object other$supCompanySrmCode = other.getSupCompanySrmCode();
		if (this$supCompanySrmCode == null ? other$supCompanySrmCode != null : !this$supCompanySrmCode.equals(other$supCompanySrmCode))
			return false;
		Object this$supCompanySapCode = this.getSupCompanySapCode();
		Object other$supCompanySapCode = other.getSupCompanySapCode();
		if (this$supCompanySapCode == null ? other$supCompanySapCode != null : !this$supCompanySapCode.equals(other$supCompanySapCode))
			return false;
		Object this$deliveryOrderNo = this.getDeliveryOrderNo();
		Object other$deliveryOrderNo = other.getDeliveryOrderNo();
		if (this$deliveryOrderNo == null ? other$deliveryOrderNo != null : !this$deliveryOrderNo.equals(other$deliveryOrderNo))
			return false;
		Object this$deliveryOrderItemNo = this.getDeliveryOrderItemNo();
		Object other$deliveryOrderItemNo = other.getDeliveryOrderItemNo();
		if (this$deliveryOrderItemNo == null ? other$deliveryOrderItemNo != null : !this$deliveryOrderItemNo.equals(other$deliveryOrderItemNo))
			return false;
		Object this$purchaseOrderNo = this.getPurchaseOrderNo();
		Object other$purchaseOrderNo = other.getPurchaseOrderNo();
		if (this$purchaseOrderNo == null ? other$purchaseOrderNo != null : !this$purchaseOrderNo.equals(other$purchaseOrderNo))
			return false;
		Object this$purchaseOrderItemNo = this.getPurchaseOrderItemNo();
		Object other$purchaseOrderItemNo = other.getPurchaseOrderItemNo();
		if (this$purchaseOrderItemNo == null ? other$purchaseOrderItemNo != null : !this$purchaseOrderItemNo.equals(other$purchaseOrderItemNo))
			return false;
		Object this$materialId = this.getMaterialId();
		Object other$materialId = other.getMaterialId();
		if (this$materialId == null ? other$materialId != null : !this$materialId.equals(other$materialId))
			return false;
		Object this$materialNo = this.getMaterialNo();
		Object other$materialNo = other.getMaterialNo();
		if (this$materialNo == null ? other$materialNo != null : !this$materialNo.equals(other$materialNo))
			return false;
		Object this$materialDesc = this.getMaterialDesc();
		Object other$materialDesc = other.getMaterialDesc();
		if (this$materialDesc == null ? other$materialDesc != null : !this$materialDesc.equals(other$materialDesc))
			return false;
		Object this$materialQuantity = this.getMaterialQuantity();
		Object other$materialQuantity = other.getMaterialQuantity();
		// BigDecimal.equals compares the scale as well as the value: 1.0 and 1.00 are unequal
		// here. The same holds for taxRate and for every amount and price field further down.
		if (this$materialQuantity == null ? other$materialQuantity != null : !this$materialQuantity.equals(other$materialQuantity))
			return false;
		Object this$materialVoucherNo = this.getMaterialVoucherNo();
		Object other$materialVoucherNo = other.getMaterialVoucherNo();
		if (this$materialVoucherNo == null ? other$materialVoucherNo != null : !this$materialVoucherNo.equals(other$materialVoucherNo))
			return false;
		Object this$materialVoucherItemNo = this.getMaterialVoucherItemNo();
		Object other$materialVoucherItemNo = other.getMaterialVoucherItemNo();
		if (this$materialVoucherItemNo == null ? other$materialVoucherItemNo != null : !this$materialVoucherItemNo.equals(other$materialVoucherItemNo))
			return false;
		Object this$voucherNo = this.getVoucherNo();
		Object other$voucherNo = other.getVoucherNo();
		if (this$voucherNo == null ? other$voucherNo != null : !this$voucherNo.equals(other$voucherNo))
			return false;
		Object this$voucherProject = this.getVoucherProject();
		Object other$voucherProject = other.getVoucherProject();
		if (this$voucherProject == null ? other$voucherProject != null : !this$voucherProject.equals(other$voucherProject))
			return false;
		Object this$postingTime = this.getPostingTime();
		Object other$postingTime = other.getPostingTime();
		// Date.equals compares millisecond instants. Two posting dates on the same day but at
		// different times are unequal here, even though the sheet's yyyy-MM-dd pattern would show
		// them the same.
		if (this$postingTime == null ? other$postingTime != null : !this$postingTime.equals(other$postingTime))
			return false;
		Object this$currencyType = this.getCurrencyType();
		Object other$currencyType = other.getCurrencyType();
		if (this$currencyType == null ? other$currencyType != null : !this$currencyType.equals(other$currencyType))
			return false;
		Object this$billType = this.getBillType();
		Object other$billType = other.getBillType();
		if (this$billType == null ? other$billType != null : !this$billType.equals(other$billType))
			return false;
		Object this$billFlag = this.getBillFlag();
		Object other$billFlag = other.getBillFlag();
		// Integer.equals compares values, not identity, so two flags of 1 match even when they are
		// different boxed instances.
		if (this$billFlag == null ? other$billFlag != null : !this$billFlag.equals(other$billFlag))
			return false;
		Object this$isEnable = this.getIsEnable();
		Object other$isEnable = other.getIsEnable();
		if (this$isEnable == null ? other$isEnable != null : !this$isEnable.equals(other$isEnable))
			return false;
		Object this$factory = this.getFactory();
		Object other$factory = other.getFactory();
		if (this$factory == null ? other$factory != null : !this$factory.equals(other$factory))
			return false;
		Object this$projectTypes = this.getProjectTypes();
		Object other$projectTypes = other.getProjectTypes();
		if (this$projectTypes == null ? other$projectTypes != null : !this$projectTypes.equals(other$projectTypes))
			return false;
		Object this$taxRate = this.getTaxRate();
		Object other$taxRate = other.getTaxRate();
		if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate))
			return false;
		Object this$mark = this.getMark();
		Object other$mark = other.getMark();
		if (this$mark == null ? other$mark != null : !this$mark.equals(other$mark))
			return false;
		Object this$materialUnit = this.getMaterialUnit();
		Object other$materialUnit = other.getMaterialUnit();
		if (this$materialUnit == null ? other$materialUnit != null : !this$materialUnit.equals(other$materialUnit))
			return false;
		Object this$notIncludeTaxAmount = this.getNotIncludeTaxAmount();
		Object other$notIncludeTaxAmount = other.getNotIncludeTaxAmount();
		if (this$notIncludeTaxAmount == null ? other$notIncludeTaxAmount != null : !this$notIncludeTaxAmount.equals(other$notIncludeTaxAmount))
			return false;
		Object this$includeTaxAmount = this.getIncludeTaxAmount();
		Object other$includeTaxAmount = other.getIncludeTaxAmount();
		if (this$includeTaxAmount == null ? other$includeTaxAmount != null : !this$includeTaxAmount.equals(other$includeTaxAmount))
			return false;
		Object this$taxAmount = this.getTaxAmount();
		Object other$taxAmount = other.getTaxAmount();
		if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount))
			return false;
		Object this$latestPrice = this.getLatestPrice();
		Object other$latestPrice = other.getLatestPrice();
		if (this$latestPrice == null ? other$latestPrice != null : !this$latestPrice.equals(other$latestPrice))
			return false;
		Object this$orderPrice = this.getOrderPrice();
		Object other$orderPrice = other.getOrderPrice();
		if (this$orderPrice == null ? other$orderPrice != null : !this$orderPrice.equals(other$orderPrice))
			return false;
		Object this$priceEntity = this.getPriceEntity();
		Object other$priceEntity = other.getPriceEntity();
		if (this$priceEntity == null ? other$priceEntity != null : !this$priceEntity.equals(other$priceEntity))
			return false;
		Object this$orderAmount = this.getOrderAmount();
		Object other$orderAmount = other.getOrderAmount();
		if (this$orderAmount == null ? other$orderAmount != null : !this$orderAmount.equals(other$orderAmount))
			return false;
		Object this$inputTime = this.getInputTime();
		Object other$inputTime = other.getInputTime();
		if (this$inputTime == null ? other$inputTime != null : !this$inputTime.equals(other$inputTime))
			return false;
		Object this$stockSpaceRemark = this.getStockSpaceRemark();
		Object other$stockSpaceRemark = other.getStockSpaceRemark();
		if (this$stockSpaceRemark == null ? other$stockSpaceRemark != null : !this$stockSpaceRemark.equals(other$stockSpaceRemark))
			return false;
		Object this$goodsandlaborName = this.getGoodsandlaborName();
		Object other$goodsandlaborName = other.getGoodsandlaborName();
		if (this$goodsandlaborName == null ? other$goodsandlaborName != null : !this$goodsandlaborName.equals(other$goodsandlaborName))
			return false;
		Object this$combinedTaxCode = this.getCombinedTaxCode();
		Object other$combinedTaxCode = other.getCombinedTaxCode();
		if (this$combinedTaxCode == null ? other$combinedTaxCode != null : !this$combinedTaxCode.equals(other$combinedTaxCode))
			return false;
		Object this$billId = this.getBillId();
		Object other$billId = other.getBillId();
		// billId, voucherId, billInvoiceFlag and billInvoiceId are hidden from the sheet, yet a
		// difference in any of them still makes two rows unequal. Two rows can therefore look
		// identical in the export and still differ here.
		if (this$billId == null ? other$billId != null : !this$billId.equals(other$billId)) return false;
		Object this$billNo = this.getBillNo();
		Object other$billNo = other.getBillNo();
		if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
		Object this$voucherId = this.getVoucherId();
		Object other$voucherId = other.getVoucherId();
		if (this$voucherId == null ? other$voucherId != null : !this$voucherId.equals(other$voucherId))
			return false;
		Object this$billInvoiceFlag = this.getBillInvoiceFlag();
		Object other$billInvoiceFlag = other.getBillInvoiceFlag();
		if (this$billInvoiceFlag == null ? other$billInvoiceFlag != null : !this$billInvoiceFlag.equals(other$billInvoiceFlag))
			return false;
		Object this$billInvoiceId = this.getBillInvoiceId();
		Object other$billInvoiceId = other.getBillInvoiceId();
		if (this$billInvoiceId == null ? other$billInvoiceId != null : !this$billInvoiceId.equals(other$billInvoiceId))
			return false;
		// Reached only when all 49 fields have matched.
		return true;
	}

	/**
	 * Returns true for this class and for any subclass. A subclass that adds fields must override
	 * both this method and equals; otherwise a base row and a subclass row could be equal one way
	 * and unequal the other.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof BillItemExportExcelVo;
	}

	/**
	 * Folds every field into one int using the same fields equals compares, so equal rows always
	 * get equal hashes. result starts at 1, and for each field it becomes result * 59 plus that
	 * field's hashCode, or plus 43 when the field is null.
	 */
	@Override
	public int hashCode() {
		// Worked example with every field null: after id, 1 * 59 + 43 = 102; after purCompanyId,
		// 102 * 59 + 43 = 6061; and so on for all 49 fields.
		int PRIME = 59;
		int result = 1;
		Object $id = this.getId();
		// If id is "A", its String hash is 65, so after the first field result is 1 * 59 + 65 =
		// 124 instead of 102.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		Object $purCompanyId = this.getPurCompanyId();
		result = result * PRIME + ($purCompanyId == null ? 43 : $purCompanyId.hashCode());
		Object $purCompanySrmCode = this.getPurCompanySrmCode();
		result = result * PRIME + ($purCompanySrmCode == null ? 43 : $purCompanySrmCode.hashCode());
		Object $purCompanySapCode = this.getPurCompanySapCode();
		result = result * PRIME + ($purCompanySapCode == null ? 43 : $purCompanySapCode.hashCode());
		Object $purCompanyName = this.getPurCompanyName();
		result = result * PRIME + ($purCompanyName == null ? 43 : $purCompanyName.hashCode());
		Object $purCompanyFullName = this.getPurCompanyFullName();
		result = result * PRIME + ($purCompanyFullName == null ? 43 : $purCompanyFullName.hashCode());
		Object $supCompanyId = this.getSupCompanyId();
		result = result * PRIME + ($supCompanyId == null ? 43 : $supCompanyId.hashCode());
		Object $supCompanyName = this.getSupCompanyName();
		result = result * PRIME + ($supCompanyName == null ? 43 : $supCompanyName.hashCode());
		Object $supCompanyFullName = this.getSupCompanyFullName();
		result = result * PRIME + ($supCompanyFullName == null ? 43 : $supCompanyFullName.hashCode());
		Object $supCompanySrmCode = this.getSupCompanySrmCode();
		result = result * PRIME + ($supCompanySrmCode == null ? 43 : $supCompanySrmCode.hashCode());
		Object $supCompanySapCode = this.getSupCompanySapCode();
		result = result * PRIME + ($supCompanySapCode == null ? 43 : $supCompanySapCode.hashCode());
		Object $deliveryOrderNo = this.getDeliveryOrderNo();
		result = result * PRIME + ($deliveryOrderNo == null ? 43 : $deliveryOrderNo.hashCode());
		Object $deliveryOrderItemNo = this.getDeliveryOrderItemNo();
		result = result * PRIME + ($deliveryOrderItemNo == null ? 43 : $deliveryOrderItemNo.hashCode());
		Object $purchaseOrderNo = this.getPurchaseOrderNo();
		result = result * PRIME + ($purchaseOrderNo == null ? 43 : $purchaseOrderNo.hashCode());
		Object $purchaseOrderItemNo = this.getPurchaseOrderItemNo();
		result = result * PRIME + ($purchaseOrderItemNo == null ? 43 : $purchaseOrderItemNo.hashCode());
		Object $materialId = this.getMaterialId();
		result = result * PRIME + ($materialId == null ? 43 : $materialId.hashCode());
		Object $materialNo = this.getMaterialNo();
		result = result * PRIME + ($materialNo == null ? 43 : $materialNo.hashCode());
		Object $materialDesc = this.getMaterialDesc();
		result = result * PRIME + ($materialDesc == null ? 43 : $materialDesc.hashCode());
		Object $materialQuantity = this.getMaterialQuantity();
		result = result * PRIME + ($materialQuantity == null ? 43 : $materialQuantity.hashCode());
		Object $materialVoucherNo = this.getMaterialVoucherNo();
		result = result * PRIME + ($materialVoucherNo == null ? 43 : $materialVoucherNo.hashCode());
		Object $materialVoucherItemNo = this.getMaterialVoucherItemNo();
		result = result * PRIME + ($materialVoucherItemNo == null ? 43 : $materialVoucherItemNo.hashCode());
		Object $voucherNo = this.getVoucherNo();
		result = result * PRIME + ($voucherNo == null ? 43 : $voucherNo.hashCode());
		Object $voucherProject = this.getVoucherProject();
		result = result * PRIME + ($voucherProject == null ? 43 : $voucherProject.hashCode());
		Object $postingTime = this.getPostingTime();
		result = result * PRIME + ($postingTime == null ? 43 : $postingTime.hashCode());
		Object $currencyType = this.getCurrencyType();
		result = result * PRIME + ($currencyType == null ? 43 : $currencyType.hashCode());
		Object $billType = this.getBillType();
		result = result * PRIME + ($billType == null ? 43 : $billType.hashCode());
		Object $billFlag = this.getBillFlag();
		result = result * PRIME + ($billFlag == null ? 43 : $billFlag.hashCode());
		Object $isEnable = this.getIsEnable();
		result = result * PRIME + ($isEnable == null ? 43 : $isEnable.hashCode());
		Object $factory = this.getFactory();
		result = result * PRIME + ($factory == null ? 43 : $factory.hashCode());
		Object $projectTypes = this.getProjectTypes();
		result = result * PRIME + ($projectTypes == null ? 43 : $projectTypes.hashCode());
		Object $taxRate = this.getTaxRate();
		// BigDecimal.hashCode includes the scale, which matches equals. For example, 1.0 and 1.00
		// hash differently, so the rule that equal objects have equal hashes still holds.
		result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
		Object $mark = this.getMark();
		result = result * PRIME + ($mark == null ? 43 : $mark.hashCode());
		Object $materialUnit = this.getMaterialUnit();
		result = result * PRIME + ($materialUnit == null ? 43 : $materialUnit.hashCode());
		Object $notIncludeTaxAmount = this.getNotIncludeTaxAmount();
		result = result * PRIME + ($notIncludeTaxAmount == null ? 43 : $notIncludeTaxAmount.hashCode());
		Object $includeTaxAmount = this.getIncludeTaxAmount();
		result = result * PRIME + ($includeTaxAmount == null ? 43 : $includeTaxAmount.hashCode());
		Object $taxAmount = this.getTaxAmount();
		result = result * PRIME + ($taxAmount == null ? 43 : $taxAmount.hashCode());
		Object $latestPrice = this.getLatestPrice();
		result = result * PRIME + ($latestPrice == null ? 43 : $latestPrice.hashCode());
		Object $orderPrice = this.getOrderPrice();
		result = result * PRIME + ($orderPrice == null ? 43 : $orderPrice.hashCode());
		Object $priceEntity = this.getPriceEntity();
		result = result * PRIME + ($priceEntity == null ? 43 : $priceEntity.hashCode());
		Object $orderAmount = this.getOrderAmount();
		result = result * PRIME + ($orderAmount == null ? 43 : $orderAmount.hashCode());
		Object $inputTime = this.getInputTime();
		result = result * PRIME + ($inputTime == null ? 43 : $inputTime.hashCode());
		Object $stockSpaceRemark = this.getStockSpaceRemark();
		result = result * PRIME + ($stockSpaceRemark == null ? 43 : $stockSpaceRemark.hashCode());
		Object $goodsandlaborName = this.getGoodsandlaborName();
		result = result * PRIME + ($goodsandlaborName == null ? 43 : $goodsandlaborName.hashCode());
		Object $combinedTaxCode = this.getCombinedTaxCode();
		result = result * PRIME + ($combinedTaxCode == null ? 43 : $combinedTaxCode.hashCode());
		Object $billId = this.getBillId();
		result = result * PRIME + ($billId == null ? 43 : $billId.hashCode());
		Object $billNo = this.getBillNo();
		result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
		Object $voucherId = this.getVoucherId();
		result = result * PRIME + ($voucherId == null ? 43 : $voucherId.hashCode());
		Object $billInvoiceFlag = this.getBillInvoiceFlag();
		result = result * PRIME + ($billInvoiceFlag == null ? 43 : $billInvoiceFlag.hashCode());
		Object $billInvoiceId = this.getBillInvoiceId();
		result = result * PRIME + ($billInvoiceId == null ? 43 : $billInvoiceId.hashCode());
		// int multiplication wraps on overflow, so after 49 rounds the result can be negative.
		// Hash-based collections accept negative hashes.
		return result;
	}

	/**
	 * Lists every field as name=value in declaration order, hidden ones included, so the string
	 * carries more than the exported sheet. A null prints as null. A BigDecimal prints through its
	 * own toString, which can show an exponent such as 1E+3. A Date prints through Date.toString
	 * in the JVM's default time zone, not through the sheet's yyyy-MM-dd pattern.
	 */
	@Override
	public String toString() {
		return "BillItemExportExcelVo(id=" + this.getId() + ", purCompanyId=" + this.getPurCompanyId() + ", purCompanySrmCode=" + this.getPurCompanySrmCode() + ", purCompanySapCode=" + this.getPurCompanySapCode() + ", purCompanyName=" + this.getPurCompanyName() + ", purCompanyFullName=" + this.getPurCompanyFullName() + ", supCompanyId=" + this.getSupCompanyId() + ", supCompanyName=" + this.getSupCompanyName() + ", supCompanyFullName=" + this.getSupCompanyFullName() + ", supCompanySrmCode=" + this.getSupCompanySrmCode() + ", supCompanySapCode=" + this.getSupCompanySapCode() + ", deliveryOrderNo=" + this.getDeliveryOrderNo() + ", deliveryOrderItemNo=" + this.getDeliveryOrderItemNo() + ", purchaseOrderNo=" + this.getPurchaseOrderNo() + ", purchaseOrderItemNo=" + this.getPurchaseOrderItemNo() + ", materialId=" + this.getMaterialId() + ", materialNo=" + this.getMaterialNo() + ", materialDesc=" + this.getMaterialDesc() + ", materialQuantity=" + this.getMaterialQuantity() + ", materialVoucherNo=" + this.getMaterialVoucherNo() + ", materialVoucherItemNo=" + this.getMaterialVoucherItemNo() + ", voucherNo=" + this.getVoucherNo() + ", voucherProject=" + this.getVoucherProject() + ", postingTime=" + this.getPostingTime() + ", currencyType=" + this.getCurrencyType() + ", billType=" + this.getBillType() + ", billFlag=" + this.getBillFlag() + ", isEnable=" + this.getIsEnable() + ", factory=" + this.getFactory() + ", projectTypes=" + this.getProjectTypes() + ", taxRate=" + this.getTaxRate() + ", mark=" + this.getMark() + ", materialUnit=" + this.getMaterialUnit() + ", notIncludeTaxAmount=" + this.getNotIncludeTaxAmount() + ", includeTaxAmount=" + this.getIncludeTaxAmount() + ", taxAmount=" + this.getTaxAmount() + ", latestPrice=" + this.getLatestPrice() + ", orderPrice=" + this.getOrderPrice() + ", priceEntity=" + this.getPriceEntity() + ", orderAmount=" + this.getOrderAmount() + ", inputTime=" + this.getInputTime() + ", stockSpaceRemark=" + this.getStockSpaceRemark() + ", goodsandlaborName=" + this.getGoodsandlaborName() + ", combinedTaxCode=" + this.getCombinedTaxCode() + ", billId=" + this.getBillId() + ", billNo=" + this.getBillNo() + ", voucherId=" + this.getVoucherId() + ", billInvoiceFlag=" + this.getBillInvoiceFlag() + ", billInvoiceId=" + this.getBillInvoiceId() + ")";
	}


}
