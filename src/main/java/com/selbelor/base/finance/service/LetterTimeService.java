/*
 * A single entry point for a scheduled job; it takes no input.
 */
package com.selbelor.base.finance.service;

/**
 * 定时创建对账函：从SAP取各供应商的冲账抬头
 */
public interface LetterTimeService {

	void createLetter();
}
