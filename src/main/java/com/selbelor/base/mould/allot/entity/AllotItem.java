/*
 * Holds one line of a mould allot document as a plain serializable bean, with Swagger annotations
 * that describe each field for generated API docs. Every String setter trims its input and passes
 * null through unchanged, so stored text never has leading or trailing blanks. Integer, BigDecimal
 * and Date setters store the value exactly as given, with no range or code checks. A line points
 * to its document through allotNo and itemNo. It also carries mould details and the ID, codes and
 * names of three companies: the purchaser, the mould supplier and the holding supplier.
 */
package com.selbelor.base.mould.allot.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@ApiModel("模具管理-模具调拨单行")
public class AllotItem implements Serializable {
    /**
     * String key, trimmed on set. The mappers' selectByPrimaryKey and deleteByPrimaryKey take this
     * same String type.
     */
    @ApiModelProperty("主键")
    private String id;

    @ApiModelProperty("单号")
    private String allotNo;

    /**
     * No initializer, so a line built through this class holds null here until setAllotType is
     * called. The default named in the annotation is not applied by this bean.
     */
    @ApiModelProperty("单据类型(默认为调拨)")
    private Integer allotType;

    @ApiModelProperty("行号")
    private String itemNo;

    /**
     * The three Date fields for required send, actual send and receipt may each be null, and no
     * setter checks their order against each other.
     */
    @ApiModelProperty("要求发出时间")
    private Date requireSendTime;

    @ApiModelProperty("发出时间")
    private Date sendTime;

    @ApiModelProperty("接收时间")
    private Date receiveTime;

    @ApiModelProperty("模具ID")
    private String mouldId;

    @ApiModelProperty("模具编号")
    private String mouldNo;

    @ApiModelProperty("模具描述")
    private String mouldDesc;

    @ApiModelProperty("物料品类")
    private String materialType;

    @ApiModelProperty("模具材质")
    private String mouldQuality;

    @ApiModelProperty("模具规格")
    private String mouldSpecifications;

    @ApiModelProperty("机型")
    private String board;

    /**
     * Kept as BigDecimal, so compare values with compareTo rather than equals: new BigDecimal("2")
     * and new BigDecimal("2.0") are unequal under equals because their scales differ.
     */
    @ApiModelProperty("腔数")
    private BigDecimal cavityQuantity;

    @ApiModelProperty("项目")
    private String project;

    /**
     * Same BigDecimal rule as cavityQuantity: the scale passed in is kept, and equality checks
     * should use compareTo.
     */
    @ApiModelProperty("设计寿命")
    private BigDecimal designedLifetime;

    /**
     * Boxed Integer, so besides the 0 and 1 codes in the annotation it can be null when never set.
     * A check for a live row has to test for 1 explicitly.
     */
    @ApiModelProperty("删除标识(0=已删除,1=未删除)")
    private Integer isEnable;

    @ApiModelProperty("采购商备注")
    private String purRemark;

    @ApiModelProperty("模具供应商备注")
    private String mouldRemark;

    @ApiModelProperty("持有供应商备注")
    private String conceiveRemark;

    /**
     * Like conceiveConfirmStatus below, this holds 0 or 1 per its annotation, but nothing here
     * enforces that. Null is a third possible state on a freshly built line.
     */
    @ApiModelProperty("调出供应商确认状态(0=未确认,1=已确认)")
    private Integer mouldConfirmStatus;

    @ApiModelProperty("接收供应商确认状态(0=未确认,1=已确认)")
    private Integer conceiveConfirmStatus;

    /**
     * Each party is kept as an ID, an SRM code, a full name and a short name. The two supplier
     * groups also carry an SAP code, which the purchaser group lacks.
     */
    @ApiModelProperty("采购商ID")
    private String purCompanyId;

    @ApiModelProperty("采购商SRM编码")
    private String purCompanySrmCode;

    @ApiModelProperty("采购商全称")
    private String purCompanyFullName;

    @ApiModelProperty("采购商简称")
    private String purCompanyName;

    @ApiModelProperty("模具供应商ID")
    private String mouldSupCompanyId;

    @ApiModelProperty("模具供应商SRM编码")
    private String mouldSupCompanySrmCode;

    @ApiModelProperty("模具供应商SAP编码")
    private String mouldSupCompanySapCode;

    @ApiModelProperty("模具供应商全称")
    private String mouldSupCompanyFullName;

    @ApiModelProperty("模具供应商简称")
    private String mouldSupCompanyName;

