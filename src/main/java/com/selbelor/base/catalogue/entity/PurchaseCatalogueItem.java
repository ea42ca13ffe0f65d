/*
 * Serializable data holder for one catalogue line. It carries its catalogue code and line number,
 * the ids and names of the organisational units it belongs to, a remark and the id of its parent
 * catalogue. Every String setter trims surrounding whitespace and keeps null as null, so stored
 * strings never start or end with blanks; the Integer line number is stored as given. The ApiModel
 * annotations only describe the fields in the generated Swagger documentation.
 */
package com.selbelor.base.catalogue.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("采购目录行")
public class PurchaseCatalogueItem implements Serializable {
	
	/**
	 * Primary key; the line service's addAll fills it with a generated UUID when blank, while
	 * addObj inserts whatever value is set.
	 */
	@ApiModelProperty("ID")
    private String id;

	@ApiModelProperty("采购目录编号")
    private String purchaseCatalogCode;

	/**
	 * Boxed Integer, so an unset line number stays null instead of 0; its setter does no range
	 * check.
	 */
	@ApiModelProperty("采购目录行号")
    private Integer catalogueItemNo;

	@ApiModelProperty("总集团id")
    private String totalGroupId;

	@ApiModelProperty("总集团名称")
    private String totalGroupName;

	@ApiModelProperty("账套 id")
    private String accountSetId;

	@ApiModelProperty("账套名称")
    private String accountSetName;

	@ApiModelProperty("账套编码")
    private String accountCode;

	@ApiModelProperty("机构id")
    private String institutionsId;

	@ApiModelProperty("机构名称")
    private String institutionsName;

	@ApiModelProperty("中支机构id")
    private String inTheOrganizationId;

	@ApiModelProperty("中支机构名称")
    private String inTheOrganizationName;

	@ApiModelProperty("部门id")
    private String departId;

	@ApiModelProperty("部门名称")
    private String departName;

	@ApiModelProperty("备注")
    private String remark;
	
	/**
	 * Holds the parent catalogue's id, separate from purchaseCatalogCode, which holds a code.
	 */
	@ApiModelProperty("采购目录ID")
	private String catalogId;

    /**
     * Fixed at 1L, so serialization compatibility is judged by this constant alone; it has to
     * change by hand when a field change makes stored instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming turns " a1 " into "a1", but a blank "  " becomes "" rather than null, which
        // StringUtils.isBlank in addAll still treats as missing and replaces.
        this.id = id == null ? null : id.trim();
    }

    public String getPurchaseCatalogCode() {
        return purchaseCatalogCode;
    }

    public void setPurchaseCatalogCode(String purchaseCatalogCode) {
        this.purchaseCatalogCode = purchaseCatalogCode == null ? null : purchaseCatalogCode.trim();
    }

    public Integer getCatalogueItemNo() {
        return catalogueItemNo;
    }

    public void setCatalogueItemNo(Integer catalogueItemNo) {
        // Unlike the String setters, the line number is stored unchanged, null included.
        this.catalogueItemNo = catalogueItemNo;
    }

    public String getTotalGroupId() {
        return totalGroupId;
    }

    public void setTotalGroupId(String totalGroupId) {
        this.totalGroupId = totalGroupId == null ? null : totalGroupId.trim();
    }

    public String getTotalGroupName() {
        return totalGroupName;
    }

    public void setTotalGroupName(String totalGroupName) {
        this.totalGroupName = totalGroupName == null ? null : totalGroupName.trim();
    }

    public String getAccountSetId() {
        return accountSetId;
    }

    public void setAccountSetId(String accountSetId) {
        this.accountSetId = accountSetId == null ? null : accountSetId.trim();
    }

    public String getAccountSetName() {
        return accountSetName;
    }

    public void setAccountSetName(String accountSetName) {
        this.accountSetName = accountSetName == null ? null : accountSetName.trim();
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode == null ? null : accountCode.trim();
    }

    public String getInstitutionsId() {
        return institutionsId;
    }

    public void setInstitutionsId(String institutionsId) {
        this.institutionsId = institutionsId == null ? null : institutionsId.trim();
    }

    public String getInstitutionsName() {
        return institutionsName;
    }

    public void setInstitutionsName(String institutionsName) {
        this.institutionsName = institutionsName == null ? null : institutionsName.trim();
    }

    public String getInTheOrganizationId() {
        return inTheOrganizationId;
    }

    public void setInTheOrganizationId(String inTheOrganizationId) {
        this.inTheOrganizationId = inTheOrganizationId == null ? null : inTheOrganizationId.trim();
    }

    public String getInTheOrganizationName() {
        return inTheOrganizationName;
    }

    public void setInTheOrganizationName(String inTheOrganizationName) {
        this.inTheOrganizationName = inTheOrganizationName == null ? null : inTheOrganizationName.trim();
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId == null ? null : departId.trim();
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName == null ? null : departName.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        // Remarks are trimmed too, so any intended leading or trailing spaces are lost.
        this.remark = remark == null ? null : remark.trim();
    }

	/**
	 * @return the catalogId
	 */
	public String getCatalogId() {
		return catalogId;
	}

	/**
	 * @param catalogId the catalogId to set
	 */
	public void setCatalogId(String catalogId) {
		// Same null-preserving trim as the other setters.
		this.catalogId = catalogId == null ? null : catalogId.trim();
	}
}
