/*
 * Maps purchase-order send status codes to and from their Chinese labels for spreadsheet export
 * and import, covering four states from PurchaseOrderSendStatusEnum. One convert turns an Integer
 * into its label and the other parses cell text back, using identical label strings so values
 * round-trip.
 */
package com.selbelor.base.purchase.utils;

import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.StrToObjConverter;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

public class SendStatusConverter implements StrToObjConverter<Integer>, ObjToStrConverter<Integer> {

    /**
     * Each enum value is compared against status, so a null or unmatched code yields an empty
     * string rather than an exception.
     */
    @Override
    public String convert(Integer status, Object item, int index) {
        if (PurchaseOrderSendStatusEnum.NOTSEND.getValue().equals(status)) {
            return "未发布";
        } else if (PurchaseOrderSendStatusEnum.SENDED.getValue().equals(status)) {
            return "已发布";
        } else if (PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue().equals(status)) {
            return "变更未发布";
        } else if (PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue().equals(status)) {
            return "变更已发布";
        }
        return "";
    }

    /**
     * Parsing needs an exact label match; null, blank or unknown text returns null, and the result
     * depends only on the text, not on the cell list or sheet.
     */
    @Override
    public Integer convert(String conent, List<Cell> rows, Sheet sheet) throws Exception {
        if ("未发布".equals(conent)) {
            return PurchaseOrderSendStatusEnum.NOTSEND.getValue();
        } else if ("已发布".equals(conent)) {
            return PurchaseOrderSendStatusEnum.SENDED.getValue();
        } else if ("变更未发布".equals(conent)) {
            return PurchaseOrderSendStatusEnum.UPDATE_NOTSEND.getValue();
        } else if ("变更已发布".equals(conent)) {
            return PurchaseOrderSendStatusEnum.UPDATE_SENDED.getValue();
        }
        return null;
    }
}
