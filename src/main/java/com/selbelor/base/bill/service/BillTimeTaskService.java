/*
 * Declares four bill-creation entry points that take no arguments, each allowed to throw
 * ParseException.
 */
package com.selbelor.base.bill.service;

import java.text.ParseException;

public interface BillTimeTaskService {

    void createBill() throws ParseException;

    void createBillC002() throws ParseException;

    void createBillC006() throws ParseException;
    
    void createBillByMon() throws ParseException;
}
