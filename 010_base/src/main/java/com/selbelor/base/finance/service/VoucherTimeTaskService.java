package com.selbelor.base.finance.service;

public interface VoucherTimeTaskService {
}
