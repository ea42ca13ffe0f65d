package com.selbelor.base.finance.util;

public class SapException {
}
