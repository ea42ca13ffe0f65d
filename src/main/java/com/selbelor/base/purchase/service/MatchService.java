/*
 * Declares five operations: four keyed by a delivery note's dno, and disassociate keyed by an id.
 */
package com.selbelor.base.purchase.service;

/**
 * 送货单的空箱与物料匹配
 */
public interface MatchService {

	void removeBlankBox(String dno);

	void calculateNetWeight(String dno);

	void disassociate(String id);

	void invoicePointCut(String dno);

	void materialMatch(String dno);
}

