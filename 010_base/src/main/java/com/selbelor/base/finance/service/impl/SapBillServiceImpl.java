package com.selbelor.base.finance.service.impl;

public class SapBillServiceImpl {
}
