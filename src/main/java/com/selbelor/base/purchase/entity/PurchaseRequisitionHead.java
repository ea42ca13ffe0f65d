/*
 * Holds one purchase requisition header as a mutable, serializable bean. Lombok's @Data generates
 * accessors, equals, hashCode and toString from its instance fields, and the Swagger annotations
 * label each field in the API documentation. Identity, parties, budget, contract, status and
 * prepayment data sit beside the line items and attached files held in the two lists at the end,
 * so one instance carries a whole requisition.
 */
package com.selbelor.base.purchase.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * @description: 采购申请单头对象实体
 */
@ApiModel(value = "采购申请头")
@Data
public class PurchaseRequisitionHead implements Serializable {

    @ApiModelProperty(value = "主键")
    private String id;

    @ApiModelProperty(value = "项目ID")
    private String projectId;

    @ApiModelProperty(value = "公司ID")
    private String companyId;

    /**
     * Kept apart from the BEP application number and serial number below; nothing in this class
     * derives one from the other, so each must be set on its own.
     */
    @ApiModelProperty(value = "申请编号(PCP)")
    private String applyNo;

    @ApiModelProperty(value = "BEP申请单号")
    private String bepApplyNo;

    @ApiModelProperty(value = "BEP申请单流水号")
    private String bepApplySn;

    @ApiModelProperty(value = "BEP申请类型")
    private String bepApplyType;

    @ApiModelProperty(value = "BEP预付单号")
    private String bepPrepayNo;

    @ApiModelProperty(value = "BEP预付单流水号")
    private String bepPrepaySn;

    @ApiModelProperty(value = "BEP预付类型")
    private String bepPrepayType;

    @ApiModelProperty(value = "供应商ID")
    private String supCompanyId;

    @ApiModelProperty(value = "供应商编码")
    private String supCompanyCode;

    @ApiModelProperty(value = "供应商名称")
    private String supCompanyName;

    @ApiModelProperty(value = "申请原因")
    private String applyReason;

    @ApiModelProperty(value = "事项说明")
    private String remark;

    @ApiModelProperty(value = "发起人ID")
    private String initiatorId;

    @ApiModelProperty(value = "发起人名称")
    private String initiatorName;

    @ApiModelProperty(value = "发起人电话")
    private String initiatorPhone;

    @ApiModelProperty(value = "发起人员工ID")
    private String initiatorEmpId;

    @ApiModelProperty(value = "发起人公司账套")
    private String initiatorBusinessBook;

    @ApiModelProperty(value = "发起人账套ID")
    private String initiatorAccountSetId;

    @ApiModelProperty(value = "发起人账套名称")
    private String initiatorAccountSetName;

    @ApiModelProperty(value = "发起人公司编号")
    private String initiatorCompanyCode;

    @ApiModelProperty(value = "发起人公司名称")
    private String initiatorCompanyName;

    @ApiModelProperty(value = "发起人中支机构ID")
    private String initiatorOrganizationId;

    @ApiModelProperty(value = "发起人中支机构名称")
    private String initiatorOrganizationName;

    @ApiModelProperty(value = "发起人部门编号")
    private String initiatorDeptCode;

    @ApiModelProperty(value = "发起人部门名称")
    private String initiatorDeptName;

    @ApiModelProperty(value = "责任人ID")
    private String managerId;

    @ApiModelProperty(value = "责任人名称")
    private String managerName;

    @ApiModelProperty(value = "责任人电话")
    private String managerPhone;

    @ApiModelProperty(value = "责任人员工ID")
    private String managerEmpId;

    @ApiModelProperty(value = "责任人公司账套")
    private String managerBusinessBook;

    @ApiModelProperty(value = "责任人账套ID")
    private String managerAccountSetId;

    @ApiModelProperty(value = "责任人账套名称")
    private String managerAccountSetName;

    @ApiModelProperty(value = "责任人公司编码")
    private String managerCompanyCode;

    @ApiModelProperty(value = "责任人公司名称")
    private String managerCompanyName;

    @ApiModelProperty(value = "责任人中支机构ID")
    private String managerOrganizationId;

    @ApiModelProperty(value = "责任人中支机构名称")
    private String managerOrganizationName;

    @ApiModelProperty(value = "责任人部门编码")
    private String managerDeptCode;

    @ApiModelProperty(value = "责任人部门名称")
    private String managerDeptName;

    @ApiModelProperty(value = "申请时间")
    private Date applyTime;

    @ApiModelProperty(value = "预算中心编码")
    private String budgetCenterCode;

