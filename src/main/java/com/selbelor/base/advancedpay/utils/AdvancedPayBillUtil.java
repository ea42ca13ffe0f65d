/*
 * Each call looks up the GenerateCodeService bean in the Spring context and returns the service's
 * next code for the ADVANCED_PAY_BILL_NO key as the bill number.
 */
package com.selbelor.base.advancedpay.utils;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.utils.SpringContextHolder;

public class AdvancedPayBillUtil {

    public static String getNextAdvancedPayBillNo() {
        GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
        String advancedPayBillNo = generateCodeService.getNextCode("ADVANCED_PAY_BILL_NO");
        return advancedPayBillNo;
    }

}
