/*
 * Holds one reconciliation statement as a flat row for Excel export with EasyPoi: each field's
 * @Excel name becomes its column header, and Lombok @Data generates the accessors the library
 * reads the values through. Amounts are BigDecimal, so the exact decimal values are kept. The
 * replace arrays turn stored codes into display text, so isRebate 1 appears as 是 and
 * createBillType 2 as 供应商. Only postingStartTime and postingEndTime carry a yyyy-MM-dd format, so
 * createTime and updateTime use the library's own date handling. startTime and endTime are Integer
 * rather than Date, so they come out as plain numbers and not as formatted dates.
 */
package com.selbelor.base.bill.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @desc 对账单导出VO
 *
 */
@Data
public class BillExportExcelVo {

    /**
     * 对账清单号
     */
    @Excel(name = "对账清单号")
    private String billNo;

    /**
     * 采购商公司全称
     */
    @Excel(name = "采购商公司全称")
    private String purCompanyFullName;

    /**
     * 采购员姓名
     */
    @Excel(name = "采购员制单人用户名称")
    private String purUserName;

    /**
     * 采购员备注
     */
    @Excel(name = "采购员备注")
    private String purRemark;

    /**
     * 供应商公司全称
     */
    @Excel(name = "供应商公司全称")
    private String supCompanyFullName;

    /**
     * 供应商公司SRM编码
     */
    @Excel(name = "供应商公司SRM编码")
    private String supCompanySrmCode;

    /**
     * 供应商公司SAP编码
     */
    @Excel(name = "供应商公司SAP编码")
    private String supCompanySapCode;

    /**
     * 供应商地址
     */
    @Excel(name = "供应商地址")
    private String supCompanyAddress;

    /**
     * 供应商姓名
     */
    @Excel(name = "供应商制单人用户名称")
    private String supUserName;

    /**
     * Contact person for the supplier, a separate column from supUserName, which holds the
     * supplier-side user who made the document. The field name is used exactly as spelled, and the
     * Lombok accessors follow it (getSupComtactUserName), so renaming the field would also rename
     * the methods that any code filling this row calls.
     */
    @Excel(name = "供应商联系人")
    private String supComtactUserName;

    /**
     * 供应商联系人电话
     */
    @Excel(name = "供应商联系人电话")
    private String supComtactTelephone;

    /**
     * 供应商备注
     */
    @Excel(name = "供应商备注")
    private String supRemark;

    /**
     * 对账开始时间
     */
    @Excel(name = "对账开票开始时间")
    private Integer startTime;

    /**
     * 对账结束时间
     */
    @Excel(name = "对账开票结束时间")
    private Integer endTime;

    /**
     * 货币类型
     */
    @Excel(name = "货币类型")
    private String currencyType;

    /**
     * 创建时间
     */
    @Excel(name = "表创建时间")
    private Date createTime;

    /**
     * 修改时间
     */
    @Excel(name = "表更新时间")
    private Date updateTime;

    /**
     * 付款条件code
     */
    @Excel(name = "付款条件code")
    private String payConditionsCode;

    /**
     * 付款条件描述
     */
    @Excel(name = "付款条件描述")
    private String payConditionsDesc;

    /**
     * 税码
     */
    @Excel(name = "税码")
    private String taxCode;

    /**
     * 税率
     */
    @Excel(name = "税率")
    private BigDecimal taxRate;

    /**
     * 净价
     */
    @Excel(name = "净价")
    private BigDecimal netPrice;

    /**
     * 开票含税税额
     */
    @Excel(name = "开票含税税额")
    private BigDecimal includeTaxAmount;

    /**
     * 开票未税金额
     */
    @Excel(name = "开票未税金额")
    private BigDecimal notIncludeTaxAmount;

    /**
     * 开票税额
     */
    @Excel(name = "开票税额")
    private BigDecimal taxAmount;

    /**
     * 对账总金额
     */
    @Excel(name = "对账总金额")
    private BigDecimal totalAmount;

    /**
     * 扣款总金额
     */
    @Excel(name = "扣款总金额")
    private BigDecimal deductionAmount;

    /**
     * 是否折让 1：是 0：否
     */
    @Excel(name = "是否折让", replace = {"是_1", "否_0"})
    private Integer isRebate;

    /**
     * 折让不含税金额
     */
    @Excel(name = "折让不含税金额")
    private BigDecimal rebateNotIncludeTaxAmount;

    /**
     * 折让含税金额
     */
    @Excel(name = "折让含税金额")
    private BigDecimal rebateIncludeTaxAmount;

    /**
     * 折让税额
     */
    @Excel(name = "折让税额")
    private BigDecimal rebateTaxAmount;

    /**
     * 移动类型对应的符号
     */
    @Excel(name = "移动类型对应的符号")
    private String billTypeSign;

    /**
     * 凭证开始日期
     */
    @Excel(name = "凭证开始日期", format = "yyyy-MM-dd")
    private Date postingStartTime;

    /**
     * 凭证结束日期
     */
    @Excel(name = "凭证结束日期", format = "yyyy-MM-dd")
    private Date postingEndTime;

    /**
     * 创建方 1：采购方 2：供应商
     */
    @Excel(name = "创建方", replace = {"采购方_1", "供应商_2"})
    private Integer createBillType;

}
