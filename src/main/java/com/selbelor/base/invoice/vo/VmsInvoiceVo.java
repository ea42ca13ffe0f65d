/*
 * Serializable record for one invoice, with Lombok-generated accessors. The monetary fields use
 * BigDecimal so decimal amounts stay exact.
 */
package com.selbelor.base.invoice.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * VMS 发票信息
 *
 */
@Data
public class VmsInvoiceVo implements Serializable {

    private String invoiceSeq;

    /**
     * 发票号
     */
    private String invoiceNo;

    /**
     * 发票代码
     */
    private String invoiceCode;

    /**
     * 发票日期
     */
    private Date invoiceDate;

    /**
     * 销售方名称
     */
    private String salerName;

    /**
     * 销售方税号
     */
    private String salerTaxCode;

    /**
     * 发票总额
     */
    private BigDecimal summaryAmount;

    /**
     * 价税合计
     */
    private BigDecimal amount;

    /**
     * 余额
     */
    private BigDecimal resAmount;
}
