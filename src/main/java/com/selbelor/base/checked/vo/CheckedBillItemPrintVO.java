/*
 * Extends the checked bill line entity with two extra fields for printing and export: whether the
 * line is checked, and its posting date. Both are held as Strings, so any date or flag formatting
 * must happen before they are set.
 */
package com.selbelor.base.checked.vo;

import com.selbelor.base.checked.entity.CheckedBillItem;

/**
 * 对账单行打印导出VO
 *
 */
public class CheckedBillItemPrintVO extends CheckedBillItem {

    /**是否对账**/
    private String isChecked;
    /**过账日期**/
    private String postDate;

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }
}
