/*
 * Request body for a supplier creating a bill from vouchers: a posting time range plus a non-empty
 * voucher list, whose constraints Bean Validation checks only where the object is validated.
 */
package com.selbelor.base.bill.controller.vo;

import com.selbelor.base.voucher.entity.BillVoucher;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel(value = "供应商创建对账单")
public class BillSupCreateVO {

    @ApiModelProperty("凭证开始时间")
    @NotNull(message = "凭证开始时间不能为空")
    private Date postingStartTime;

    @ApiModelProperty("凭证结束时间")
    @NotNull(message = "凭证结束时间不能为空")
    private Date postingEndTime;

    @NotEmpty(message = "凭证不能为空")
    private List<BillVoucher> billVouchers;

}
