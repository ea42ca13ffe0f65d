/*
 * Carries a batch of bill ids together with an isOk flag.
 */
package com.selbelor.base.bill.controller.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ConfirmBillVo implements Serializable {

    // 对账单id
    List<String> ids;

    Integer isOk;

}
