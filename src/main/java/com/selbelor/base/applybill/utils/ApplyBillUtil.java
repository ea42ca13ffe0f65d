/*
 * Static helpers for apply bills. One fetches the next bill number from the Spring-managed
 * GenerateCodeService, one spaces a string out character by character, and one derives a payment
 * due date from a statement end date and a PayConditionsEnum code. For each handled month-end
 * code, the due date is the 1st of the month after the end date plus a fixed number of days.
 */
package com.selbelor.base.applybill.utils;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

public class ApplyBillUtil {

    /**
     * 获取应付账单单号
     *
     * @return
     */
    public static String getNextApplyBillNo() {
        // The service is looked up from the Spring context on each call because the method is
        // static and cannot have it injected.
        GenerateCodeService generateCodeService = SpringContextHolder.getOneBean(GenerateCodeService.class);
        String advancedPayBillNo = generateCodeService.getNextCode("APPLY_BILL_NO");
        return advancedPayBillNo;
    }

    /**
     * 单个字符分隔
     *
     * @param text
     * @return
     */
    public static String join(String text) {
        // Each character becomes its own element and the elements are joined with single spaces,
        // so "AB1" becomes "A B 1". A null text throws NullPointerException from split.
        return StringUtils.join(text.split(""), " ");
    }


    /**
     * 获取付款日期
     *
     * @param date            结束日期
     * @param payConditionsCode 付款条件
     * @return
     */
    public static Date converPayConditions(Date date, String payConditionsCode) {

        if (date == null) {
            throw new CommonException("最后一张对账单的结束日期不能为空，请检查!");
        }
        // When no pay condition is given, the end date itself is the due date.
        if (StringUtils.isEmpty(payConditionsCode)) {
            return date;
        }
        // Example: an end date on the 31st of January is moved by addMonths to the last day of
        // February, set back to the 1st, and then 14 days are added, giving the 15th of February.
        // Calendar.set changes only the day, so the time of day is kept.
        if (PayConditionsEnum.Z345.getPayConditionsCode().equals(payConditionsCode)) {
            date = DateUtils.addMonths(date, 1);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DAY_OF_MONTH, 1);
            date = c.getTime();
            return DateUtils.addDays(date, 14);
        }
        // The 1st plus 29 days lands on the 30th of that month. In February it rolls into March.
        if (PayConditionsEnum.Z360.getPayConditionsCode().equals(payConditionsCode)) {
            date = DateUtils.addMonths(date, 1);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DAY_OF_MONTH, 1);
            date = c.getTime();
            return DateUtils.addDays(date, 29);
        }
        if (PayConditionsEnum.Z375.getPayConditionsCode().equals(payConditionsCode)) {
            date = DateUtils.addMonths(date, 1);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DAY_OF_MONTH, 1);
            date = c.getTime();
            return DateUtils.addDays(date, 44);
        }
        if (PayConditionsEnum.Z390.getPayConditionsCode().equals(payConditionsCode)) {
            date = DateUtils.addMonths(date, 1);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DAY_OF_MONTH, 1);
            date = c.getTime();
            return DateUtils.addDays(date, 59);
        }
        if (PayConditionsEnum.Z33E.getPayConditionsCode().equals(payConditionsCode)) {
            date = DateUtils.addMonths(date, 1);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.DAY_OF_MONTH, 1);
            date = c.getTime();
            return DateUtils.addDays(date, 89);
        }
        // Any other code, including Z315, Z330 and the Z1xx, Z2xx and Z4xx terms, returns the end
        // date unchanged.
        return date;
    }
}
