/*
 * Holds one plastic-part sampling summary, with its PlasticDetailed lines, as a serializable bean
 * that Swagger documents through its annotations. Most String setters trim their input and pass
 * null through unchanged, so ids, codes and text are stored without surrounding whitespace. The
 * Integer, BigDecimal and Date setters, and the setters of the three query helper fields, store
 * their argument as given. The detail list and Date fields are stored by reference, so callers
 * that keep and mutate those objects change this summary too.
 */
package com.selbelor.base.palette.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ApiModel("塑胶件打样汇总")
public class PlasticSummary implements Serializable {
	
	/**
	 * Starts as an empty list so the getter returns a usable list until setPlasticDetailedList
	 * runs; that setter assigns the caller's list directly, so it may become null or be shared
	 * with the caller.
	 */
	private List<PlasticDetailed> plasticDetailedList = new ArrayList<>();
	
	/*塑胶件打样状态查询*/
	private String detailedStatus;
	/*当前登陆公司名称*/
	private String currentCompanyName;
	/*已发送供应商的SAP编码*/
	private String sendToSupSapCodes;
	
    private String id;

    private String companyId;

    private String projectId;

    /**
     * The three status fields use 0, 1 and 2 for none, some and all; the confirm status labels
     * match PlasticSummaryStatus codes 0 to 2, and that enum also defines 3.
     */
    @ApiModelProperty(value = "确认状态:0,尚未确认 1,部分确认 2,全部确认")
    private Integer confirmStatus;

    @ApiModelProperty(value = "资料状态: 0,未提交 1,部分提交 2,全部提交")
    private Integer docStatus;

    @ApiModelProperty(value = "认定状态: 0,未认定 1,部分认定 2,全部认定")
    private Integer affirmStatus;

    @ApiModelProperty(value = "单据号")
    private String sapOrderNo;

    @ApiModelProperty(value = "样板类型")
    private String templateType;

    /**
     * Kept as BigDecimal and set without rounding or scaling, so 2 and 2.00 stay distinct values.
     */
    @ApiModelProperty(value = "打样数量")
    private BigDecimal proofingQuantity;

    @ApiModelProperty(value = "物料编码")
    private String materialCode;
    
    /**
     * 物料描述
     */
    @ApiModelProperty(value = "物料描述")
    private String materialDesc;


    @ApiModelProperty(value = "油漆供应商SRM")
    private String supplierSrmCode;

    @ApiModelProperty(value = "油漆编号")
    private String paintNum;

    @ApiModelProperty(value = "打样")
    private String proofing;

    @ApiModelProperty(value = "使用机型")
    private String useModel;

    @ApiModelProperty(value = "制单人")
    private String createPerson;

    @ApiModelProperty(value = "所属部门")
    private String department;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "送样时间")
    private Date sampleDeliveryTime;

    @ApiModelProperty(value = "认定时间")
    private Date firmlyTime;
    
    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "油漆供应商SAP")
    private String supplierSapCode;
    
    /**
     * Note the coding: 0 means already sent and 1 means not sent, the reverse of a 0/1 false/true
     * flag; being an Integer it can also be null.
     */
    @ApiModelProperty(value = "是否已发送供应商: 0,是 1,否")
    private Integer	isSendToSup;
    
    public List<PlasticDetailed> getPlasticDetailedList() {
		return plasticDetailedList;
	}

	/**
	 * No defensive copy is made, so later changes to the passed list show up in this summary.
	 */
	public void setPlasticDetailedList(List<PlasticDetailed> plasticDetailedList) {
		this.plasticDetailedList = plasticDetailedList;
	}

	public String getDetailedStatus() {
		return detailedStatus;
	}

	public void setDetailedStatus(String detailedStatus) {
		this.detailedStatus = detailedStatus;
	}

	public String getCurrentCompanyName() {
		return currentCompanyName;
	}

	public void setCurrentCompanyName(String currentCompanyName) {
		this.currentCompanyName = currentCompanyName;
	}

	public String getSendToSupSapCodes() {
		return sendToSupSapCodes;
	}

	/**
	 * Stored untrimmed, whereas supplierSapCode is trimmed by its setter.
	 */
	public void setSendToSupSapCodes(String sendToSupSapCodes) {
		this.sendToSupSapCodes = sendToSupSapCodes;
	}

	/**
	 * 获取物料描述
	 * @return 物料描述
	 */
	public String getMaterialDesc() {
		return materialDesc;
	}

	/**
	 * 设置物料描述
	 * @param materialDesc 物料描述
	 */
	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public Date getFirmlyTime() {
        return firmlyTime;
    }

    /**
     * The Date is kept by reference, so a caller mutating it later also changes this field.
     */
    public void setFirmlyTime(Date firmlyTime) {
        this.firmlyTime = firmlyTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming maps " A01 " to "A01" and a blank "   " to an empty string, not to null; a null
        // argument is stored as null instead of throwing.
        this.id = id == null ? null : id.trim();
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId == null ? null : companyId.trim();
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId == null ? null : projectId.trim();
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Integer getDocStatus() {
        return docStatus;
    }

    public void setDocStatus(Integer docStatus) {
        this.docStatus = docStatus;
    }

    public Integer getAffirmStatus() {
        return affirmStatus;
    }

    public void setAffirmStatus(Integer affirmStatus) {
        this.affirmStatus = affirmStatus;
    }

    public String getSapOrderNo() {
        return sapOrderNo;
    }

    public void setSapOrderNo(String sapOrderNo) {
        this.sapOrderNo = sapOrderNo == null ? null : sapOrderNo.trim();
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType == null ? null : templateType.trim();
    }

    public BigDecimal getProofingQuantity() {
        return proofingQuantity;
    }

    /**
     * Stored as given; a null quantity is accepted.
     */
    public void setProofingQuantity(BigDecimal proofingQuantity) {
        this.proofingQuantity = proofingQuantity;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode == null ? null : materialCode.trim();
    }


    public String getSupplierSrmCode() {
        return supplierSrmCode;
    }

    public void setSupplierSrmCode(String supplierSrmCode) {
        this.supplierSrmCode = supplierSrmCode == null ? null : supplierSrmCode.trim();
    }

    public String getPaintNum() {
        return paintNum;
    }

    public void setPaintNum(String paintNum) {
        this.paintNum = paintNum == null ? null : paintNum.trim();
    }

    public String getProofing() {
        return proofing;
    }

    public void setProofing(String proofing) {
        this.proofing = proofing == null ? null : proofing.trim();
    }

    public String getUseModel() {
        return useModel;
    }

    public void setUseModel(String useModel) {
        this.useModel = useModel == null ? null : useModel.trim();
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson == null ? null : createPerson.trim();
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department == null ? null : department.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getSampleDeliveryTime() {
        return sampleDeliveryTime;
    }

    public void setSampleDeliveryTime(Date sampleDeliveryTime) {
        this.sampleDeliveryTime = sampleDeliveryTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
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
	 * No trimming or range check, so any Integer, including null, is stored.
	 */
	public void setIsSendToSup(Integer isSendToSup) {
		this.isSendToSup = isSendToSup;
	}

	/**
	 * Fixed at 1L, so Java serialization checks pass between class versions that share this value
	 * even if their fields differ.
	 */
	private static final long serialVersionUID = 1L;
}