    @ApiModelProperty(value = "预算中心名称")
    private String budgetCenterName;

    @ApiModelProperty(value = "支出类别编码")
    private String issuesCategoryCode;

    @ApiModelProperty(value = "支出类别名称")
    private String issuesCategoryName;

    @ApiModelProperty(value = "支出项目编码")
    private String issuesClassCode;

    @ApiModelProperty(value = "支出项目名称")
    private String issuesClassName;

    /**
     * Yes/no flags here are Integer, not boolean, so null is possible and differs from 0. Compare
     * with Integer.valueOf(1).equals(scan) rather than unboxing, which throws NullPointerException
     * on null.
     */
    @ApiModelProperty(value = "是否扫描(0:否, 1:是)")
    private Integer scan;

    @ApiModelProperty(value = "议价方式(数据字典项:BARGAIN_TYPE)")
    private Integer bargainType;

    /**
     * Same 0/1 convention and null caveat as scan.
     */
    @ApiModelProperty(value = "是否项目费用(0:否, 1:是)")
    private Integer projectFee;

    /**
     * Compare amounts with compareTo, not equals. BigDecimal.equals also checks scale, so 100.0
     * and 100.00 are unequal, and the generated equals of the whole head inherits that.
     */
    @ApiModelProperty(value = "申请总金额")
    private BigDecimal totalMoney;

    @ApiModelProperty(value = "币种编码(数据字典项:zr_ordercurren)")
    private String currencyCode;

    /**
     * Integer like the other flags, but no value codes are documented for it, unlike scan and
     * projectFee.
     */
    @ApiModelProperty(value = "是否关联合同")
    private Integer attachToContract;

    @ApiModelProperty(value = "关联合同编号")
    private String contractNo;

    @ApiModelProperty(value = "关联合同名称")
    private String contractName;

    @ApiModelProperty(value = "项目编码")
    private String projectCode;

    @ApiModelProperty(value = "项目名称")
    private String projectName;

    /**
     * Code and description are separate fields, and nothing here keeps them in step; setting one
     * leaves the other unchanged.
     */
    @ApiModelProperty(value = "单据状态编码")
    private Integer applyStatusCode;

    @ApiModelProperty(value = "单据状态描述")
    private String applyStatusDesc;

    /**
     * Read together with transformedType below, whose documented codes O, Q and B mark the
     * converted document as an order, inquiry or bidding document.
     */
    @ApiModelProperty(value = "转换单据编号")
    private String transformedNo;

    @ApiModelProperty(value = "创建人ID")
    private String createUserId;

    @ApiModelProperty(value = "创建人名称")
    private String createUserName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新人ID")
    private String updateUserId;

    @ApiModelProperty(value = "更新人名称")
    private String updateUserName;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "数据来源")
    private String dataSource;

    /**
     * A String, unlike the Integer yes/no flags above, and its accepted values are not documented
     * here.
     */
    @ApiModelProperty(value = "供应商是否为关联公司")
    private String associatedCompany;

    @ApiModelProperty(value = "转换单据的类型(O:订单,Q:询价单,B:招标单)")
    private String transformedType;

    @ApiModelProperty(value = "商城订单编号")
    private String shopOrderNo;

    /**
     * Stored independently of totalMoney; no relation between the two amounts is enforced in this
     * class.
     */
    @ApiModelProperty(value = "市价总金额")
    private BigDecimal marketTotalPrice;

    @ApiModelProperty(value = "采购目录类型")
    private String purchaseCatalogType;

    @ApiModelProperty(value = "BEP预付交易日期")
    private Date bepPrepayTransferDate;

    @ApiModelProperty(value = "BEP预付交易结果描述")
    private String bepPrepayTransferDesc;

    /**
     * Only 1, 2 and 3 are documented; any other value, including null, has no defined meaning
     * here.
     */
    @ApiModelProperty(value = "预付状态(1-预付中,2-预付成功,3-预付失败)")
    private Integer prepayStatus;

    @ApiModelProperty(value = "沿用的招标单号")
    private String followedBiddingNo;

    /**
     * 采购申请单行信息
     */
    private List<PurchaseRequisitionItem> purchaseRequisitionItemList;

    /**
     * 采购申请单行文件
     */
    private List<PurchaseRequisitionFile> purchaseRequisitionFileList;

    /**
     * Java serialization accepts a stream with this same value even after fields change, so an
     * incompatible field change needs a new value. Serializing a head also requires the element
     * types of both lists to be Serializable.
     */
    private static final long serialVersionUID = 1L;
}
