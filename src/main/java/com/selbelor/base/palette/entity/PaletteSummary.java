/*
 * Holds one palette summary record as a serializable bean: order, color, paint, supplier and
 * status fields, plus a list of PaletteDetailed child rows. Swagger annotations attach
 * descriptions to the API model. Callers fill it through setters, and each accessor pair touches
 * only its own field. Most String setters trim their input and keep null as null. The Date,
 * Integer and BigDecimal setters, and the String setters for detailedStatus, currentCompanyName,
 * sendToSupSapCodes and createPerson, store values unchanged.
 */
package com.selbelor.base.palette.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ApiModel("色板调色汇总")
public class PaletteSummary implements Serializable {

    /**
     * Starts as an empty ArrayList, so a new summary returns an empty list rather than null;
     * setDetailList(null) can still make it null.
     */
    private List<PaletteDetailed> detailList = new ArrayList<>();  //子表明细
    private String detailedStatus;

    public String getDetailedStatus() {
        return detailedStatus;
    }

    /**
     * Stores the value untrimmed, unlike most String setters in this class, so a padded value
     * keeps its spaces.
     */
    public void setDetailedStatus(String detailedStatus) {
        this.detailedStatus = detailedStatus;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this summary's detail rows directly.
     */
    public List<PaletteDetailed> getDetailList() {
        return detailList;
    }

    /**
     * Keeps the caller's list object, so later changes to that list show up here, and passing null
     * replaces the default empty list.
     */
    public void setDetailList(List<PaletteDetailed> detailList) {
        this.detailList = detailList;
    }

    /**
     * Public and also given accessors; direct access and the getter and setter reach the same
     * field, and neither path trims.
     */
    public String currentCompanyName;
    public String getCurrentCompanyName() {
        return currentCompanyName;
    }

    public void setCurrentCompanyName(String currentCompanyName) {
        this.currentCompanyName = currentCompanyName;
    }
    /**
     * Stored without trimming by setSendToSupSapCodes, whereas setSupplierSapCode trims its value.
     */
    @ApiModelProperty(value = "需要发送到的供应商")
    private String sendToSupSapCodes; //需要发送到的供应商sap编码
    /**
     * id
     */
    private String id;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 公司id
     */
    private String companyId;
    /**
     * 资料状态:0,未提交 1,部分提交 2,全部提交
     */
    @ApiModelProperty(value = "资料状态:0,未提交 1,部分提交 2,全部提交")
    private Integer docStatus;
    /**
     * 单据号
     */
    @ApiModelProperty(value = "单据号")
    private String sapOrderNo;
    /**
     * 单据类型
     */
    @ApiModelProperty(value = "单据类型")
    private String orderType;
    /**
     * 制单时间
     */
    @ApiModelProperty(value = "制单时间")
    private Date sapCreateTime;
    /**
     * 颜色编码
     */
    @ApiModelProperty(value = "颜色编码")
    private String colorCode;
    /**
     * 需求数量
     */
    @ApiModelProperty(value = "需求数量")
    private BigDecimal needsQuantity;
    /**
     * 油漆类别
     */
    @ApiModelProperty(value = "油漆类别")
    private String paintCategory;
    /**
     * 喷漆部件
     */
    @ApiModelProperty(value = "喷漆部件")
    private String paintParts;
    /**
     * 部件表面工艺
     */
    @ApiModelProperty(value = "部件表面工艺")
    private String surfaceTechnology;
    /**
     * 测试标准
     */
    @ApiModelProperty(value = "测试标准")
    private String testStandard;
    /**
     * 色板要求
     */
    @ApiModelProperty(value = "色板要求")
    private String paletteRequire;
    /**
     * 使用机型
     */
    @ApiModelProperty(value = "使用机型")
    private String useModule;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 供应商SRM编码
     */
    @ApiModelProperty(value = "供应商SRM编码")
    private String supplierSrmCode;
    /**
     * 供应商SAP编码
     */
    @ApiModelProperty(value = "供应商SAP编码")
    private String supplierSapCode;
    /**
     * 是否已发送供应商: 0,是 1,否
     */
    @ApiModelProperty(value = "是否已发送供应商: 0,是 1,否")
    private Integer isSendToSup;
    /**
     * 提交次数
     */
    @ApiModelProperty(value = "提交次数")
    private Integer submitNum;
    /**
     * 制单人
     */
    @ApiModelProperty(value = "制单人")
    private String createPerson;
    /**
     * 认定时间
     */
    @ApiModelProperty(value = "认定时间")
    private Date firmlyTime;
    /**
     * 样品最晚提交日期
     */
    @ApiModelProperty(value = "样品最晚提交日期")
    private Date latestSubmitTime;
    /**
     * 单据状态:  0,未发布 1,已发布 2,已接受 3,已拒绝 4,已送样 5,已认定 6,已驳回 7,已终止
     */
    @ApiModelProperty(value = "单据状态:0,未发布1,已发布2,已接受3,已拒绝4,已送样5,已认定6,已驳回7,已终止")
    private Integer orderStatus;
    /**
     * 色板编码
     */
    @ApiModelProperty(value = "色板编码")
    private String paletteCode;
    /**
     * 供应商名称
     */
    @ApiModelProperty(value = "供应商名称")
    private String supCompanyName;
    /**
     * 认定人/驳回人
     */
    @ApiModelProperty(value = "认定人/驳回人")
    private String confirmRefusePerson;
    /**
     * 驳回原因
     */
    @ApiModelProperty(value = "驳回原因")
    private String rejectReason;
    /**
     * 拒绝原因
     */
    @ApiModelProperty(value = "拒绝原因")
    private String refuseReason;
    /**
     * 色板有效截止日期
     */
    @ApiModelProperty(value = "色板有效截止日期")
    private Date paletteEndDate;

    /**
     * An explicit value keeps the stream identifier from being recomputed when the class changes.
     * Serializing a summary with a non-empty detailList also needs PaletteDetailed to be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the stored Date itself; Date is mutable, so calling setTime on the result also
     * changes this summary, and the same holds for every Date accessor here.
     */
    public Date getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public void setLatestSubmitTime(Date latestSubmitTime) {
        this.latestSubmitTime = latestSubmitTime;
    }

    public Integer getSubmitNum() {
        return submitNum;
    }

    public void setSubmitNum(Integer submitNum) {
        this.submitNum = submitNum;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    /**
     * Stores the name untrimmed, even though setConfirmRefusePerson trims its person name.
     */
    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public Date getFirmlyTime() {
        return firmlyTime;
    }

    public void setFirmlyTime(Date firmlyTime) {
        this.firmlyTime = firmlyTime;
    }

    public String getSendToSupSapCodes() {
        return sendToSupSapCodes;
    }

    public void setSendToSupSapCodes(String sendToSupSapCodes) {
        this.sendToSupSapCodes = sendToSupSapCodes;
    }

    public String getId() {
        return id;
    }

    /**
     * Trims surrounding whitespace and keeps null as null: " P-01 " is stored as "P-01", while an
     * all-space value becomes the empty string, not null. The other trimming setters follow the
     * same rule.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId == null ? null : projectId.trim();
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId == null ? null : companyId.trim();
    }

    public Integer getDocStatus() {
        return docStatus;
    }

    /**
     * Stores any Integer as given, with no mapping or range check, so supplying one of the
     * documented codes 0, 1 or 2 is left to the caller.
     */
    public void setDocStatus(Integer docStatus) {
        this.docStatus = docStatus;
    }

    public String getSapOrderNo() {
        return sapOrderNo;
    }

    public void setSapOrderNo(String sapOrderNo) {
        this.sapOrderNo = sapOrderNo == null ? null : sapOrderNo.trim();
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType == null ? null : orderType.trim();
    }

    public Date getSapCreateTime() {
        return sapCreateTime;
    }

    public void setSapCreateTime(Date sapCreateTime) {
        this.sapCreateTime = sapCreateTime;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode == null ? null : colorCode.trim();
    }

    public BigDecimal getNeedsQuantity() {
        return needsQuantity;
    }

    /**
     * Keeps the BigDecimal with its scale, so 5 and 5.00 differ under equals even though compareTo
     * treats them as equal.
     */
    public void setNeedsQuantity(BigDecimal needsQuantity) {
        this.needsQuantity = needsQuantity;
    }

    public String getPaintCategory() {
        return paintCategory;
    }

    public void setPaintCategory(String paintCategory) {
        this.paintCategory = paintCategory == null ? null : paintCategory.trim();
    }

    public String getPaintParts() {
        return paintParts;
    }

    public void setPaintParts(String paintParts) {
        this.paintParts = paintParts == null ? null : paintParts.trim();
    }

    public String getSurfaceTechnology() {
        return surfaceTechnology;
    }

    public void setSurfaceTechnology(String surfaceTechnology) {
        this.surfaceTechnology = surfaceTechnology == null ? null : surfaceTechnology.trim();
    }

    public String getTestStandard() {
        return testStandard;
    }

    public void setTestStandard(String testStandard) {
        this.testStandard = testStandard == null ? null : testStandard.trim();
    }

    public String getPaletteRequire() {
        return paletteRequire;
    }

    public void setPaletteRequire(String paletteRequire) {
        this.paletteRequire = paletteRequire == null ? null : paletteRequire.trim();
    }

    public String getUseModule() {
        return useModule;
    }

    public void setUseModule(String useModule) {
        this.useModule = useModule == null ? null : useModule.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSupplierSrmCode() {
        return supplierSrmCode;
    }

    public void setSupplierSrmCode(String supplierSrmCode) {
        this.supplierSrmCode = supplierSrmCode == null ? null : supplierSrmCode.trim();
    }

    public String getSupplierSapCode() {
        return supplierSapCode;
    }

    public void setSupplierSapCode(String supplierSapCode) {
        this.supplierSapCode = supplierSapCode == null ? null : supplierSapCode.trim();
    }

    public Integer getIsSendToSup() {
        return isSendToSup;
    }

    /**
     * The codes run backwards from a flag: 0 means already sent and 1 means not sent, so code that
     * reads 1 as true gets the opposite answer.
     */
    public void setIsSendToSup(Integer isSendToSup) {
        this.isSendToSup = isSendToSup;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    /**
     * Accepts any Integer without a check, so keeping the value among the documented codes 0 to 7
     * is up to the caller.
     */
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaletteCode() {
        return paletteCode;
    }

    public void setPaletteCode(String paletteCode) {
        this.paletteCode = paletteCode == null ? null : paletteCode.trim();
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName == null ? null : supCompanyName.trim();
    }

    public String getConfirmRefusePerson() {
        return confirmRefusePerson;
    }

    public void setConfirmRefusePerson(String confirmRefusePerson) {
        this.confirmRefusePerson = confirmRefusePerson == null ? null : confirmRefusePerson.trim();
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason == null ? null : rejectReason.trim();
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason == null ? null : refuseReason.trim();
    }

    public Date getPaletteEndDate() {
        return paletteEndDate;
    }

    public void setPaletteEndDate(Date paletteEndDate) {
        this.paletteEndDate = paletteEndDate;
    }
}
