package com.selbelor.base.finance.command;

public class ComandInvoker {
}