    @ApiModelProperty("持有供应商ID")
    private String conceiveSupCompanyId;

    @ApiModelProperty("持有供应商SRM编码")
    private String conceiveSupCompanySrmCode;

    @ApiModelProperty("持有供应商SAP编码")
    private String conceiveSupCompanySapCode;

    @ApiModelProperty("持有供应商全称")
    private String conceiveSupCompanyFullName;

    @ApiModelProperty("持有供应商简称")
    private String conceiveSupCompanyName;

    /**
     * Fixed at 1, so Java serialization still reads older serialized instances after fields are
     * added. Fields missing from the old form come back as null.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trims surrounding blanks: " A1 " is stored as "A1". A blank-only string becomes "", not
        // null.
        this.id = id == null ? null : id.trim();
    }

    public String getAllotNo() {
        return allotNo;
    }

    public void setAllotNo(String allotNo) {
        // Trimming here means lookups on the stored allotNo must also use the trimmed number, or
        // "AL001 " will not match "AL001".
        this.allotNo = allotNo == null ? null : allotNo.trim();
    }

    public Integer getAllotType() {
        return allotType;
    }

    public void setAllotType(Integer allotType) {
        // Stored as given; any Integer, including null, is accepted.
        this.allotType = allotType;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo == null ? null : itemNo.trim();
    }

    public Date getRequireSendTime() {
        return requireSendTime;
    }

    public void setRequireSendTime(Date requireSendTime) {
        // Stores the caller's Date object itself, not a copy, so later changes to that object
        // through another reference show up here. The same holds for the send and receive time
        // setters.
        this.requireSendTime = requireSendTime;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getMouldId() {
        return mouldId;
    }

    public void setMouldId(String mouldId) {
        // The mould ID is trimmed like the primary key, so a stored ID can be compared directly
        // with trimmed IDs from elsewhere.
        this.mouldId = mouldId == null ? null : mouldId.trim();
    }

    public String getMouldNo() {
        return mouldNo;
    }

    public void setMouldNo(String mouldNo) {
        this.mouldNo = mouldNo == null ? null : mouldNo.trim();
    }

    public String getMouldDesc() {
        return mouldDesc;
    }

    public void setMouldDesc(String mouldDesc) {
        this.mouldDesc = mouldDesc == null ? null : mouldDesc.trim();
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType == null ? null : materialType.trim();
    }

    public String getMouldQuality() {
        return mouldQuality;
    }

    public void setMouldQuality(String mouldQuality) {
        this.mouldQuality = mouldQuality == null ? null : mouldQuality.trim();
    }

    public String getMouldSpecifications() {
        return mouldSpecifications;
    }

    public void setMouldSpecifications(String mouldSpecifications) {
        this.mouldSpecifications = mouldSpecifications == null ? null : mouldSpecifications.trim();
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board == null ? null : board.trim();
    }

    public BigDecimal getCavityQuantity() {
        return cavityQuantity;
    }

    public void setCavityQuantity(BigDecimal cavityQuantity) {
        // Stored unchanged, including its scale and sign. No check rejects zero or negative cavity
        // counts.
        this.cavityQuantity = cavityQuantity;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project == null ? null : project.trim();
    }

    public BigDecimal getDesignedLifetime() {
        return designedLifetime;
    }

    public void setDesignedLifetime(BigDecimal designedLifetime) {
        this.designedLifetime = designedLifetime;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        // Any Integer is accepted, so a value outside 0 and 1 is stored without complaint.
        this.isEnable = isEnable;
    }

    public String getPurRemark() {
        return purRemark;
    }

    public void setPurRemark(String purRemark) {
        this.purRemark = purRemark == null ? null : purRemark.trim();
    }

    public String getMouldRemark() {
        return mouldRemark;
    }

    public void setMouldRemark(String mouldRemark) {
        this.mouldRemark = mouldRemark == null ? null : mouldRemark.trim();
    }

    public String getConceiveRemark() {
        return conceiveRemark;
    }

    public void setConceiveRemark(String conceiveRemark) {
        this.conceiveRemark = conceiveRemark == null ? null : conceiveRemark.trim();
    }

    public Integer getMouldConfirmStatus() {
        return mouldConfirmStatus;
    }

    public void setMouldConfirmStatus(Integer mouldConfirmStatus) {
        // Accepts any Integer; setting 1 here does not touch conceiveConfirmStatus, so the two
        // confirmations change independently.
        this.mouldConfirmStatus = mouldConfirmStatus;
    }

    public Integer getConceiveConfirmStatus() {
        return conceiveConfirmStatus;
    }

    public void setConceiveConfirmStatus(Integer conceiveConfirmStatus) {
        this.conceiveConfirmStatus = conceiveConfirmStatus;
    }

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        // Trimmed like every other company identifier, so " C01" and "C01" end up as the same
        // stored ID.
        this.purCompanyId = purCompanyId == null ? null : purCompanyId.trim();
    }

    public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode == null ? null : purCompanySrmCode.trim();
    }

    public String getPurCompanyFullName() {
        return purCompanyFullName;
    }

    public void setPurCompanyFullName(String purCompanyFullName) {
        this.purCompanyFullName = purCompanyFullName == null ? null : purCompanyFullName.trim();
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName == null ? null : purCompanyName.trim();
    }

    public String getMouldSupCompanyId() {
        return mouldSupCompanyId;
    }

    public void setMouldSupCompanyId(String mouldSupCompanyId) {
        this.mouldSupCompanyId = mouldSupCompanyId == null ? null : mouldSupCompanyId.trim();
    }

    public String getMouldSupCompanySrmCode() {
        return mouldSupCompanySrmCode;
    }

    public void setMouldSupCompanySrmCode(String mouldSupCompanySrmCode) {
        // The SRM and SAP codes are separate fields with their own setters. Setting one never
        // fills in or clears the other.
        this.mouldSupCompanySrmCode = mouldSupCompanySrmCode == null ? null : mouldSupCompanySrmCode.trim();
    }

    public String getMouldSupCompanySapCode() {
        return mouldSupCompanySapCode;
    }

    public void setMouldSupCompanySapCode(String mouldSupCompanySapCode) {
        // Trimmed on set. Null stays null, so an unknown SAP code is kept apart from an empty one.
        this.mouldSupCompanySapCode = mouldSupCompanySapCode == null ? null : mouldSupCompanySapCode.trim();
    }

    public String getMouldSupCompanyFullName() {
        return mouldSupCompanyFullName;
    }

    public void setMouldSupCompanyFullName(String mouldSupCompanyFullName) {
        this.mouldSupCompanyFullName = mouldSupCompanyFullName == null ? null : mouldSupCompanyFullName.trim();
    }

    public String getMouldSupCompanyName() {
        return mouldSupCompanyName;
    }

    public void setMouldSupCompanyName(String mouldSupCompanyName) {
        this.mouldSupCompanyName = mouldSupCompanyName == null ? null : mouldSupCompanyName.trim();
    }

    public String getConceiveSupCompanyId() {
        return conceiveSupCompanyId;
    }

    public void setConceiveSupCompanyId(String conceiveSupCompanyId) {
        // The holding supplier's fields follow the same trim-or-null rule as the mould supplier's,
        // one setter per field.
        this.conceiveSupCompanyId = conceiveSupCompanyId == null ? null : conceiveSupCompanyId.trim();
    }

    public String getConceiveSupCompanySrmCode() {
        return conceiveSupCompanySrmCode;
    }

    public void setConceiveSupCompanySrmCode(String conceiveSupCompanySrmCode) {
        this.conceiveSupCompanySrmCode = conceiveSupCompanySrmCode == null ? null : conceiveSupCompanySrmCode.trim();
    }

    public String getConceiveSupCompanySapCode() {
        return conceiveSupCompanySapCode;
    }

    public void setConceiveSupCompanySapCode(String conceiveSupCompanySapCode) {
        this.conceiveSupCompanySapCode = conceiveSupCompanySapCode == null ? null : conceiveSupCompanySapCode.trim();
    }

    public String getConceiveSupCompanyFullName() {
        return conceiveSupCompanyFullName;
    }

    public void setConceiveSupCompanyFullName(String conceiveSupCompanyFullName) {
        // Only leading and trailing blanks are removed; inner spaces in a full name such as "North
        // Works" are kept as written.
        this.conceiveSupCompanyFullName = conceiveSupCompanyFullName == null ? null : conceiveSupCompanyFullName.trim();
    }

    public String getConceiveSupCompanyName() {
        return conceiveSupCompanyName;
    }

    public void setConceiveSupCompanyName(String conceiveSupCompanyName) {
        // Last of the trimmed String setters; the short name is stored independently of the full
        // name, so the two may disagree if set separately.
        this.conceiveSupCompanyName = conceiveSupCompanyName == null ? null : conceiveSupCompanyName.trim();
    }
}
